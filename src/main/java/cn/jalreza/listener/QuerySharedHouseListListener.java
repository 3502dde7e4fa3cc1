/*
 * Runs "querySharedHouseList" as a plain job with no house identifier, because both id arguments
 * are null. The answer reaches the app callback when Execute returns.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lists the houses shared with the user. */
public class QuerySharedHouseListListener extends SdkListener {
    public QuerySharedHouseListListener(MJSdk.CallBackToAppListener callback) {
        init(callback);
    }

    public void init(MJSdk.CallBackToAppListener callback) {
        _callback = callback;
    }

    @Override
    public void request() {
        call(command("querySharedHouseList", null, null));
    }
}
