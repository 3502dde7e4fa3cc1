package cn.valririo.request;

import air.com.jalreza.homedraw.a.request.RequestBean;
import cn.valririo.common.manager.AccountManager;

/**
 * Saves the profile fields of the signed-in user; the answer is the whole profile.
 */
public class JiaModifyUserInfoRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/user/update";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String token = AccountManager.getInstance().getToken();
        public String name;
        public String industry;
        public String career;
        public String corporation;
    }

}
