/*
 * Runs "vrRoomIds" as a plain job for one house, passing outerApiUrl as an extra field. The answer
 * goes to the app callback as soon as Execute returns.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lists the room ids of a house for its VR photos. */
public class VRRoomIdsListener extends SdkListener {
    private String houseId;
    private String idType;
    private String outerApiUrl;

    public VRRoomIdsListener(String houseId, String idType, String outerApiUrl, MJSdk.CallBackToAppListener callback) {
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
        // A null outerApiUrl is left out of the serialized command by fastjson's default settings.
        call(command("vrRoomIds", houseId, idType)
                .fluentPut("outerApiUrl", outerApiUrl));
    }
}
