/*
 * Runs when the guide's start button is tapped, then routes the user and finishes itself. With the
 * settings flag set, it first opens the app's system details page. It then asks MJSdk
 * synchronously for a still-valid token. With no token it opens login. Otherwise it stores the
 * token in AccountManager and opens either the profile editor (personal info never edited and some
 * user field empty) or home.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The guide shown on the first start. "立即体验" routes as the start screen does: login without a
 * session the server still knows, else the profile while it is incomplete, else home. With
 * "boolean_extra" (isToSetting) true the app's system settings open first, so that refused
 * permissions can be granted.
 */
public class SwitchActivity extends BaseTitleActivity implements View.OnClickListener {
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Read from "boolean_extra", false when absent.
     */
    private boolean isToSetting;

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_switch_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initDataBeforeView() {
        isToSetting = getIntent().getBooleanExtra("boolean_extra", false);
    }

    /**
     * Left empty, so no header text is set.
     */
    @Override
    protected void initViewDisplayHead() {
    }

    @Override
    protected void initListener() {
        viewHolder.btn_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isToSetting) {
            // Starting settings does not wait for the user to return. The routing below still runs
            // during the same click.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
        }
        String token = null;
        try {
            JSONObject r = new JSONObject(MJSdk.getInstance().Execute(new MJSdkReqBean.SdkCheckToken().getString()));
            // A missing errorCode reads as -1, so only an explicit 0 yields a token.
            if (r.optInt("errorCode", -1) == 0) {
                // optString gives an empty string when the result has no token key. token is
                // therefore null only when errorCode is not 0 or parsing failed.
                token = r.optJSONObject("result").optString("token");
            }
        } catch (JSONException e) {
            // On a parse failure token stays null, so the user is sent to login.
            e.printStackTrace();
        }
        if (token == null) {
            IntentUtil.getInstance().toJiaLoginActivity(activity);
        } else if (!AccountManager.getInstance().getEditedPersonalInfo() && AccountManager.getInstance().userHaveEmptyMsg()) {
            AccountManager.getInstance().setToken(token);
            IntentUtil.getInstance().toJiaMyMsgActivity(activity, true, false);
        } else {
            AccountManager.getInstance().setToken(token);
            IntentUtil.getInstance().toJiaHomeActivity(activity);
        }
        finish();
    }

    class ActivityViewHolder extends TitleViewHolder {
        TextView btn_start;
    }
}
