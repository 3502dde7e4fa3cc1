package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

/**
 * The personal needs a budget can list.
 */
public class JiaGetPersonalNeedsRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/budget/getPersonalNeeds";

    @Override
    public String getRequestName() {
        return action;
    }
}
