package cn.valririo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * Device facts an activity asks for: network state and the storage root.
 */
public class AppUtil {
    private final Context context;

    private AppUtil(Context context) {
        this.context = context;
    }

    public static AppUtil getInstance(Context context) {
        return new AppUtil(context);
    }

    public static String getStorageRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * True when a network is connected; with includeMobile false only Wi-Fi counts.
     */
    public boolean isNetworkAvailable(boolean includeMobile) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return includeMobile || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
