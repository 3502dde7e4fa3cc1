package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Reads the material catalogue (one material, or all when the id is empty). */
public class OueryCalculateDataListener extends SdkListener {
    private String materialId;

    public OueryCalculateDataListener(String materialId, MJSdk.CallBackToAppListener callback) {
        init(materialId, callback);
    }

    public void init(String materialId, MJSdk.CallBackToAppListener callback) {
        this.materialId = materialId;
        _callback = callback;
    }

    @Override
    public void request() {
        call(command("queryCalculateData", null, null)
                .fluentPut("materialId", materialId));
    }
}
