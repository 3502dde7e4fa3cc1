package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

/**
 * The elements that belong in each kind of room.
 */
public class JiaGetRelateElementRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/budget/getRelateElement";

    @Override
    public String getRequestName() {
        return action;
    }
}
