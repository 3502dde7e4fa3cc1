/*
 * Sends the "previewDesignHuman" command through the shared view path. An answer code of 0 or
 * -1100 starts the engine view host for this house. Any other code goes straight to the app
 * callback.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Opens the design walk-through view of a house. */
public class PreviewDesignHumamViewListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private String pageFrom;

    /**
     * The constructor only delegates to init. Calling init again lets one instance be reused,
     * because request() reads the fields only when it runs.
     */
    public PreviewDesignHumamViewListener(Context packageContext, String houseId, String idType, String pageFrom, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, pageFrom, callback);
    }

    public void init(Context packageContext, String houseId, String idType, String pageFrom, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.pageFrom = pageFrom;
        _callback = callback;
    }

    @Override
    public void request() {
        // pageFrom is added as its own field, next to the identifier that command builds from
        // houseId and idType.
        view(packageContext, command("previewDesignHuman", houseId, idType)
                .fluentPut("pageFrom", pageFrom));
    }
}
