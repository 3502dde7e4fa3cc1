/*
 * Sends a "forceUploadPhoto" command for a house id and type through the inherited sync. The
 * command also carries a material id and an event name chosen by the caller.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Uploads the photos of a house to the server. */
public class ManualForceUploadPhotoListener extends SdkListener {
    private String houseId;
    private String idType;
    private String materialId;
    private String event;

    public ManualForceUploadPhotoListener(String houseId, String idType, String materialId, String event, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, materialId, event, callback);
    }

    public void init(String houseId, String idType, String materialId, String event, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.materialId = materialId;
        this.event = event;
        _callback = callback;
    }

    @Override
    public void request() {
        // event is used twice, put into the command and passed as sync's second argument, so both
        // always carry the same value.
        sync(command("forceUploadPhoto", houseId, idType)
                .fluentPut("materialId", materialId)
                .fluentPut("event", event), event);
    }
}
