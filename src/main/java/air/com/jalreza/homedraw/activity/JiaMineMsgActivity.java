/*
 * Shows the profile and saves it. The cached user is painted first, then the server's copy
 * replaces it when the fetch in initDataAfterView answers. Saving sends the four trimmed fields,
 * stores the user the server returns, tells other screens through a local "action_update_userinfo"
 * broadcast, and leaves only when no field is empty. The two flags read from the intent decide
 * whether the screen opens home and whether back leaves the app.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaModifyUserInfoRequest;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.GSONUtil;

/**
 * 个人信息: shows and saves the profile fields (name, industry, career, corporation). Extras:
 * "boolean_extra" back2exit (reached from the start, back leaves the app), "boolean_extra2"
 * isEdit (reached from the drawer, saving returns there; otherwise saving goes on to home).
 */
public class JiaMineMsgActivity extends BaseTitleActivity {

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * From "boolean_extra"; when true, back calls Utils.back2Exit instead of finish.
     */
    private boolean back2exit;
    /**
     * From "boolean_extra2"; when true, a successful save just closes, and when false it opens
     * home first.
     */
    private boolean isEdit;

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_mine_msg_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initDataBeforeView() {
        back2exit = getIntent().getBooleanExtra("boolean_extra", false);
        isEdit = getIntent().getBooleanExtra("boolean_extra2", false);
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("个人信息");
        // Fills the fields at once from the stored user, before the request answers; showUser
        // dereferences it, so getUser must return a user here.
        showUser(AccountManager.getInstance().getUser());
    }

    @Override
    protected void initDataAfterView() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        // The token alone identifies whose profile is fetched.
        request.body.token = AccountManager.getInstance().getToken();
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
                // A null response leaves the cached values on screen. Otherwise the fresh user
                // replaces both the cache and the fields, including any text typed before the
                // reply arrived.
                if (responseBean != null) {
                    AccountManager.getInstance().save((UserInfoBean) responseBean);
                    showUser((UserInfoBean) responseBean);
                }
            }
        };
    }

    @Override
    protected void initListener() {
        viewHolder.btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * The phone goes into a TextView and cannot be edited; the other four are EditTexts and match
     * the fields save sends.
     */
    private void showUser(UserInfoBean user) {
        viewHolder.txt_phone.setText(user.getPhone());
        viewHolder.edt_name.setText(user.getName());
        viewHolder.edt_industry.setText(user.getIndustry());
        viewHolder.edt_career.setText(user.getCareer());
        viewHolder.edt_corporation.setText(user.getCorporation());
    }

    private void save() {
        JiaModifyUserInfoRequest request = new JiaModifyUserInfoRequest();
        // The phone is not sent. Trimming turns a field of only spaces into an empty string, which
        // userHaveEmptyMsg can then catch.
        request.body.name = StringUtils.getTrimString(viewHolder.edt_name);
        request.body.industry = StringUtils.getTrimString(viewHolder.edt_industry);
        request.body.career = StringUtils.getTrimString(viewHolder.edt_career);
        request.body.corporation = StringUtils.getTrimString(viewHolder.edt_corporation);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
                // The stored user is parsed from the raw result text rather than taken from
                // responseBean, and the broadcast goes out even when the screen then stays open.
                AccountManager.getInstance().save((UserInfoBean) GSONUtil.fromJson(result, UserInfoBean.class));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_update_userinfo"));
                // the first empty field is named and the screen stays open
                if (AccountManager.getInstance().userHaveEmptyMsg()) {
                    return;
                }
                // When isEdit is true, the screen just closes back to its caller; otherwise home
                // is opened first and then this screen finishes.
                if (!isEdit) {
                    IntentUtil.getInstance().toJiaHomeActivity(activity);
                }
                finish();
            }
        };
    }

    @Override
    public void onBackClick(View view) {
        // back2exit swaps the normal close for Utils.back2Exit.
        if (back2exit) {
            Utils.back2Exit();
        } else {
            finish();
        }
    }

    class ActivityViewHolder extends TitleViewHolder {
        TextView txt_phone;
        EditText edt_name;
        EditText edt_industry;
        EditText edt_career;
        EditText edt_corporation;
        Button btn_save;
    }
}
