/*
 * Reads the designer id and the hand-off bean from the intent, prefills the phone, and routes both
 * buttons through one onClick. The code button asks the server to text a code to the entered
 * phone. The action button sends phone, password, code, designer id and vendor as a bind request.
 * On success, the phone and token in the response JSON update the stored user, the token goes to
 * JMMController, the user is saved, and the screen finishes with RESULT_OK. A response missing
 * phone or token shows a failure toast, and the screen stays open.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.SanDuBean;
import air.com.jalreza.homedraw.a.bean.UserInfoBean;
import air.com.jalreza.homedraw.a.http.JiaBaseAsyncHttpTask;
import air.com.jalreza.homedraw.a.request.JiaResetPwdGetSms;
import air.com.jalreza.homedraw.a.request.SanduBindRequest;
import air.com.jalreza.homedraw.a.response.ResponseBean;
import air.com.jalreza.homedraw.common.manager.AccountManager;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jalreza.lib.JMMController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the Sandu designer ("string_extra", with the hand-off in "bean_extra") to an account of this
 * app: its phone ("string_extra2" when known), password and an SMS code (/bindSD). Once bound the
 * account is signed in and the screen returns RESULT_OK.
 */
public class SanduBindActivity extends BaseTitleActivity implements View.OnClickListener {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Taken from the intent as is, possibly null. It is sent in the request and copied into the
     * user on success.
     */
    private String designerId;
    /**
     * May be null when the extra is absent. It is used only to pick the vendor.
     */
    private SanDuBean sanduBean;

    class ActivityViewHolder extends TitleViewHolder {
        EditText edt_phone, edt_password, edt_code;
        TextView tv_get_code, tv_action;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_sandu_bind_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initDataBeforeView() {
        designerId = getIntent().getStringExtra("string_extra");
        sanduBean = (SanDuBean) getIntent().getSerializableExtra("bean_extra");
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.tv_head_title.setText("绑定账号");
        viewHolder.edt_phone.setText(getIntent().getStringExtra("string_extra2"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.tv_get_code.setOnClickListener(this);
        viewHolder.tv_action.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_get_code falls through to the bind request. Only tv_action is
        // also wired to this listener, so that is the bind path.
        if (v.getId() == R.id.tv_get_code) {
            // Reuses the reset-password SMS request with only the phone set. Success just shows a
            // toast.
            JiaResetPwdGetSms sms = new JiaResetPwdGetSms();
            sms.phone = StringUtils.getString(viewHolder.edt_phone);
            new JiaBaseAsyncHttpTask(activity, sms) {
                @Override
                public void onNormal(ResponseBean response, String msg, String responseJson) {
                    ToastUtil.showMessage("验证码已发送");
                }
            };
            // Without this return, tapping the code button would also send a bind request with
            // whatever fields are filled in.
            return;
        }
        final SanduBindRequest request = new SanduBindRequest();
        request.setClientPhone(StringUtils.getString(viewHolder.edt_phone));
        request.setPassword(StringUtils.getString(viewHolder.edt_password));
        request.setSmsCode(StringUtils.getString(viewHolder.edt_code));
        request.setDesignerId(designerId);
        // Uses the bean's from value when it is non-empty, otherwise "SD". For example, a null
        // bean or an empty from both give "SD"; a from of "X" gives "X".
        request.setVendor(sanduBean == null || EmptyUtils.isEmpty(sanduBean.getFrom()) ? "SD" : sanduBean.getFrom());
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(ResponseBean response, String msg, String responseJson) {
                try {
                    // org.json getString throws JSONException when "phone" or "token" is absent.
                    // That lands in the catch below and skips every account change.
                    JSONObject result = new JSONObject(responseJson);
                    UserInfoBean user = AccountManager.getInstance().getUser();
                    user.setPhone(result.getString("phone"));
                    // The returned phone becomes both the phone and the user id.
                    user.setUserid(result.getString("phone"));
                    user.setDesignerId(designerId);
                    // The token is stored under the phone just written. This happens before the
                    // user is saved, and the result is set only after both.
                    JMMController.getInstance().SetToken(user.getPhone(), result.getString("token"));
                    AccountManager.getInstance().save(user);
                    setResult(RESULT_OK);
                    finish();
                } catch (JSONException e) {
                    ToastUtil.showMessage("绑定失败");
                }
            }
        };
    }
}
