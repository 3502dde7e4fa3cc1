/*
 * Each row opens another screen or runs an action, all through one onClick switch. The ruler
 * checkbox is the only value this screen keeps, in its own shared-preferences file. Backup and
 * restore open the two list screens that call the engine, and the update row asks the application
 * to check the version. Signing out ends the engine session and clears the app account, then opens
 * login.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.common.manager.AccountManager;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.jalreza.lib.JMMController;

/**
 * 设置 of the older home: the ruler's rounding (GPValues.MEASURE_SETTING), house backups, WeChat
 * binding, feedback, about, the version check and signing out.
 */
public class JiaSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    class ActivityViewHolder extends TitleViewHolder {
        CheckBox cb_measure_setting;
        LinearLayout ly_backup, ly_restore, ly_wx_bind, ly_sugestion, ly_about, ly_update, ly_logout;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_setting_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.tv_head_title.setText("设置");
        // The preference file and the key have the same name; when nothing has been saved, the box
        // shows checked because the default is true.
        viewHolder.cb_measure_setting.setChecked(getSharedPreferences(GPValues.MEASURE_SETTING, MODE_PRIVATE).getBoolean(GPValues.MEASURE_SETTING, true));
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.cb_measure_setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved with apply, which writes in the background without blocking
                // the UI thread.
                getSharedPreferences(GPValues.MEASURE_SETTING, MODE_PRIVATE).edit().putBoolean(GPValues.MEASURE_SETTING, isChecked).apply();
            }
        });
        // All seven rows use this activity as their click listener; a row left out of this array
        // would not respond, even though onClick has a case for it.
        for (View v : new View[]{viewHolder.ly_backup, viewHolder.ly_restore, viewHolder.ly_wx_bind, viewHolder.ly_sugestion,
                viewHolder.ly_about, viewHolder.ly_update, viewHolder.ly_logout}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_backup:
                IntentUtil.getInstance().toJiaBackupListActivity(activity);
                break;
            case R.id.ly_restore:
                IntentUtil.getInstance().toJiaRestoreListActivity(activity);
                break;
            case R.id.ly_wx_bind:
                IntentUtil.getInstance().toJiaWxBindActivity(activity);
                break;
            case R.id.ly_sugestion:
                IntentUtil.getInstance().toJiaSugestionActivity(activity);
                break;
            case R.id.ly_about:
                IntentUtil.getInstance().toJiaAboutActivitys(activity);
                break;
            case R.id.ly_update:
                MyApplication.getInstance().checkVersion(true);
                break;
            case R.id.ly_logout:
                // The engine session is ended first, then the app's account data is cleared, then
                // login is opened; this screen does not finish itself here.
                JMMController.getInstance().Logout();
                AccountManager.getInstance().logout(activity);
                IntentUtil.getInstance().toJiaLoginActivity(activity);
                break;
            default:
                break;
        }
    }
}
