/*
 * Sends an "openDesignPage" command for a house id, id type and design name through the inherited
 * call, reporting to the callback set in init.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lists the rooms of a house design for the layout page. */
public class OpenDesignPageListener extends SdkListener {
    private String houseId;
    private String idType;
    private String name;

    public OpenDesignPageListener(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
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
        // Carries the same fields as the "layoutList" command; only the command name differs.
        call(command("openDesignPage", houseId, idType)
                .fluentPut("name", name));
    }
}
