/*
 * Keeps a house reference, a name and a file path along with the inherited callback. init
 * overwrites all of them, so one object can be reused, and request sends the cadDrawingsDownload
 * command through call.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Writes the CAD drawing of a house and answers its download address. */
public class CADDrawingsDownloadListener extends SdkListener {
    private String houseId;
    private String idType;
    private String name;
    private String filePath;

    public CADDrawingsDownloadListener(String houseId, String idType, String name, String filePath, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, name, filePath, callback);
    }

    public void init(String houseId, String idType, String name, String filePath, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        this.filePath = filePath;
        _callback = callback;
    }

    @Override
    public void request() {
        // name and filePath become command fields next to the house id and idType.
        call(command("cadDrawingsDownload", houseId, idType)
                .fluentPut("name", name)
                .fluentPut("filePath", filePath));
    }
}
