/*
 * Sends a "layoutList" command for a house id, id type and name through the inherited call, with
 * the answer routed to the callback set by init.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lists the rooms of a house module. */
public class LayoutListListener extends SdkListener {
    private String houseId;
    private String idType;
    private String name;

    public LayoutListListener(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, name, callback);
    }

    /**
     * Rebinding through init replaces all three values and the callback.
     */
    public void init(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        _callback = callback;
    }

    @Override
    public void request() {
        call(command("layoutList", houseId, idType)
                .fluentPut("name", name));
    }
}
