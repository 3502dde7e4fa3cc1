/*
 * Runs "queryMyHouseList" as a plain job with no identifier, since both id arguments are null. The
 * answer goes to the app callback as soon as Execute returns.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lists the user's houses. */
public class QueryMyHouseListListener extends SdkListener {
    public QueryMyHouseListListener(MJSdk.CallBackToAppListener callback) {
        init(callback);
    }

    public void init(MJSdk.CallBackToAppListener callback) {
        _callback = callback;
    }

    @Override
    public void request() {
        call(command("queryMyHouseList", null, null));
    }
}
