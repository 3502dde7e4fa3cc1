/*
 * Sends an "editDesign" command with a page-origin tag and the doSound and hideProject flags to
 * the inherited view, using the stored Context. init sets all fields and the callback at once, and
 * request reads them fresh each time.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Opens the design of a house in its editor view. */
public class EditDesignViewListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private String pageFrom;
    private boolean doSound;
    private boolean hideProject;

    public EditDesignViewListener(Context packageContext, String houseId, String idType, String pageFrom, boolean doSound, boolean hideProject, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, pageFrom, doSound, hideProject, callback);
    }

    public void init(Context packageContext, String houseId, String idType, String pageFrom, boolean doSound, boolean hideProject, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.pageFrom = pageFrom;
        this.doSound = doSound;
        this.hideProject = hideProject;
        _callback = callback;
    }

    @Override
    public void request() {
        // Both flags are put on every request, so false values are sent too.
        view(packageContext, command("editDesign", houseId, idType)
                .fluentPut("pageFrom", pageFrom)
                .fluentPut("doSound", doSound)
                .fluentPut("hideProject", hideProject));
    }
}
