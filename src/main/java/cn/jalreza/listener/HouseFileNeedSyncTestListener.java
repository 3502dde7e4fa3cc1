/*
 * Sends a "houseFileNeedSync" command with a house id, id type and the qqTest flag through the
 * inherited call.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Tells whether a house has changes not yet synced. */
public class HouseFileNeedSyncTestListener extends SdkListener {
    private String houseId;
    private String idType;
    private boolean qqTest;

    public HouseFileNeedSyncTestListener(String houseId, String idType, boolean qqTest, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, qqTest, callback);
    }

    public void init(String houseId, String idType, boolean qqTest, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.qqTest = qqTest;
        _callback = callback;
    }

    @Override
    public void request() {
        // qqTest is put on every request, so a false value is sent explicitly.
        call(command("houseFileNeedSync", houseId, idType)
                .fluentPut("qqTest", qqTest));
    }
}
