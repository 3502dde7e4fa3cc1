/*
 * Packs a house id, id type, design name and file path into a "circuitGenerateProject" command and
 * sends it through the inherited call. The result goes to the callback stored by init.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

/** Lays out the circuit of a house from its settings and rooms. */
public class CircuitGenerateProjectListListener extends SdkListener {
    private String houseId;
    private String idType;
    private String name;
    private String filePath;

    /**
     * Delegates to init, so construction and a later re-init set exactly the same state.
     */
    public CircuitGenerateProjectListListener(String houseId, String idType, String name, String filePath, MJSdk.CallBackToAppListener callback) {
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
        // The command is built from the fields as they stand at request time, so an init between
        // construction and request changes what is sent.
        call(command("circuitGenerateProject", houseId, idType)
                .fluentPut("name", name)
                .fluentPut("filePath", filePath));
    }
}
