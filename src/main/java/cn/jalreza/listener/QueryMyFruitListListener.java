package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lists the user's finished works (houses with a design). */
public class QueryMyFruitListListener extends SdkListener {
    public QueryMyFruitListListener(MJSdk.CallBackToAppListener callback) {
        init(callback);
    }

    public void init(MJSdk.CallBackToAppListener callback) {
        _callback = callback;
    }

    @Override
    public void request() {
        call(command("queryMyFruitList", null, null));
    }
}
