package cn.valririo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each house's VR rooms (the room list JSON), the camera SSID they were taken with, and the
 * house's panorama request id with its changed flag.
 */
public class SPRoomVRUtil {
    private final SharedPreferences sp;

    private SPRoomVRUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("SPRoomVRUtil", Context.MODE_PRIVATE);
    }

    public static SPRoomVRUtil getInstance(Context context) {
        return new SPRoomVRUtil(context);
    }

    public String getData(String houseId) {
        return sp.getString("roomVR_" + houseId, "");
    }

    public void saveData(String houseId, String data) {
        sp.edit().putString("roomVR_" + houseId, data).apply();
    }

    public void saveSSID(String houseId, String ssid) {
        sp.edit().putString("ssid_" + houseId, ssid).apply();
    }

    public String getRequestId(String houseId) {
        return sp.getString("requestId_" + houseId, "");
    }

    public boolean getRequestIdState(String houseId) {
        return sp.getBoolean("requestIdState_" + houseId, false);
    }

    public void saveRequestIdState(String houseId, boolean changed) {
        sp.edit().putBoolean("requestIdState_" + houseId, changed).apply();
    }
}
