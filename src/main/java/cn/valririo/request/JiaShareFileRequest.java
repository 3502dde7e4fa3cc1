/*
 * Request for the "/house/share/to/other" route. Callers set the house id and receiver through the
 * two setters, which write into Body, and getRequestName returns the route.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;
import cn.valririo.common.manager.AccountManager;

/**
 * Shares a house with another user (by phone number) for working on it together.
 */
public class JiaShareFileRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/house/share/to/other";
    public Body body = new Body();

    public void setHouseId(String houseId) {
        body.houseId = houseId;
    }

    public void setReceiver(String receiver) {
        body.receiver = receiver;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;
        public String receiver;
        /**
         * Read once, when the request and its Body are constructed, so a token that changes
         * afterwards is not seen by this object.
         */
        public String token = AccountManager.getInstance().getToken();
    }
}
