/*
 * Keeps a house reference and a name along with the inherited callback. init overwrites them, so
 * one object can be reused, and request sends the circuitConsumablesList command through call.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Computes the circuit and plumbing consumables of a house. */
public class CircuitConsumablesListListener extends SdkListener {
    private String houseId;
    private String idType;
    private String name;

    public CircuitConsumablesListListener(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, name, callback);
    }

    public void init(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        _callback = callback;
    }

    @Override
    public void request() {
        // name is the only field added beyond the house id and idType.
        call(command("circuitConsumablesList", houseId, idType)
                .fluentPut("name", name));
    }
}
