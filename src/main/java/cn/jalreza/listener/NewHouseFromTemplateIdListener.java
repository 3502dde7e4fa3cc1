/*
 * Sends a "createSurveyFromTemplateId" command to the inherited view with the stored Context. It
 * names a template house by templateId and templateIdType alongside the house's own id and type.
 * The command also carries a view name and the forceSync, cover and copySpaces flags, and init
 * sets all of these plus the callback together.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Creates a house as a copy of another house and opens its survey editor. */
public class NewHouseFromTemplateIdListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private boolean forceSync;
    /**
     * A boxed Boolean, unlike the other flags, so cover can be null as well as true or false; the
     * value is put as given.
     */
    private Boolean cover;
    private String templateId;
    private String templateIdType;
    private String viewName;
    private boolean copySpaces;

    public NewHouseFromTemplateIdListener(Context packageContext, String houseId, String idType, boolean forceSync, Boolean cover, String templateId, String templateIdType, String viewName, boolean copySpaces, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, forceSync, cover, templateId, templateIdType, viewName, copySpaces, callback);
    }

    public void init(Context packageContext, String houseId, String idType, boolean forceSync, Boolean cover, String templateId, String templateIdType, String viewName, boolean copySpaces, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.forceSync = forceSync;
        this.cover = cover;
        this.templateId = templateId;
        this.templateIdType = templateIdType;
        this.viewName = viewName;
        this.copySpaces = copySpaces;
        _callback = callback;
    }

    @Override
    public void request() {
        // The template id pair travels under separate keys from the house id pair, so swapping
        // them in init would swap their roles in the command.
        view(packageContext, command("createSurveyFromTemplateId", houseId, idType)
                .fluentPut("forceSync", forceSync)
                .fluentPut("cover", cover)
                .fluentPut("templateId", templateId)
                .fluentPut("templateIdType", templateIdType)
                .fluentPut("viewName", viewName)
                .fluentPut("copySpaces", copySpaces));
    }
}
