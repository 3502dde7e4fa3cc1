/*
 * Sends a "createSurveyFromTemplateFile" command to the inherited view with the Context from init.
 * Besides the house id and type, it carries the template file path, a view name, and the forceSync
 * and copySpaces flags. The constructor runs init, and request reads the fields at call time, so a
 * re-init before request changes the template file used.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Creates a house from a house file and opens its survey editor. */
public class NewHouseFromTemplateFileListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private boolean forceSync;
    private String filePath;
    private String viewName;
    private boolean copySpaces;

    public NewHouseFromTemplateFileListener(Context packageContext, String houseId, String idType, boolean forceSync, String filePath, String viewName, boolean copySpaces, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, forceSync, filePath, viewName, copySpaces, callback);
    }

    public void init(Context packageContext, String houseId, String idType, boolean forceSync, String filePath, String viewName, boolean copySpaces, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.forceSync = forceSync;
        this.filePath = filePath;
        this.viewName = viewName;
        this.copySpaces = copySpaces;
        _callback = callback;
    }

    @Override
    public void request() {
        // Both boolean flags are put on every request, so false values are sent rather than
        // omitted.
        view(packageContext, command("createSurveyFromTemplateFile", houseId, idType)
                .fluentPut("forceSync", forceSync)
                .fluentPut("filePath", filePath)
                .fluentPut("viewName", viewName)
                .fluentPut("copySpaces", copySpaces));
    }
}
