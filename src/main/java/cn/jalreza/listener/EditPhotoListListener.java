/*
 * Sends an "editPhotoList" command to the inherited photo path with an Activity. Two init forms
 * pick the mode. One sets kind and clears materialId and mode; the other sets materialId and mode
 * and clears kind. Each constructor calls its matching init, so the last init decides which fields
 * are null.
 */
package cn.jalreza.listener;

import android.app.Activity;

import cn.jalreza.lib.MJSdk;

/** Opens the photo list of a house (photos, screenshots, or those of a material). */
public class EditPhotoListListener extends SdkListener {
    private Activity activity;
    private String houseId;
    private String idType;
    private String kind;
    private String materialId;
    private String mode;

    /**
     * Kind form: materialId and mode end up null.
     */
    public EditPhotoListListener(Activity activity, String houseId, String idType, String kind, MJSdk.CallBackToAppListener callback) {
        init(activity, houseId, idType, kind, callback);
    }

    /**
     * Material form, selected by passing one more string than the kind form; kind ends up null.
     */
    public EditPhotoListListener(Activity activity, String houseId, String idType, String materialId, String mode, MJSdk.CallBackToAppListener callback) {
        init(activity, houseId, idType, materialId, mode, callback);
    }

    public void init(Activity activity, String houseId, String idType, String kind, MJSdk.CallBackToAppListener callback) {
        this.activity = activity;
        this.houseId = houseId;
        this.idType = idType;
        this.kind = kind;
        // Clearing these matters when init is re-run on a reused instance, since otherwise values
        // from an earlier material request would ride along with a kind request.
        this.materialId = null;
        this.mode = null;
        _callback = callback;
    }

    public void init(Activity activity, String houseId, String idType, String materialId, String mode, MJSdk.CallBackToAppListener callback) {
        this.activity = activity;
        this.houseId = houseId;
        this.idType = idType;
        this.kind = null;
        this.materialId = materialId;
        this.mode = mode;
        _callback = callback;
    }

    @Override
    public void request() {
        // idType and materialId reach photo twice, once inside the command and once as separate
        // arguments.
        photo(activity, command("editPhotoList", houseId, idType)
                .fluentPut("kind", kind)
                .fluentPut("materialId", materialId)
                .fluentPut("mode", mode), idType, materialId);
    }
}
