package air.com.jalreza.homedraw.toolkit.utils.value;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EmptyUtils {

    public static final List<Object> NULL_LIST = new ArrayList<Object>() {
        {
            add(null);
        }
    };

    /**
     * Removes every null element in place; the caller's collection is changed. A collection that
     * cannot be changed is left as it is.
     */
    public static <T>void removeEmpty(Collection<T> collection) {
        if (collection != null) {
            try {
                collection.removeAll(NULL_LIST);
            } catch (UnsupportedOperationException e) {
            }
        }
    }

    /**
     * Nulls are stripped first, so a list holding only nulls counts as empty and is left emptied
     * (an unmodifiable one keeps its nulls and counts by its size).
     */
    public static <T> boolean isEmpty(Collection<T> collection) {
        removeEmpty(collection);
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return TextUtils.isEmpty(charSequence);
    }

    public static boolean isEmpty(TextView textView) {
        return textView == null || isEmpty(textView.getText());
    }

    /**
     * Zero counts as empty, the same as null.
     */
    public static boolean isEmpty(Integer integer) {
        return integer == null || integer == 0;
    }

    public static boolean isEmpty(Object... objects) {
        return objects == null || objects.length <= 0;
    }
}
