/*
 * Registers an account in two steps. getAuthCode asks the server to text a code to the phone, then
 * register sends the phone, code, password and invite code. Each step first runs the app's
 * AccountManager checks and returns without a request if one fails. On success the screen finishes
 * with a prompt to sign in; nothing is stored locally.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.request.JiaRegRequest;
import air.com.jalreza.homedraw.a.request.JiaResetPwdGetSms;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.common.manager.AccountManager;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.toolkit.BaseTitleActivity;

/**
 * 注册: the SMS code goes to the phone, then phone, code and password make the account; the user
 * then signs in on the login screen.
 */
public class JiaRegisterActivity extends BaseTitleActivity implements View.OnClickListener {

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_register_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("注册");
    }

    @Override
    protected void initListener() {
        viewHolder.btn_get_auth.setOnClickListener(this);
        viewHolder.btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_auth:
                getAuthCode();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    private void getAuthCode() {
        // Only the phone is checked before requesting a code.
        if (AccountManager.getInstance().hasPhoneError(viewHolder.edt_phone)) {
            return;
        }
        // The SMS request class is shared with password reset; type "forRegister" tells the server
        // which kind of code to send.
        JiaResetPwdGetSms request = new JiaResetPwdGetSms();
        request.phone = StringUtils.getTrimString(viewHolder.edt_phone);
        request.type = "forRegister";
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
                ToastUtil.showMessage("验证码已发送");
            }
        };
    }

    private void register() {
        AccountManager checker = AccountManager.getInstance();
        // The checks run in the order phone, code, password, and the first failing check ends the
        // attempt.
        if (checker.hasPhoneError(viewHolder.edt_phone) || checker.hasAuthError(viewHolder.edt_auth)
                || checker.hasPasswordError(viewHolder.edt_password)) {
            return;
        }
        JiaRegRequest request = new JiaRegRequest();
        request.phone = StringUtils.getTrimString(viewHolder.edt_phone);
        request.smsCode = StringUtils.getTrimString(viewHolder.edt_auth);
        // The password is not trimmed, the same as on the login screen, so any spaces typed here
        // must be typed there too.
        request.password = StringUtils.getString(viewHolder.edt_password);
        // The invite code has no check; it is sent trimmed, even when it is empty.
        request.inviteCode = StringUtils.getTrimString(viewHolder.edt_invite_code);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
                // Registering does not sign in; finish returns to the login screen, which opened
                // this one with startActivity.
                ToastUtil.showMessage("注册成功，请登录");
                finish();
            }
        };
    }

    class ActivityViewHolder extends TitleViewHolder {
        EditText edt_phone;
        EditText edt_auth;
        Button btn_get_auth;
        EditText edt_password;
        EditText edt_invite_code;
        Button btn_register;
    }
}
