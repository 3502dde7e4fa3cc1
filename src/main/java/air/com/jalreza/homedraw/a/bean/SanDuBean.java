package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

/**
 * The hand-off from the Sandu ERP / EJB app (the old home's "sandu" extra, JSON): the designer
 * signing in, the calling app's signature, which app it is ("from", empty for Sandu) and the house
 * to measure (data.cmdParam).
 */
public class SanDuBean implements Serializable {
    private String designerId;
    private String appId;
    private String appSign;
    private String timesstamp;
    private String from;
    private Data data;

    public static class Data implements Serializable {
        private JiaHouseBean cmdParam;

        public JiaHouseBean getCmdParam() {
            return cmdParam;
        }
    }

    public String getDesignerId() {
        return designerId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSign() {
        return appSign;
    }

    public String getTimesstamp() {
        return timesstamp;
    }

    public String getFrom() {
        return from;
    }

    public Data getData() {
        return data;
    }
}
