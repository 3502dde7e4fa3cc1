/*
 * Request for "/feedback/update". The caller fills body.content, body.token is taken from
 * AccountManager when the request is constructed, and getRequestName returns the route.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;
import cn.valririo.common.manager.AccountManager;

/**
 * Sends the user's feedback to the server.
 */
public class JiaSugestionRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/feedback/update";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String token = AccountManager.getInstance().getToken();
        public String content;
    }

}
