/*
 * Sends a "freedomPhotoList" command with a null house id and id type to the inherited photo path.
 * The call passes an Activity and an optional material id.
 */
package cn.jalreza.listener;

import android.app.Activity;

import cn.jalreza.lib.MJSdk;

/** Opens the user's free photo list (photos not tied to a house). */
public class FreedomPhotoListener extends SdkListener {
    private Activity activity;
    private String materialId;

    public FreedomPhotoListener(Activity activity, String materialId, MJSdk.CallBackToAppListener callback) {
        init(activity, materialId, callback);
    }

    public void init(Activity activity, String materialId, MJSdk.CallBackToAppListener callback) {
        this.activity = activity;
        this.materialId = materialId;
        _callback = callback;
    }

    @Override
    public void request() {
        // materialId goes into the command and also serves as photo's last argument; the idType
        // argument is null, matching the command.
        photo(activity, command("freedomPhotoList", null, null)
                .fluentPut("materialId", materialId), null, materialId);
    }
}
