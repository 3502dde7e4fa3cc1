/*
 * Sends a "circuitLayoutState" command through the inherited call with only a house id and id
 * type; no extra keys are added.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Tells whether the circuit of a house has been laid out. */
public class GetCircuitLayoutStateListener extends SdkListener {
    private String houseId;
    private String idType;

    public GetCircuitLayoutStateListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, callback);
    }

    public void init(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        _callback = callback;
    }

    @Override
    public void request() {
        call(command("circuitLayoutState", houseId, idType));
    }
}
