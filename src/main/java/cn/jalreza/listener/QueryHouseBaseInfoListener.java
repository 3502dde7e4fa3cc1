/*
 * Runs "queryHouseBaseInfo" as a plain job keyed by houseId alone. No id type is accepted; the
 * identifier key is always "_id", and the answer reaches the app callback when Execute returns.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Reads the base info of a house. */
public class QueryHouseBaseInfoListener extends SdkListener {
    private String houseId;

    public QueryHouseBaseInfoListener(String houseId, MJSdk.CallBackToAppListener callback) {
        init(houseId, callback);
    }

    public void init(String houseId, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        _callback = callback;
    }

    @Override
    public void request() {
        call(command("queryHouseBaseInfo", houseId, "_id"));
    }
}
