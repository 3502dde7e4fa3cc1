/*
 * Compares the running version name with verInfo.versionNo from the extra. Equal strings close the
 * screen with a toast; any other value, older or newer, shows both versions and an update action.
 * The action opens this package's store page through a market: URI. finish is overridden so that
 * each close through it clears the application's updating flag.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.response.JiaVersionUpdateResponse;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * 版本更新: the newest version ("bean_extra") against the running one. A newer one is offered from
 * the app store; when the running one is the newest the screen closes with a note. The app counts
 * as updating while the screen is open.
 */
public class JiaUpdateVersionActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private JiaVersionUpdateResponse verInfo;

    class ActivityViewHolder extends TitleViewHolder {
        TextView tv_text, tv_action;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_text_action_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initDataBeforeView() {
        verInfo = (JiaVersionUpdateResponse) getIntent().getSerializableExtra("bean_extra");
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.tv_head_title.setText("版本更新");
        // This is plain string equality, so "1.2" against "1.2.0" counts as different and an
        // update is offered.
        if (Utils.getVersionName().equals(verInfo.versionNo)) {
            ToastUtil.showMessage("当前已是最新版本");
            finish();
            return;
        }
        viewHolder.tv_text.setText(String.format("当前版本%s，最新版本%s", Utils.getVersionName(), verInfo.versionNo));
        viewHolder.tv_action.setText("立即更新");
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme is handled by whatever store app is installed; with none
                    // installed, startActivity throws ActivityNotFoundException.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showMessage("没有可用的应用商店");
                }
            }
        });
    }

    @Override
    public void finish() {
        // The flag is cleared before the superclass finish runs, including the early finish when
        // the app is already up to date.
        MyApplication.getInstance().SetUpdateing(false);
        super.finish();
    }
}
