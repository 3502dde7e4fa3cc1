package cn.valririo.util;

import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Brings a house's data kept on the phone in step with the server, through the engine's sync.
 */
public class SynchUtil {

    private SynchUtil(Context context) {
    }

    public static SynchUtil getInstance(Context context) {
        return new SynchUtil(context);
    }

    /**
     * Syncs the house's files; with showResult true the outcome is toasted. The engine answers
     * -100 while it syncs in the background and reports the end as an event.
     */
    public void synchDB(final boolean showResult, String houseId) {
        MJSdk.manualSyncHouseFileData(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String msg) {
                LogUtil.trace("synchDB onEvent= " + msg);
                if (!showResult) return;
                try {
                    JSONObject r = new JSONObject(msg);
                    int errorCode = r.optInt("errorCode");
                    if (errorCode != 0 && errorCode != -100) {
                        ToastUtil.showMessage(r.optString("errorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
