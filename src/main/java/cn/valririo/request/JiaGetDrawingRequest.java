package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;

/**
 * The drawing images of a house: the route /vendor/get/drawingImgs/{houseId}/{designId}/{cadType}
 * is set by the caller and fetched with GET.
 */
public class JiaGetDrawingRequest extends JiaHttpRequest implements RequestBean {

    private String action;
    private boolean withToken = true;

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getRequestName() {
        return action;
    }

}
