/*
 * Sends a "syncHouseList" command with no house id or type through the inherited sync. The command
 * carries an event name and a syncType.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Syncs the user's house list with the server. */
public class ManualSyncHouseListListener extends SdkListener {
    private String event;
    private String syncType;

    public ManualSyncHouseListListener(String event, String syncType, MJSdk.CallBackToAppListener callback) {
        init(event, syncType, callback);
    }

    public void init(String event, String syncType, MJSdk.CallBackToAppListener callback) {
        this.event = event;
        this.syncType = syncType;
        _callback = callback;
    }

    @Override
    public void request() {
        // The same event string is put into the command and handed to sync.
        sync(command("syncHouseList", null, null)
                .fluentPut("event", event)
                .fluentPut("syncType", syncType), event);
    }
}
