/*
 * Sends a "createNormalFile" command for a house through the inherited call. The command carries
 * three separate paths: updateFilePath, subPath and filePath. The constructor and init take the
 * same arguments, and request reads the fields as they were last set.
 */
package cn.jalreza.listener;

import android.content.Context;

import cn.jalreza.lib.MJSdk;

/** Stores a file into a house. */
public class CreateNormalFileListener extends SdkListener {
    private Context packageContext;
    private String houseId;
    private String idType;
    private String updateFilePath;
    private String subPath;
    private String filePath;

    public CreateNormalFileListener(Context packageContext, String houseId, String idType, String updateFilePath, String subPath, String filePath, MJSdk.CallBackToAppListener callback) {
        init(packageContext, houseId, idType, updateFilePath, subPath, filePath, callback);
    }

    public void init(Context packageContext, String houseId, String idType, String updateFilePath, String subPath, String filePath, MJSdk.CallBackToAppListener callback) {
        this.packageContext = packageContext;
        this.houseId = houseId;
        this.idType = idType;
        this.updateFilePath = updateFilePath;
        this.subPath = subPath;
        this.filePath = filePath;
        _callback = callback;
    }

    @Override
    public void request() {
        // Each path goes under its own key, so swapping the subPath and filePath arguments in init
        // would silently swap them in the command.
        call(command("createNormalFile", houseId, idType)
                .fluentPut("updateFilePath", updateFilePath)
                .fluentPut("subPath", subPath)
                .fluentPut("filePath", filePath));
    }
}
