/*
 * Request object whose setters fill the nested Body, which is sent to the drawing-creation route
 * that getRequestName returns.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;
import cn.valririo.common.manager.AccountManager;

/**
 * Asks the server to render a house's drawing images of one type at the given size.
 */
public class JiaCreateDrawingRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/vendor/create/drawingImgs";
    /**
     * Created with the request, so the setters always have a body to write into.
     */
    public Body body = new Body();

    public void setHouseId(String houseId) {
        body.houseId = houseId;
    }

    public void setFileId(String fileId) {
        body.fileId = fileId;
    }

    public void setWidth(int width) {
        body.width = width;
    }

    public void setHeight(int height) {
        body.height = height;
    }

    public void setType(String type) {
        body.type = type;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;//房屋ID
        public String fileId;//设计文件ID
        public int width;
        public int height;
        public String type;//图纸类型
        /**
         * Read once when the Body is built, so a token change afterwards is not picked up.
         */
        public String token = AccountManager.getInstance().getToken();
    }

}
