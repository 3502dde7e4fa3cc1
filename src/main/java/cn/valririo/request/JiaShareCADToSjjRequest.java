/*
 * Request for the "/vendor/share/cad" route. getRequestName returns the route, and the public Body
 * carries the phone, the CAD file address, a description and a sign, all filled in by the caller.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

/**
 * Shares a downloaded CAD file link to 设计家 (com.dphome).
 */
public class JiaShareCADToSjjRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/vendor/share/cad";
    private boolean withToken = true;
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String phone;
        public String file;//CAD文件下载地址
        public String describe;
        public String sign;
    }

}
