/*
 * String key-value store over the "SPUtil" preferences file. Each getInstance call returns a fresh
 * wrapper over the same file, and reading an absent key returns "" rather than null.
 */
package cn.valririo.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app (current house id, cached configuration lists).
 */
public class SPUtil {
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("SPUtil", Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    public String getSP(String key) {
        return sp.getString(key, "");
    }

    public void setSP(String key, String value) {
        // apply() writes to disk in the background, but the next getSP sees the new value at once.
        sp.edit().putString(key, value).apply();
    }
}
