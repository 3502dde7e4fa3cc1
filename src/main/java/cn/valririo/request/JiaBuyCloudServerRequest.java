/*
 * Request bean for the /qzlz/pay/unifiedOrder action. Its body sends the token, the app version, a
 * good ID and a fixed APP source.
 */
package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import cn.valririo.common.manager.AccountManager;

public class JiaBuyCloudServerRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/qzlz/pay/unifiedOrder";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        /**
         * token and currentVersion are read when the request object is created, because body is
         * built in a field initializer, so a later login does not change them.
         */
        public String token = AccountManager.getInstance().getToken();
        public String currentVersion = Utils.getVersionName();
        public String goodId;//商品id
        public String payFrom = "APP";//支付来源
    }

}
