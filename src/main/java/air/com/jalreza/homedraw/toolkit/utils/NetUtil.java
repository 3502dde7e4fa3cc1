/*
 * Reads the active network from ConnectivityManager and stores its type in the static netType,
 * which other code can read later without a new query. getNetState refreshes that value and
 * reports a network whenever the type is above UNKNOWN (-1). isWifi refreshes through the
 * application context and also checks for the Wi-Fi type.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    // 网络的类型
    public static int netType = NetStateType.UNKNOWN.getTypeValue();

    public static boolean getNetState(Context context) {
        setNetState(context);
        // UNKNOWN is -1, so any reported type counts as connected, including
        // ConnectivityManager.TYPE_MOBILE, which is 0.
        return netType > NetStateType.UNKNOWN.getTypeValue();
    }

    /**
     * 方法描述：判断网络类型是否可用，并赋值给变量
     */
    public static void setNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires the ACCESS_NETWORK_STATE permission.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            netType = NetStateType.UNKNOWN.getTypeValue();
        } else if (!info.isAvailable()) {
            netType = NetStateType.UNKNOWN.getTypeValue();
        } else {
            // Stores the platform type constant as it is. TYPE_WIFI is 1, which matches
            // NetStateType.WIFI, and TYPE_MOBILE is 0, which equals CANNOT_USE by number.
            netType = info.getType();
        }
    }

    //判断当前是否使用wifi
    public static boolean isWifi() {
        // Compares against WIFI (1), which equals ConnectivityManager.TYPE_WIFI.
        return getNetState(AppManager.getApplication()) && netType == NetStateType.WIFI.getTypeValue();
    }

    /**
     * 类描述：网络状态描述
     */
    public static enum NetStateType {
        /**
         * Only the numbers are used, compared with netType; enum order and names play no part.
         */
        UNKNOWN(-1), // 未知
        CANNOT_USE(0), // 不可用
        WIFI(1), // wifi
        G3(2), // 3g
        ;

        private int typeValue = 0;

        private NetStateType(int t) {
            typeValue = t;
        }

        public int getTypeValue() {
            return typeValue;
        }
    }
}
