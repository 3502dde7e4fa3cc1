package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

/**
 * The start advert; the id of the advert shown so far goes along.
 */
public class JiaGetAdvert2Request extends JiaHttpRequest implements RequestBean {

    private String action = "/app/advert2";
    public Body body = new Body();

    public void setAdvertid(String advertid) {
        body.advertid = advertid;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String advertid;
    }
}
