/*
 * Read-only view of the "/user/get" result. Every field is private with a getter and no setter, so
 * values arrive only through the JSON reader that fills the fields. GPActionCode.findClass maps
 * that route to this class, and it extends JiaBaseResponse so it fits that map's value type. The
 * nested Vip and LaunchWindow objects stay null when the response leaves them out.
 */
package cn.valririo.bean;

import air.com.jalreza.homedraw.a.response.JiaBaseResponse;

/**
 * The signed-in user as "/user/get" answers it: profile, membership and the launch window the
 * server wants shown.
 */
public class UserInfoBean extends JiaBaseResponse {
    private String id;
    private String name;
    private String phone;
    private String avatarUrl;
    private String industry;
    private String career;
    private String corporation;
    /**
     * This is null on a freshly built bean, such as the empty user AccountManager.getUser returns
     * when nothing is stored, so check it before calling its getters.
     */
    private Vip vip;
    private LaunchWindow launchWindow;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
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

    public Vip getVip() {
        return vip;
    }

    public LaunchWindow getLaunchWindow() {
        return launchWindow;
    }

    public static class Vip {
        private boolean isVip;
        private boolean isExperience;
        private String endDate;
        /**
         * It is an int even though its getter is named like a boolean test, so callers compare the
         * result against a number.
         */
        private int isDiscount;

        public boolean isVip() {
            return isVip;
        }

        public boolean isExperience() {
            return isExperience;
        }

        public String getEndDate() {
            return endDate;
        }

        public int isDiscount() {
            return isDiscount;
        }
    }

    public static class LaunchWindow {
        private String id;
        private String type;
        private String url;
        private String imgUrl;
        private String pageType;
        /**
         * It is a primitive, so it is false when the response leaves it out.
         */
        private boolean canClose;
        private int activeTime;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPageType() {
            return pageType;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public int getActiveTime() {
            return activeTime;
        }
    }
}
