/*
 * Keeps the current user's profile in a lazily created singleton. The UserInfoBean sits in a
 * static field that is loaded from local serialized storage on first use and written back by save.
 * The class also holds form checks for login and profile screens: each shows a toast and returns
 * true when the input fails. It also hashes passwords with MD5, starts logout through LogoutTask
 * and checks the network. Session code, token and org id return fixed empty or zero values here.
 */
package air.com.jalreza.homedraw.common.manager;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.UserInfoBean;
import air.com.jalreza.homedraw.a.http.LogoutTask;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import air.com.jalreza.homedraw.toolkit.utils.LocalizationUtil;
import air.com.jalreza.homedraw.toolkit.utils.MD5Util;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ValidateUtils;

import android.widget.EditText;
import android.widget.TextView;

public class AccountManager {
    private static AccountManager instance;
    /**
     * Static and shared by every caller. It stays null until the first getUser or
     * initUserBean2App.
     */
    private static UserInfoBean user;
    private boolean bEditedPersonalInfo;//判断是否是编辑个人信息

    public static AccountManager getInstance() {
        if (AccountManager.instance == null) {
            AccountManager.instance = new AccountManager();
        }
        return AccountManager.instance;
    }

    public String getSessionCode() {
        return "";
    }

    public void setEditPersonalInfo(boolean edited)
    {
        this.bEditedPersonalInfo = edited;
    }

    public boolean getEditedPersonalInfo()
    {
        return this.bEditedPersonalInfo;
    }

    /**
     * Reads storage only while the field is null. Because getFromSerializableLocal never returns
     * null, later calls return the cached bean until setUser replaces it.
     */
    public UserInfoBean getUser() {
        if (AccountManager.user == null) {
            AccountManager.user = getFromSerializableLocal();
        }

        return AccountManager.user;
    }



    public void setUser(UserInfoBean user) {
        AccountManager.user = user;
    }

    /**
     * Updates the in-memory user first, then persists it under the same key that
     * getFromSerializableLocal reads back.
     */
    public void save(UserInfoBean user) {
        setUser(user);
        LocalizationUtil.save(user, GPValues.SERIALIZABLE_USER_BEAN);

    }

    public boolean userEmpty() {
        return EmptyUtils.isEmpty(getUserId());
    }

    /**
     * Checks name, industry, career and company in that order and toasts only the first empty one.
     * For example, if the name is set but the industry is empty, only the industry prompt appears
     * and the result is true. The result is false only when all four are filled.
     */
    public boolean userHaveEmptyMsg() {
        boolean havaEmptyMsg = true;
        UserInfoBean userInfo = getUser();
        if (EmptyUtils.isEmpty(userInfo.getName())) {
            ToastUtil.showMessage("请填写用户姓名");
        } else if (EmptyUtils.isEmpty(userInfo.getIndustry())) {
            ToastUtil.showMessage("请填写行业");
        }  else if (EmptyUtils.isEmpty(userInfo.getCareer())) {
            ToastUtil.showMessage("请填写职业");
        }  else if (EmptyUtils.isEmpty(userInfo.getCorporation())) {
            ToastUtil.showMessage("请填写公司");
        } else {
            havaEmptyMsg = false;
        }
        return havaEmptyMsg;
    }




    /**
     * Unlike getUser, this always reloads from storage, replacing whatever is held in memory.
     */
    public void initUserBean2App(){
        setUser(getFromSerializableLocal());
    }



    /**
     * Falls back to a new, empty UserInfoBean when nothing is stored, so callers get an object
     * rather than null.
     */
    public UserInfoBean getFromSerializableLocal(){
        UserInfoBean user = (UserInfoBean) LocalizationUtil.get(GPValues.SERIALIZABLE_USER_BEAN);
        if (user == null) {
            user = new UserInfoBean();
        }

        return user;
    }
    /**
     * getUser fills the static field before it is read, which is why the id is taken from
     * AccountManager.user directly.
     */
    public String getUserId() {
        return getUser() != null ? AccountManager.user.getUserid()
                : "";
    }

    public int getOrgId() {
        return  0;
    }

    public String getToken() {
        return "";
    }

    public boolean hasLoggedIn() {
        return !EmptyUtils.isEmpty(getToken());
    }

    public String getMD5Password(String str) {
        return MD5Util.getMD5Str(str);
    }

    public String getMD5Password(TextView textview) {
        return getMD5Password(StringUtils.getString(textview));
    }


    public boolean hasUsernameError(EditText edt_username) {
        boolean bUserNameError = false;
        if (EmptyUtils.isEmpty(edt_username)) {
            bUserNameError = true;
            ToastUtil.showMessage("请输入用户名");
        }

        return bUserNameError;
    }

    public boolean hasPhoneError(EditText edt_phone) {
        boolean havePhoneError = false;
        String phone = StringUtils.getString(edt_phone);
        if (!ValidateUtils.validatePhone(phone)) {
            havePhoneError = true;
            ToastUtil.showMessage("请输入正确的手机号码");
        }
        return havePhoneError;
    }
    public boolean hasPasswordError(EditText edt_password) {
        boolean hassPasswordError = false;
        int minPass = 6;
        String pass = StringUtils.getString(edt_password);
        // The minimum is six characters: "abc12" fails with the toast and "abc123" passes.
        if (pass.length() < minPass) {
            hassPasswordError = true;
            ToastUtil.showMessage(String.format("密码至少%d位", minPass));
        }
        return hassPasswordError;
    }

    public boolean hasAuthError(EditText edt_auth) {
        boolean hasAuthError = false;
        int minAuth = 4;
        String auth = StringUtils.getString(edt_auth);
        // The length must be exactly four, so both "123" and "12345" are rejected.
        if (auth.length() != minAuth) {
            hasAuthError = true;
            ToastUtil.showMessage(String.format("请输入%d位验证码", minAuth));
        }
        return hasAuthError;
    }
    public void logout(BaseActivity activity) {
        new LogoutTask(activity, "正在退出登录，请稍候...").execute();
    }

    /**
     * Returns false and shows the no-network toast when the application context reports no
     * connection.
     */
    public boolean hasNet() {
        boolean hasNet = true;
        if (!Utils.isNetWorkAvailable(AppManager.getApplication())) {
            hasNet = false;
            ToastUtil.showMessage(R.string.no_net);
        }
        return hasNet;
    }
}
