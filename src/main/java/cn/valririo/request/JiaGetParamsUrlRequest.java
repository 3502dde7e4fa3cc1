package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

/**
 * The page addresses the server configures for the app (member centre, lists, tutorials ...).
 */
public class JiaGetParamsUrlRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/app/resConfig";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String token;
    }
}
