/*
 * Fetches the saved quotation of a house: setHouseId fills the body, which also carries the
 * account token read when the request object is built.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaGetQuotationRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/budget/getQuotation";
    public Body body = new Body();

    public void setHouseId(String houseId) {
        body.houseId = houseId;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;//房屋ID
        public String token = AccountManager.getInstance().getToken();
    }

}
