/*
 * Request bean for /pay/unifiedOrder whose Body carries user, gift and good fields. Only token and
 * ip are filled in automatically, and token is read when the request is created.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaBuyVIPRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/pay/unifiedOrder";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String userId;
        public String token = AccountManager.getInstance().getToken();
        public String ip = "127.0.0.1";//获取支付IP地址
        public String code;
        public String giftName;//礼品名字
        public String giftAddress;//礼品收货地址
        public String giftPhone;//礼品收货人手机
        public String goodId;//商品id
        /**
         * Has no initializer, so it stays null unless the caller sets it.
         */
        public String currentVersion;
    }

}
