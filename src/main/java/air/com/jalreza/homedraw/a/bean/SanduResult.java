/*
 * Holds a command name and a JiaHouseBean parameter for that command.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

public class SanduResult implements Serializable {
    /**
     * cmd defaults to "createHouse", so a new instance names that command unless setCmd replaces
     * it.
     */
    private String cmd = "createHouse";
    private JiaHouseBean cmdParam;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public JiaHouseBean getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(JiaHouseBean cmdParam) {
        this.cmdParam = cmdParam;
    }
}
