/*
 * Keeps the arguments of one calculateMaterialAmount command along with the inherited callback.
 * init overwrites every field, so the object can be reused, and request hands the command and the
 * activity to view rather than to call.
 */
package cn.jalreza.listener;

import android.app.Activity;

import cn.jalreza.lib.MJSdk;

/** Opens the material calculation view; the engine asks for a specification (-1100) there and stores the result. */
public class CalculateMaterialAmountListener extends SdkListener {
    /**
     * This is an Activity, whereas BrushTheMachineListener accepts any Context.
     */
    private Activity packageContext;
    private String houseId;
    private String idType;
    private String fileId;
    private String materialId;
    private String viewType;
    private boolean isMerge;

    public CalculateMaterialAmountListener(Activity packageContext, String houseId, String idType, String fileId, String materialId, String viewType, boolean isMerge, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, fileId, materialId, viewType, isMerge, callback);
    }

    public void init(Activity packageContext, String houseId, String idType, String fileId, String materialId, String viewType, boolean isMerge, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.fileId = fileId;
        this.materialId = materialId;
        this.viewType = viewType;
        this.isMerge = isMerge;
        _callback = callback;
    }

    @Override
    public void request() {
        // The command holds fileId, materialId, viewType and isMerge beside the house id and
        // idType; a null String argument is passed to fluentPut as it is.
        view(packageContext, command("calculateMaterialAmount", houseId, idType)
                .fluentPut("fileId", fileId)
                .fluentPut("materialId", materialId)
                .fluentPut("viewType", viewType)
                .fluentPut("isMerge", isMerge));
    }
}
