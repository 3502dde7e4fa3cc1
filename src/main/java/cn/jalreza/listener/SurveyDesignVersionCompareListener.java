/*
 * Runs "surveyDesignVersionCompare" as a plain job for one house. The two flags ask the engine to
 * update the survey or the design, and the answer goes to the app callback when Execute returns.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Tells whether the design of a house is based on its latest survey, merging it when asked. */
public class SurveyDesignVersionCompareListener extends SdkListener {
    private String houseId;
    private String idType;
    /**
     * The flags are primitive booleans, so both always appear in the command. Their value is false
     * unless the caller asks for an update.
     */
    private boolean forceUpdateSurvey;
    private boolean forceUpdateDesign;

    public SurveyDesignVersionCompareListener(String houseId, String idType, boolean forceUpdateSurvey, boolean forceUpdateDesign, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, forceUpdateSurvey, forceUpdateDesign, callback);
    }

    public void init(String houseId, String idType, boolean forceUpdateSurvey, boolean forceUpdateDesign, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.forceUpdateSurvey = forceUpdateSurvey;
        this.forceUpdateDesign = forceUpdateDesign;
        _callback = callback;
    }

    @Override
    public void request() {
        // For example, forceUpdateSurvey true with forceUpdateDesign false sends
        // "forceUpdateSurvey":true and "forceUpdateDesign":false next to the identifier.
        call(command("surveyDesignVersionCompare", houseId, idType)
                .fluentPut("forceUpdateSurvey", forceUpdateSurvey)
                .fluentPut("forceUpdateDesign", forceUpdateDesign));
    }
}
