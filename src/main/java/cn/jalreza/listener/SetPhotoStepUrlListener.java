/*
 * Runs "setPhotoStepUrl" as a plain job for one house. The engine's answer goes to the app
 * callback as soon as Execute returns.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Stores the photo-step address of a house. */
public class SetPhotoStepUrlListener extends SdkListener {
    private String houseId;
    private String idType;
    private String name;

    public SetPhotoStepUrlListener(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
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
        // The value to store travels as the "name" field. When it is null, fastjson's default
        // serialization drops that key.
        call(command("setPhotoStepUrl", houseId, idType)
                .fluentPut("name", name));
    }
}
