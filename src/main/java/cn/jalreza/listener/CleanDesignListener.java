/*
 * Sends a "cleanDesign" command for a house id, id type and design name through the inherited
 * call, reporting to the callback set in init.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Clears the layout of a house design. */
public class CleanDesignListener extends SdkListener {
    private String houseId;
    private String idType;
    private String name;

    public CleanDesignListener(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, name, callback);
    }

    /**
     * Overwrites every field and the callback, so a reused instance carries nothing over from its
     * last request.
     */
    public void init(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        _callback = callback;
    }

    @Override
    public void request() {
        call(command("cleanDesign", houseId, idType)
                .fluentPut("name", name));
    }
}
