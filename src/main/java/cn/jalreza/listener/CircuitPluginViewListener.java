/*
 * Builds a "circuitPlugin" command from a house id, id type, name, survey file path and two flags.
 * It hands that command to the inherited view together with the stored Context, rather than using
 * call. init replaces every field and the callback in one step, and request reads them afresh each
 * time.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Opens the circuit view of a house; without circuit settings the answer is -100 with the settings to fill in. */
public class CircuitPluginViewListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private String name;
    private String surveyFilePath;
    private boolean addState;
    private boolean hideProject;

    /**
     * Same as calling init, which keeps a single place that assigns state.
     */
    public CircuitPluginViewListener(Context packageContext, String houseId, String idType, String name, String surveyFilePath, boolean addState, boolean hideProject, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, name, surveyFilePath, addState, hideProject, callback);
    }

    public void init(Context packageContext, String houseId, String idType, String name, String surveyFilePath, boolean addState, boolean hideProject, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        this.surveyFilePath = surveyFilePath;
        this.addState = addState;
        this.hideProject = hideProject;
        _callback = callback;
    }

    @Override
    public void request() {
        // Both booleans are put on every request, so false values are sent explicitly rather than
        // left out.
        view(packageContext, command("circuitPlugin", houseId, idType)
                .fluentPut("name", name)
                .fluentPut("surveyFilePath", surveyFilePath)
                .fluentPut("addState", addState)
                .fluentPut("hideProject", hideProject));
    }
}
