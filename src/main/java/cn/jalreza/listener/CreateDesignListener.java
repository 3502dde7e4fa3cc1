/*
 * Builds a "createDesign" command for a house and a design name and passes it to the inherited
 * view with the stored Context. init sets all state and must run before request, which the
 * constructor ensures.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Creates the design of a house from its survey and opens it. */
public class CreateDesignListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private String name;

    public CreateDesignListener(Context packageContext, String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, name, callback);
    }

    public void init(Context packageContext, String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        _callback = callback;
    }

    @Override
    public void request() {
        // Uses view rather than call, so a Context is required here.
        view(packageContext, command("createDesign", houseId, idType)
                .fluentPut("name", name));
    }
}
