/*
 * Keeps only the inherited callback; request sends the modelLibraryList command through call.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lists the circuit route templates the engine offers. */
public class AutoCircuitListListener extends SdkListener {
    public AutoCircuitListListener(MJSdk.CallBackToAppListener callback) {
        init(callback);
    }

    public void init(MJSdk.CallBackToAppListener callback) {
        _callback = callback;
    }

    @Override
    public void request() {
        // This command is not tied to a house, so command gets null for both the house id and its
        // type.
        call(command("modelLibraryList", null, null));
    }
}
