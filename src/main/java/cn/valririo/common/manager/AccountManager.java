/*
 * Holds the signed-in account state. Token, advert data and the video flag live only in SPUtil and
 * are read again on every call. The user and the configuration are cached in static fields, filled
 * lazily from their stored JSON on first read. save and saveConfigUrl update both the cache and
 * storage, but setUser and setConfigUrl update only the cache, so a change made through them is
 * lost on restart.
 */
package cn.valririo.common.manager;

import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import cn.valririo.bean.ConfigParamsUrlBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.SPUtil;
import cn.valririo.toolkit.BaseActivity;

import com.google.gson.Gson;

/**
 * The signed-in account: token, user, the server's page configuration and the start advert, kept
 * in SPUtil so they survive a restart.
 */
public class AccountManager {
    /**
     * getInstance has no locking, so two threads calling it first at the same moment could each
     * build an instance; the static user and configUrl caches are shared either way.
     */
    private static AccountManager instance;
    private static UserInfoBean user;
    private static ConfigParamsUrlBean configUrl;
    private final Gson gson = new Gson();
    private boolean bEditedPersonalInfo;

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private SPUtil sp() {
        return SPUtil.getInstance(AppManager.getApplication());
    }

    public String getToken() {
        return sp().getSP("token");
    }

    public void setToken(String token) {
        sp().setSP("token", token);
    }

    /**
     * Never null: with nothing stored an empty user is returned.
     */
    public UserInfoBean getUser() {
        if (user == null) {
            // With nothing stored, getSP returns "" and Gson parses empty input to null, which the
            // next check replaces with an empty bean.
            user = gson.fromJson(sp().getSP("user"), UserInfoBean.class);
            if (user == null) {
                user = new UserInfoBean();
            }
        }
        return user;
    }

    public void setUser(UserInfoBean userInfo) {
        user = userInfo;
    }

    public void save(UserInfoBean userInfo) {
        setUser(userInfo);
        // A null user is stored as "", which getUser later reads back as an empty bean.
        sp().setSP("user", userInfo == null ? "" : gson.toJson(userInfo));
    }

    public boolean getEditedPersonalInfo() {
        return bEditedPersonalInfo;
    }

    /**
     * Checks name, industry, career and corporation in that order and toasts the first empty one.
     */
    public boolean userHaveEmptyMsg() {
        // It starts true so that any empty field leaves it true; only the final else clears it.
        boolean haveEmptyMsg = true;
        UserInfoBean userInfo = getUser();
        if (EmptyUtils.isEmpty(userInfo.getName())) {
            ToastUtil.showMessage("请填写用户姓名");
        } else if (EmptyUtils.isEmpty(userInfo.getIndustry())) {
            ToastUtil.showMessage("请填写行业");
        } else if (EmptyUtils.isEmpty(userInfo.getCareer())) {
            ToastUtil.showMessage("请填写职业");
        } else if (EmptyUtils.isEmpty(userInfo.getCorporation())) {
            ToastUtil.showMessage("请填写公司");
        } else {
            haveEmptyMsg = false;
        }
        return haveEmptyMsg;
    }

    /**
     * Forgets the token and the user.
     */
    public void logout(BaseActivity activity) {
        setToken("");
        // save(null) empties the cache and stores "", so the next getUser builds an empty
        // UserInfoBean instead of returning the old user.
        save(null);
    }

    public void saveConfigUrl(ConfigParamsUrlBean bean) {
        configUrl = bean;
        sp().setSP("configUrl", bean == null ? "" : gson.toJson(bean));
    }

    public void setConfigUrl(ConfigParamsUrlBean bean) {
        configUrl = bean;
    }

    public ConfigParamsUrlBean getConfigUrl() {
        if (configUrl == null) {
            // Unlike getUser, this has no empty fallback: with nothing stored it stays null, and
            // the next call reads storage again.
            configUrl = gson.fromJson(sp().getSP("configUrl"), ConfigParamsUrlBean.class);
        }
        return configUrl;
    }

    public String getAdvertID() {
        return sp().getSP("advertID");
    }

    public void setAdvertID(String id) {
        sp().setSP("advertID", id);
    }

    public String getAdvertClickUrl() {
        return sp().getSP("advertClickUrl");
    }

    public void setAdvertClickUrl(String url) {
        sp().setSP("advertClickUrl", url);
    }

    public int getAdvertExistTime() {
        String time = sp().getSP("advertExistTime");
        // The value is stored as text; an unset key ("") gives 0, and a non-numeric value makes
        // parseInt throw NumberFormatException.
        return time.isEmpty() ? 0 : Integer.parseInt(time);
    }

    public void setAdvertExistTime(int time) {
        sp().setSP("advertExistTime", String.valueOf(time));
    }

    /**
     * Whether the video tutorial offer may pop up.
     */
    public boolean getVideoPopFlag() {
        // The pop-up is allowed unless the stored value is exactly "0", so an unset key ("")
        // counts as allowed.
        return !"0".equals(sp().getSP("videoPopFlag"));
    }
}
