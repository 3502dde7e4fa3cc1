/*
 * Sends a "createSurvey" command to the inherited view, using the Context from init. The command
 * carries a house id and type, the forceSync flag, a view type, a view name and an outer API URL.
 * The constructor calls init, which sets every field and the callback in one step, so request
 * always reads a complete set.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Creates a house from the given base info (or opens the given one) in the survey editor; the answer names the house and its survey file. */
public class NewHouseListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private boolean forceSync;
    private String viewType;
    private String viewName;
    private String outerApiUrl;

    public NewHouseListener(Context packageContext, String houseId, String idType, boolean forceSync, String viewType, String viewName, String outerApiUrl, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, forceSync, viewType, viewName, outerApiUrl, callback);
    }

    public void init(Context packageContext, String houseId, String idType, boolean forceSync, String viewType, String viewName, String outerApiUrl, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.forceSync = forceSync;
        this.viewType = viewType;
        this.viewName = viewName;
        this.outerApiUrl = outerApiUrl;
        _callback = callback;
    }

    @Override
    public void request() {
        // Unlike the template listeners, this sends no file path, template id or copySpaces; a
        // viewType is added instead.
        view(packageContext, command("createSurvey", houseId, idType)
                .fluentPut("forceSync", forceSync)
                .fluentPut("viewType", viewType)
                .fluentPut("viewName", viewName)
                .fluentPut("outerApiUrl", outerApiUrl));
    }
}
