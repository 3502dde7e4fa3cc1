/*
 * Runs "queryHouseFiles" as a plain job, and its answer goes to the app callback when Execute
 * returns.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Reads the info and module files of a house. */
public class QueryHouseFilesListener extends SdkListener {
    private String houseId;
    private String idType;

    public QueryHouseFilesListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, callback);
    }

    public void init(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        _callback = callback;
    }

    @Override
    public void request() {
        // A null idType makes the identifier key "_id". A null houseId sends no identifier at all.
        call(command("queryHouseFiles", houseId, idType));
    }
}
