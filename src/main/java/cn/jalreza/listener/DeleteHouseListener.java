/*
 * Sends a "deleteHouse" command for a house id and id type, plus an outer API URL, through the
 * inherited call.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Deletes a house. */
public class DeleteHouseListener extends SdkListener {
    private String houseId;
    private String idType;
    private String outerApiUrl;

    public DeleteHouseListener(String houseId, String idType, String outerApiUrl, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, outerApiUrl, callback);
    }

    public void init(String houseId, String idType, String outerApiUrl, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.outerApiUrl = outerApiUrl;
        _callback = callback;
    }

    @Override
    public void request() {
        // outerApiUrl is passed through as given; nothing here checks it.
        call(command("deleteHouse", houseId, idType)
                .fluentPut("outerApiUrl", outerApiUrl));
    }
}
