/*
 * Sends a "syncPhoto" command for a house id and type through the inherited sync. The command also
 * carries a photo kind and an event name chosen by the caller.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Syncs the photos of a house with the server. */
public class ManualSyncPhotoListener extends SdkListener {
    private String houseId;
    private String idType;
    private String kind;
    private String event;

    public ManualSyncPhotoListener(String houseId, String idType, String kind, String event, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, kind, event, callback);
    }

    public void init(String houseId, String idType, String kind, String event, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.kind = kind;
        this.event = event;
        _callback = callback;
    }

    @Override
    public void request() {
        // The event string is both a command key and sync's second argument, while kind appears
        // only in the command.
        sync(command("syncPhoto", houseId, idType)
                .fluentPut("kind", kind)
                .fluentPut("event", event), event);
    }
}
