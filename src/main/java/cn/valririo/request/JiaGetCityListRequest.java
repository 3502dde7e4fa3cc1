package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

/**
 * The list of cities (fetched with GET: setCmd("get")).
 */
public class JiaGetCityListRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/app/cityList";

    @Override
    public String getRequestName() {
        return action;
    }
}
