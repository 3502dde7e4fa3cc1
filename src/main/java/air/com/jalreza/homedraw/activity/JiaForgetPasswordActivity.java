/*
 * Resets the password in two steps on one screen. The code button checks the phone and asks the
 * server to text a code; the submit button checks phone, code and password, then sends all three.
 * Field checks use the app's own AccountManager (checker), while the signed-in user and sign-out
 * come from the cn.valririo AccountManager. Each server call is an anonymous JiaBaseAsyncHttpTask
 * whose onNormal holds that step's follow-up. After a reset, onNormal ends the engine session,
 * signs out the stored account, opens login and finishes all activities.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.request.JiaResetPwdGetSms;
import air.com.jalreza.homedraw.a.request.JiaResetPwdRequest;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

/**
 * 忘记密码 / 修改密码: a new password with the SMS code sent to the phone. The server ends the
 * user's sessions, so the app signs out and opens login.
 */
public class JiaForgetPasswordActivity extends BaseTitleActivity implements View.OnClickListener {

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * The app's own AccountManager is used here only for input checks; the imported one of the
     * same name holds the user.
     */
    private final air.com.jalreza.homedraw.common.manager.AccountManager checker = air.com.jalreza.homedraw.common.manager.AccountManager.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_forget_password_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("重置密码");
        // The phone is prefilled from the signed-in user but stays editable, and the text in the
        // field is what both requests send.
        viewHolder.edt_phone.setText(AccountManager.getInstance().getUser().getPhone());
    }

    @Override
    protected void initListener() {
        viewHolder.btn_get_auth.setOnClickListener(this);
        viewHolder.btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in initListener reach this switch; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_get_auth:
                getAuthCode();
                break;
            case R.id.btn_submit:
                resetPassword();
                break;
        }
    }

    private void getAuthCode() {
        // A phone error stops here, so no code request is sent.
        if (checker.hasPhoneError(viewHolder.edt_phone)) {
            return;
        }
        JiaResetPwdGetSms request = new JiaResetPwdGetSms();
        request.phone = StringUtils.getTrimString(viewHolder.edt_phone);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
                ToastUtil.showMessage("验证码已发送");
            }
        };
    }

    private void resetPassword() {
        // The checks run in order with ||, so the first failing field ends the submit and the
        // later fields go unchecked.
        if (checker.hasPhoneError(viewHolder.edt_phone) || checker.hasAuthError(viewHolder.edt_auth)
                || checker.hasPasswordError(viewHolder.edt_password)) {
            return;
        }
        JiaResetPwdRequest request = new JiaResetPwdRequest();
        request.phone = StringUtils.getTrimString(viewHolder.edt_phone);
        request.smsCode = StringUtils.getTrimString(viewHolder.edt_auth);
        // Unlike the phone and the code, the password is read with getString rather than
        // getTrimString, so it is not trimmed here.
        request.password = StringUtils.getString(viewHolder.edt_password);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
                ToastUtil.showMessage("密码已重置，请重新登录");
                // The engine sign-out goes through MJSdk with a logout request string, before the
                // stored account is cleared.
                MJSdk.getInstance().Execute(new MJSdkReqBean.SdkLogoutReq().getString());
                AccountManager.getInstance().logout(activity);
                IntentUtil.getInstance().toJiaLoginActivity(activity);
                // Login is started before every open activity is finished, so the back stack left
                // under login holds none of the old screens.
                AppManager.finishAllActivity();
            }
        };
    }

    class ActivityViewHolder extends TitleViewHolder {
        EditText edt_phone;
        EditText edt_auth;
        Button btn_get_auth;
        EditText edt_password;
        Button btn_submit;
    }
}
