/*
 * Saves a house's quotation lines. setHouseId and setReport fill the body sent to the save route.
 * The body's token is read once from AccountManager when the request object is built.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaSaveQuotationRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/budget/saveQuotation";
    public Body body = new Body();

    public void setHouseId(String houseId) {
        body.houseId = houseId;
    }

    /**
     * The quotation lines (JiaBaoJiaItemBean list) as JSON text.
     */
    public void setReport(String report) {
        body.report = report;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;//房屋ID
        public String report;
        public String token = AccountManager.getInstance().getToken();
    }

}
