/*
 * Keeps the arguments of one calculateSingleRoom command along with the inherited callback. init
 * overwrites every field, so one object can be reused, and request sends the command through call.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Computes the areas of one room of a house. */
public class CalculateSingleRoomWithHouseIdListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private String name;
    private int roomIndex;
    private String customId;
    private boolean forceUpdateSurvey;

    public CalculateSingleRoomWithHouseIdListener(Context packageContext, String houseId, String idType, String name, int roomIndex, String customId, boolean forceUpdateSurvey, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, name, roomIndex, customId, forceUpdateSurvey, callback);
    }

    public void init(Context packageContext, String houseId, String idType, String name, int roomIndex, String customId, boolean forceUpdateSurvey, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        this.roomIndex = roomIndex;
        this.customId = customId;
        this.forceUpdateSurvey = forceUpdateSurvey;
        _callback = callback;
    }

    @Override
    public void request() {
        // The command carries name, roomIndex, customId and forceUpdateSurvey beside the house id
        // and idType. roomIndex and forceUpdateSurvey are primitives, so they are always present.
        // The command goes through call, not view.
        call(command("calculateSingleRoom", houseId, idType)
                .fluentPut("name", name)
                .fluentPut("roomIndex", roomIndex)
                .fluentPut("customId", customId)
                .fluentPut("forceUpdateSurvey", forceUpdateSurvey));
    }
}
