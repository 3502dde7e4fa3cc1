package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

/**
 * The model houses (样板房) the server offers: each a house with its rooms.
 */
public class JiaGetModelHouseListRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/house/model/list";

    @Override
    public String getRequestName() {
        return action;
    }

}
