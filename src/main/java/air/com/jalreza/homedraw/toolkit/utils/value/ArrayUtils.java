/*
 * Lazily created singleton with array helpers: a size and an index lookup that both accept a null
 * array, and string-array resources read through ResourceUtils, returned as an array, as a
 * modifiable list copy, or as one element picked by position.
 */
package air.com.jalreza.homedraw.toolkit.utils.value;

import air.com.jalreza.homedraw.toolkit.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import java.util.Arrays;

public class ArrayUtils {

    private static ArrayUtils instance;

    public static ArrayUtils getInstance() {
        if (instance == null) {
            instance = new ArrayUtils();
        }
        return instance;
    }

    public int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public <T> T get(T[] arrays, int index) {
        // Negative indexes clamp to 0 and larger ones wrap around: for a 3-element array, index 4
        // gives element 1 and index -2 gives element 0. An empty non-null array makes the modulo
        // throw ArithmeticException.
        return arrays == null ? null : arrays[(index < 0 ? 0 : index) % arrays.length];
    }

    /**
     * 取得字符串数组
     *
     * @param resId 资源ID
     * @return 字符串数组
     */
    public String[] getStringArray(int resId) {
        return ResourceUtils.getInstance().getArray(resId);
    }

    /**
     * 获取字符串集合
     *
     * @param resId 资源ID
     * @return 字符串集合
     */
    public List<String> getStringList(int resId) {
        List<String> list = new ArrayList<>();
        // Copied into an ArrayList so callers can add or remove items, which the fixed-size
        // Arrays.asList view does not allow.
        list.addAll(Arrays.asList(getStringArray(resId)));
        return list;
    }

    public String getStringFromResArray(int resId, int position) {
        String[] strings = getStringArray(resId);
        return get(strings, position);
    }

}
