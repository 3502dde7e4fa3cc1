/*
 * Groups a house's base information with its photo list for Java serialization. The setters keep
 * the passed references rather than copies, so later changes to those objects show through here.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

public class JiaHouseDetailInfo implements Serializable {
    private JiaHouseBean house_base_info;
    private JiaPhototListBean house_photo_info;

    public JiaHouseBean getHouse_base_info() {
        return house_base_info;
    }

    public void setHouse_base_info(JiaHouseBean house_base_info) {
        this.house_base_info = house_base_info;
    }

    public JiaPhototListBean getHouse_photo_info() {
        return house_photo_info;
    }

    public void setHouse_photo_info(JiaPhototListBean house_photo_info) {
        this.house_photo_info = house_photo_info;
    }
}
