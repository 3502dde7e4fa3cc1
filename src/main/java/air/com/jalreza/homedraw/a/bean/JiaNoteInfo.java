/*
 * Bundles a note's base, house and owner sections into one serializable object; each part is a
 * separate bean and starts null.
 */
package air.com.jalreza.homedraw.a.bean;

import java.io.Serializable;

public class JiaNoteInfo implements Serializable{
    private JiaNoteBaseInfo baseInfo;
    private JiaNoteHouseInfo houseInfo;
    /**
     * The owner section is a JiaNoteOwnerInfo but is exposed under the name userInfo by
     * getUserInfo and setUserInfo.
     */
    private JiaNoteOwnerInfo userInfo;

    public JiaNoteBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(JiaNoteBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public JiaNoteHouseInfo getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(JiaNoteHouseInfo houseInfo) {
        this.houseInfo = houseInfo;
    }

    public JiaNoteOwnerInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JiaNoteOwnerInfo userInfo) {
        this.userInfo = userInfo;
    }
}
