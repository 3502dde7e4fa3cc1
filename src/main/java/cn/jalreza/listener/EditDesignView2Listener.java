/*
 * Sends an "editDesign2" command to the inherited view, using the Context stored by init. Besides
 * the house id and type, the command carries a page-origin tag and a sound control command string.
 * Unlike the "editDesign" listener, the sound setting here is a string, not a flag.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Opens one room of a house design in its editor view. */
public class EditDesignView2Listener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private String pageFrom;
    private String soundControlCmd;

    public EditDesignView2Listener(Context packageContext, String houseId, String idType, String pageFrom, String soundControlCmd, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, pageFrom, soundControlCmd, callback);
    }

    public void init(Context packageContext, String houseId, String idType, String pageFrom, String soundControlCmd, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.pageFrom = pageFrom;
        this.soundControlCmd = soundControlCmd;
        _callback = callback;
    }

    @Override
    public void request() {
        // Only pageFrom and soundControlCmd are added to the house id and type; no name or
        // hideProject is sent.
        view(packageContext, command("editDesign2", houseId, idType)
                .fluentPut("pageFrom", pageFrom)
                .fluentPut("soundControlCmd", soundControlCmd));
    }
}
