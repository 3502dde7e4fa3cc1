/*
 * Sends the "previewSurveyBird" command through the shared view path. Codes 0 and -1100 start the
 * engine view host, and other codes go to the app callback.
 */
package cn.jalreza.listener;

import android.app.Activity;

import cn.jalreza.lib.MJSdk;

/** Opens the survey bird's-eye view of a house. */
public class PreviewSurveyBirdViewListener extends SdkListener {
    /**
     * Because this is always an Activity, the view host starts in the caller's task without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Activity activity;
    private String houseId;
    private String idType;
    private String name;

    public PreviewSurveyBirdViewListener(Activity activity, String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        init(activity, houseId, idType, name, callback);
    }

    public void init(Activity activity, String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        this.activity = activity;
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        _callback = callback;
    }

    @Override
    public void request() {
        // name goes into the command as its own "name" field.
        view(activity, command("previewSurveyBird", houseId, idType)
                .fluentPut("name", name));
    }
}
