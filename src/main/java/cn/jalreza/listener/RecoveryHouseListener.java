/*
 * Runs "recoveryHouse" as a plain job for one house. The engine's answer goes to the app callback
 * as soon as Execute returns.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Restores the previous saved state of a house. */
public class RecoveryHouseListener extends SdkListener {
    private String houseId;
    private String idType;

    public RecoveryHouseListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, callback);
    }

    public void init(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        _callback = callback;
    }

    @Override
    public void request() {
        // A null idType keys the identifier as "_id".
        call(command("recoveryHouse", houseId, idType));
    }
}
