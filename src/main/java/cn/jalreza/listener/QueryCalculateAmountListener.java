/*
 * Runs "queryCalculateAmount" as a plain job. The engine's answer goes to the app callback as soon
 * as Execute returns, with no view or end event involved.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lists the material calculations of a house. */
public class QueryCalculateAmountListener extends SdkListener {
    private String houseId;
    private String idType;
    private String fileId;
    private String materialId;

    public QueryCalculateAmountListener(String houseId, String idType, String fileId, String materialId, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, fileId, materialId, callback);
    }

    public void init(String houseId, String idType, String fileId, String materialId, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.fileId = fileId;
        this.materialId = materialId;
        _callback = callback;
    }

    @Override
    public void request() {
        // fileId and materialId are extra fields. When either is null, fastjson's default
        // serialization leaves that key out of the command text.
        call(command("queryCalculateAmount", houseId, idType)
                .fluentPut("fileId", fileId)
                .fluentPut("materialId", materialId));
    }
}
