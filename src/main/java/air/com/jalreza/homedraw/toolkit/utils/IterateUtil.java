/*
 * Lazily created singleton that walks a SparseArray by index, which is ascending key order, and
 * passes each value and its key to CallBack.execute(T, int).
 */
package air.com.jalreza.homedraw.toolkit.utils;

import android.util.SparseArray;

public class IterateUtil {
    private static IterateUtil instance;

    public static IterateUtil getInstance() {
        if (instance == null) {
            instance = new IterateUtil();
        }
        return instance;
    }

    //遍历一个 SparseArray 里面的值
    public <T> void iterate(SparseArray<T> sparseArray, CallBack<T> callBack) {
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            // The int passed to the callback is the key, not the index. For keys 3 and 8, the
            // callback receives (value, 3) and then (value, 8).
            callBack.execute(sparseArray.get(key), key);
        }

    }
}
