/*
 * Writes debug messages to Logcat under the fixed tag "valririo".
 */
package cn.valririo.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "valririo";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
