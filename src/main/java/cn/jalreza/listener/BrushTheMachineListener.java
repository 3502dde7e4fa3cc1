/*
 * Keeps a context and a house id, both set by init together with the inherited callback; request
 * builds the brushTheMachine command from them.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Opens the device calibration view for a house. */
public class BrushTheMachineListener extends SdkListener {
    private Context packageContext;
    private String houseId;

    public BrushTheMachineListener(Context packageContext, String houseId, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, callback);
    }

    public void init(Context packageContext, String houseId, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        _callback = callback;
    }

    @Override
    public void request() {
        // Unlike call, view also takes the context. The id type is always "_id" here, since no
        // idType is stored.
        view(packageContext, command("brushTheMachine", houseId, "_id"));
    }
}
