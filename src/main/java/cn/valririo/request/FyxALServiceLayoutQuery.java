/*
 * Request bean for /service/layout/query. Callers fill the Body fields, such as request_id and
 * houseId, and the task serializes the whole object.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

//查询图片
public class FyxALServiceLayoutQuery extends JiaHttpRequest implements RequestBean {

    private String action = "/service/layout/query";
    private boolean withToken = true;//是否需要验证token否则为false
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String request_id;
        public String houseId;
        public String sceneId;
        public String roomName;
        public String roomId;
    }
}
