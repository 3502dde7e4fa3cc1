package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

/**
 * The material list of the road works a budget is made from.
 */
public class JiaGetMaterialListRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/budget/getMaterialList";

    @Override
    public String getRequestName() {
        return action;
    }
}
