/*
 * Fetches the user's profile from /user/get; the caller must set body.token, as it starts null.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

public class JiaGetUserInfoRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/user/get";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String token;
    }

}
