package air.com.jalreza.homedraw.a.request;

import air.com.jalreza.homedraw.a.http.GPActionCode;

/**
 * Leaves a house shared with the user (its server id).
 */
public class JiaDeleteShareHouseRequest implements RequestBean {
    private String houseId;

    @Override
    public String getRequestName() {
        return GPActionCode.JMM_HOUSE_DELETE_SHARE;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
