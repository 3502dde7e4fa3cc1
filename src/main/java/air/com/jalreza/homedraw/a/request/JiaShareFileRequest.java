package air.com.jalreza.homedraw.a.request;

import air.com.jalreza.homedraw.a.http.GPActionCode;

/**
 * Shares a house (its server id) with a colleague, given by phone.
 */
public class JiaShareFileRequest implements RequestBean {
    private String houseId;
    private String receiver;

    @Override
    public String getRequestName() {
        return GPActionCode.JMM_HOUSE_TOGETHER;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
