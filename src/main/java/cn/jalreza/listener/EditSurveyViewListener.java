/*
 * Sends an "editSurvey" command to the inherited view, using the Context from init. The command
 * carries a page-origin tag, a sound control command, an intent action and an outer API URL. There
 * are two init overloads: the longer one sets all fields, and the shorter one sets intentAction
 * and outerApiUrl to null. Each constructor calls its matching init, so the most recent init call
 * alone decides what request sends.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Opens a house module (survey, renovation) in its editor view; the answer names the module file. */
public class EditSurveyViewListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private String pageFrom;
    private String soundControlCmd;
    private String intentAction;
    private String outerApiUrl;

    public EditSurveyViewListener(Context packageContext, String houseId, String idType, String pageFrom, String soundControlCmd, String intentAction, String outerApiUrl, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, pageFrom, soundControlCmd, intentAction, outerApiUrl, callback);
    }

    /**
     * Short form for callers that have no intent action or outer API URL.
     */
    public EditSurveyViewListener(Context packageContext, String houseId, String idType, String pageFrom, String soundControlCmd, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, pageFrom, soundControlCmd, callback);
    }

    public void init(Context packageContext, String houseId, String idType, String pageFrom, String soundControlCmd, String intentAction, String outerApiUrl, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.pageFrom = pageFrom;
        this.soundControlCmd = soundControlCmd;
        this.intentAction = intentAction;
        this.outerApiUrl = outerApiUrl;
        _callback = callback;
    }

    public void init(Context packageContext, String houseId, String idType, String pageFrom, String soundControlCmd, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.pageFrom = pageFrom;
        this.soundControlCmd = soundControlCmd;
        // Reset to null so a reused instance keeps no values from an earlier full init.
        this.intentAction = null;
        this.outerApiUrl = null;
        _callback = callback;
    }

    @Override
    public void request() {
        // All four extras are put on every request; after the short init the last two are null.
        view(packageContext, command("editSurvey", houseId, idType)
                .fluentPut("pageFrom", pageFrom)
                .fluentPut("soundControlCmd", soundControlCmd)
                .fluentPut("intentAction", intentAction)
                .fluentPut("outerApiUrl", outerApiUrl));
    }
}
