/*
 * Request bean for the /tmap/service action. JiaBaseAsyncHttpTask serializes it with Gson and
 * passes getRequestName to its response handling.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

//场景全景图
public class FyxALInitScene extends JiaHttpRequest implements RequestBean {

    private String action = "/tmap/service";
    private boolean withToken = true;//是否需要验证token否则为false
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;//房屋ID
    }

}
