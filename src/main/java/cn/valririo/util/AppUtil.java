package cn.valririo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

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

    /** Where the VR panoramas are kept, one directory per room; ends with "/". */
    public String getVRPath() {
        return getStorageRootPath() + "/jmm/vr/";
    }

    public void createPath() {
        new File(getVRPath()).mkdirs();
    }

    public int getDisplayWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int dip2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The number with the given count of decimals, e.g. (12.345f, 2) gives "12.35". */
    public String getNumberFormatByPrice(float number, int scale) {
        return new BigDecimal(Float.toString(number)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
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
