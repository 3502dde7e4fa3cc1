/*
 * Sends a "syncHouseFile" command with a house id, id type and the single flag through the
 * inherited sync. It uses the fixed event name "event_sync_house_complete".
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Syncs a house with the server. */
public class ManualSyncHousefileListener extends SdkListener {
    private String houseId;
    private String idType;
    private boolean single;

    public ManualSyncHousefileListener(String houseId, String idType, boolean single, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, single, callback);
    }

    public void init(String houseId, String idType, boolean single, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.single = single;
        _callback = callback;
    }

    @Override
    public void request() {
        // Uses the same fixed event string as the force-upload listener for a house file.
        sync(command("syncHouseFile", houseId, idType)
                .fluentPut("single", single), "event_sync_house_complete");
    }
}
