/*
 * Sends a "mergeSurveyToDesign" command for a house id, id type and design name through the
 * inherited call, with the answer going to the callback from init.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Brings the latest survey into the house design. */
public class MergeSurveyToDesignListener extends SdkListener {
    private String houseId;
    private String idType;
    private String name;

    public MergeSurveyToDesignListener(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, name, callback);
    }

    /**
     * Each init replaces all state, the callback included.
     */
    public void init(String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        _callback = callback;
    }

    @Override
    public void request() {
        call(command("mergeSurveyToDesign", houseId, idType)
                .fluentPut("name", name));
    }
}
