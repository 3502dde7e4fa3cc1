package air.com.jalreza.homedraw.a.bean;

import air.com.jalreza.homedraw.a.response.ResponseBean;

import java.io.Serializable;

/**
 * The signed-in user as /user/get returns it; kept on the device by AccountManager.
 */
public class UserInfoBean extends ResponseBean implements Serializable {
    private String userid;
    private String mobile;
    private String phone;
    private String designerId;
    private String name;
    private String industry;
    private String career;
    private String corporation;
    private LaunchWindow launchWindow;

    /**
     * A web page the server wants shown on start: its address, whether the user may close it and
     * for how long it stays (seconds).
     */
    public static class LaunchWindow implements Serializable {
        private String url;
        private boolean canClose;
        private int activeTime;

        public String getUrl() {
            return url;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public int getActiveTime() {
            return activeTime;
        }
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getName() {
        return name;
    }

    public String getIndustry() {
        return industry;
    }

    public String getCareer() {
        return career;
    }

    public String getCorporation() {
        return corporation;
    }

    public LaunchWindow getLaunchWindow() {
        return launchWindow;
    }
}
