/*
 * Sends an "editOverall" command to the inherited view, passing an Activity rather than a plain
 * Context. Beyond the house id and type, the command carries a name, a mode, a file id, a material
 * id and a viewType string. The command name is fixed, so whatever tells one overall view from
 * another must travel in these fields.
 */
package cn.jalreza.listener;

import android.app.Activity;

import cn.jalreza.lib.MJSdk;

/** Opens one of the whole-house design views (circuit, levelling, ceiling, installation, furniture). */
public class EditOverallViewListener extends SdkListener {
    /**
     * Stored as an Activity rather than a Context because request hands it to view; callers must
     * therefore supply an Activity.
     */
    private Activity activity;
    private String houseId;
    private String idType;
    private String name;
    private String mode;
    private String fileId;
    private String materialId;
    private String viewType;

    public EditOverallViewListener(Activity activity, String houseId, String idType, String name, String mode, String fileId, String materialId, String viewType, MJSdk.CallBackToAppListener callback) {
        init(activity, houseId, idType, name, mode, fileId, materialId, viewType, callback);
    }

    public void init(Activity activity, String houseId, String idType, String name, String mode, String fileId, String materialId, String viewType, MJSdk.CallBackToAppListener callback) {
        this.activity = activity;
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        this.mode = mode;
        this.fileId = fileId;
        this.materialId = materialId;
        this.viewType = viewType;
        _callback = callback;
    }

    @Override
    public void request() {
        // All five extra fields are put on every request, whatever values init left in them.
        view(activity, command("editOverall", houseId, idType)
                .fluentPut("name", name)
                .fluentPut("mode", mode)
                .fluentPut("fileId", fileId)
                .fluentPut("materialId", materialId)
                .fluentPut("viewType", viewType));
    }
}
