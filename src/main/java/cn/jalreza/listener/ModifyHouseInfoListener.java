/*
 * Sends a "modifyHouseInfo" command for a house id and type, carrying the info string, through the
 * inherited call.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Merges the given fields (a JSON object) into a house's info. */
public class ModifyHouseInfoListener extends SdkListener {
    private String houseId;
    private String idType;
    private String info;

    public ModifyHouseInfoListener(String houseId, String idType, String info, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, info, callback);
    }

    public void init(String houseId, String idType, String info, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.info = info;
        _callback = callback;
    }

    @Override
    public void request() {
        // info is forwarded as a raw string; it is neither parsed nor checked here, so malformed
        // JSON passes through unchanged.
        call(command("modifyHouseInfo", houseId, idType)
                .fluentPut("info", info));
    }
}
