/*
 * Wraps android.util.Log behind the IS_DEBUG constant: strings log at debug level, and exceptions
 * log at error level with only their message, or an empty string when it is null.
 */
package air.com.jalreza.homedraw.common.util;

import android.util.Log;

public class LogUtil {
    private static final boolean IS_DEBUG = true;
    /**
     * Resolves to LogUtil's own package name, the default tag.
     */
    private static final String TAG = LogUtil.class.getPackage().getName();

    public static void trace(Exception e) {
        if (IS_DEBUG) {
            Log.e(TAG, (e.getMessage() != null ? e.getMessage() : ""));
        }
    }

    public static void trace(String msg) {
        if (IS_DEBUG) {
            Log.d(TAG, msg);
        }
    }
    
    public static void trace(String tag, Exception e) {
        if (IS_DEBUG) {
            Log.e(tag, (e.getMessage() != null ? e.getMessage() : ""));
        }
    }

    public static void trace(String tag, String msg) {
        if (IS_DEBUG) {
            Log.d(tag, msg);
        }
    }
}
