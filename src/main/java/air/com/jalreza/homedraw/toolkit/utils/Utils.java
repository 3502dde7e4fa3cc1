package air.com.jalreza.homedraw.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device, package and input helpers shared by the screens and requests.
 */
public class Utils {
    /** Package of the JalreZa build of the app. */
    private static final String JALREZA_PACKAGE = "air.com.jalreza.homedraw";
    /** Two back presses within this time leave the app. */
    private static final long BACK_EXIT_INTERVAL = 2000;
    private static long lastBackTime = 0;

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getPackageName() {
        return AppManager.getApplication().getPackageName();
    }

    /**
     * The device id sent with a login; Android gives apps the ANDROID_ID for this.
     */
    public static String getIMEI() {
        return Settings.Secure.getString(AppManager.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return AppManager.getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void hideInputMethod(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        hideInputMethod(view);
    }

    /**
     * True for the JalreZa build itself (push and other JalreZa services run only there).
     */
    public static boolean isJalreZa() {
        return JALREZA_PACKAGE.equals(getPackageName());
    }

    /**
     * The first back press asks for a second one; a second press within two seconds leaves the app.
     */
    public static void back2Exit() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime < BACK_EXIT_INTERVAL) {
            AppManager.appExit();
        } else {
            lastBackTime = now;
            ToastUtil.showMessage("再按一次退出程序");
        }
    }

    public static DisplayMetrics initScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
