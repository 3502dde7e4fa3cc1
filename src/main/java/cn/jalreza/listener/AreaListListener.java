/*
 * Holds the arguments of one areaList request together with the inherited _callback. The
 * constructors call init, which can be called again to reuse the object. request builds the
 * command from these fields and passes it to call.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Computes the area list of a house from its rooms. */
public class AreaListListener extends SdkListener {
    private String houseId;
    private String idType;
    private String outerApiUrl;

    public AreaListListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, callback);
    }

    public AreaListListener(String houseId, String idType, String outerApiUrl, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, outerApiUrl, callback);
    }

    public void init(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        // Cleared so that a listener reused through this overload doesn't send the url of an
        // earlier init.
        this.outerApiUrl = null;
        _callback = callback;
    }

    public void init(String houseId, String idType, String outerApiUrl, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.outerApiUrl = outerApiUrl;
        _callback = callback;
    }

    @Override
    public void request() {
        // outerApiUrl goes in as a command field; it is null when the three-argument init was
        // used.
        call(command("areaList", houseId, idType)
                .fluentPut("outerApiUrl", outerApiUrl));
    }
}
