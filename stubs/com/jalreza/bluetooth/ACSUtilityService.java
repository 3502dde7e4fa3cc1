// Stand-in for the Bluetooth laser ruler's service class (com.jalreza.bluetooth.ACSUtilityService),
// which is not served: only its logger, which the app uses.
package com.jalreza.bluetooth;

import android.util.Log;

public class ACSUtilityService {

    public static class LogCat {
        public LogCat() {
        }

        public static void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    }
}
