/*
 * Sends a "forceUploadHouseFile" command for a house id and id type through the inherited sync,
 * with "event_sync_house_complete" as the event name.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Uploads a house to the server, whatever its state. */
public class ManualForceUploadHousefileListener extends SdkListener {
    private String houseId;
    private String idType;

    public ManualForceUploadHousefileListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, callback);
    }

    public void init(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        _callback = callback;
    }

    @Override
    public void request() {
        // The event name is fixed here, whereas the photo and house-list sync listeners take it
        // from the caller.
        sync(command("forceUploadHouseFile", houseId, idType), "event_sync_house_complete");
    }
}
