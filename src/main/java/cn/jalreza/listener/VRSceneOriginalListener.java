/*
 * Runs "vrSceneOriginal" as a plain job for one house. The answer goes to the app callback as soon
 * as Execute returns.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lists the rooms of a house with their VR photos. */
public class VRSceneOriginalListener extends SdkListener {
    private String houseId;
    private String idType;
    private String viewType;
    /**
     * This is a primitive, so "dedupRoomIds" is always sent, as false unless the caller sets it.
     */
    private boolean dedupRoomIds;

    public VRSceneOriginalListener(String houseId, String idType, String viewType, boolean dedupRoomIds, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, viewType, dedupRoomIds, callback);
    }

    public void init(String houseId, String idType, String viewType, boolean dedupRoomIds, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.viewType = viewType;
        this.dedupRoomIds = dedupRoomIds;
        _callback = callback;
    }

    @Override
    public void request() {
        // For example, viewType null with dedupRoomIds true serializes only the identifier and
        // "dedupRoomIds":true, because fastjson omits null values by default.
        call(command("vrSceneOriginal", houseId, idType)
                .fluentPut("viewType", viewType)
                .fluentPut("dedupRoomIds", dedupRoomIds));
    }
}
