/*
 * Request bean for /budget/getDemandQuantity. Its body holds a house ID and the token read at
 * construction; setAction can point the same body at another action name, which getRequestName
 * then returns.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaGetDemandQuantityRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/budget/getDemandQuantity";
    public Body body = new Body();


    public void setHouseId(String houseId) {
        body.houseId = houseId;
    }

    public void setAction(String action) {
        this.action = action;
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
