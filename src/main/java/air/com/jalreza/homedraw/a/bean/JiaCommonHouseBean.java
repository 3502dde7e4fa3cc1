/*
 * Pairs two JiaHouseBean references, house and from, in one serializable holder; both start null
 * and the setters store them as given.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

public class JiaCommonHouseBean implements Serializable{
    private JiaHouseBean house;
    private JiaHouseBean from;

    public JiaHouseBean getFrom() {
        return from;
    }

    public void setFrom(JiaHouseBean from) {
        this.from = from;
    }

    public JiaHouseBean getHouse() {
        return house;
    }

    public void setHouse(JiaHouseBean house) {
        this.house = house;
    }
}
