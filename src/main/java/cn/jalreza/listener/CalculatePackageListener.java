/*
 * Keeps a house reference, a name and a material id along with the inherited callback. init
 * overwrites all of them, so one object can be reused, and request sends the calculatePackage
 * command through call.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Computes the material amounts of the given rooms (a JSON list of rooms and their materials). */
public class CalculatePackageListener extends SdkListener {
    private String houseId;
    private String idType;
    private String name;
    private String materialId;

    public CalculatePackageListener(String houseId, String idType, String name, String materialId, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, name, materialId, callback);
    }

    public void init(String houseId, String idType, String name, String materialId, MJSdk.CallBackToAppListener callback) {
        this.houseId = houseId;
        this.idType = idType;
        this.name = name;
        this.materialId = materialId;
        _callback = callback;
    }

    @Override
    public void request() {
        // name and materialId become command fields next to the house id and idType, matching
        // CalculatePackageByMaterialsListener apart from the command name.
        call(command("calculatePackage", houseId, idType)
                .fluentPut("name", name)
                .fluentPut("materialId", materialId));
    }
}
