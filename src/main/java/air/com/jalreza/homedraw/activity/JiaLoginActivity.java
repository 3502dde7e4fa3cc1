/*
 * Signs the user in with phone and password through MJSdk, or sends a WeChat authorization
 * request. Every click goes through onClick. login checks the fields and calls MJSdk.login, and
 * the engine answers with a JSON string that onLoginResult parses. On success the token and user
 * go into the cn.valririo AccountManager, the screen routes to the profile screen or home, and it
 * finishes itself.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.GSONUtil;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: the engine (MJSdk.login) signs in and keeps the session; the token and the user go to
 * AccountManager, then on to the profile (when incomplete) or home, as the start screen routes.
 */
public class JiaLoginActivity extends BaseBack2ExitActivity implements View.OnClickListener {

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_login_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("登录");
    }

    @Override
    protected void initListener() {
        viewHolder.btn_login.setOnClickListener(this);
        viewHolder.txt_register.setOnClickListener(this);
        viewHolder.txt_forget_password.setOnClickListener(this);
        viewHolder.txt_wx_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.txt_register:
                startActivity(new Intent(activity, JiaRegisterActivity.class));
                break;
            case R.id.txt_forget_password:
                IntentUtil.getInstance().toJiaForgetPasswordActivity(activity);
                break;
            case R.id.txt_wx_login:
                wxLogin();
                break;
        }
    }

    private void login() {
        // The input checks come from the app's own AccountManager, while the session is stored in
        // the cn.valririo AccountManager imported above; they are two different classes.
        air.com.jalreza.homedraw.common.manager.AccountManager checker = air.com.jalreza.homedraw.common.manager.AccountManager.getInstance();
        // If either check returns true, sign-in stops before any request. With both fields wrong,
        // only the phone check runs, because || short-circuits.
        if (checker.hasPhoneError(viewHolder.edt_phone) || checker.hasPasswordError(viewHolder.edt_password)) {
            return;
        }
        // The phone is trimmed, but the password is taken as typed, so leading or trailing spaces
        // stay part of it. The package name is sent along with the credentials.
        MJSdk.login(StringUtils.getTrimString(viewHolder.edt_phone), StringUtils.getString(viewHolder.edt_password),
                Utils.getPackageName(), new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String msg) {
                        onLoginResult(msg);
                    }
                });
    }

    private void onLoginResult(String msg) {
        try {
            JSONObject ret = new JSONObject(msg);
            // optInt gives 0 for a missing errorCode, so a reply without that field is treated as
            // success.
            if (ret.optInt("errorCode") != 0) {
                String errorMessage = ret.optString("errorMessage");
                // With no message text, the code is shown instead. For example, errorCode 5 with
                // an empty errorMessage shows 登录失败，错误码：5.
                ToastUtil.showMessage(EmptyUtils.isEmpty(errorMessage) ? String.format("登录失败，错误码：%s", ret.optInt("errorCode")) : errorMessage);
                return;
            }
            JSONObject result = ret.optJSONObject("result");
            // The token is stored before the user; both come from the same result object.
            AccountManager.getInstance().setToken(result.optString("token"));
            AccountManager.getInstance().save((UserInfoBean) GSONUtil.fromJson(result.toString(), UserInfoBean.class));
        } catch (JSONException e) {
            // For an unparsable reply nothing is stored, no message is shown and the screen stays
            // open.
            e.printStackTrace();
            return;
        }
        // Only a user who has never edited the profile and still has an empty field is sent to the
        // profile screen, with the two flags true and false. Everyone else goes home.
        if (!AccountManager.getInstance().getEditedPersonalInfo() && AccountManager.getInstance().userHaveEmptyMsg()) {
            IntentUtil.getInstance().toJiaMyMsgActivity(activity, true, false);
        } else {
            IntentUtil.getInstance().toJiaHomeActivity(activity);
        }
        // Both routes finish this screen, so it is removed from the back stack behind the next
        // one.
        finish();
    }

    /**
     * Asks WeChat for a sign-in; without the WeChat app the SDK refuses the request.
     */
    private void wxLogin() {
        // The same app id is used to create the API object and to register with the WeChat SDK,
        // and registering comes before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId, true);
        api.registerApp(GPActionCode.WeiXin_AppId);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile scope. WeChat returns the state value
        // "wx_login" with its response, so the receiver can match it to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        if (!api.sendReq(req)) {
            ToastUtil.showMessage("请先安装微信客户端");
        }
    }

    class ActivityViewHolder extends TitleViewHolder {
        EditText edt_phone;
        EditText edt_password;
        Button btn_login;
        TextView txt_register;
        TextView txt_forget_password;
        TextView txt_wx_login;
    }
}
