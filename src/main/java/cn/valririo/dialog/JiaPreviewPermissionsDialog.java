/*
 * Privacy notice with four text views wired to onClick. The two link views open text pages through
 * IntentUtil and leave the dialog showing. Cancel and confirm close it and report through
 * callBack: execute(0) for refusal, execute() for consent. Back cannot close it, so only those two
 * buttons end it.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.ActionSheetUtils;

/**
 * The privacy notice shown on the first start. "同意" runs callBack.execute(), "不同意" runs
 * callBack.execute(0); the user agreement and privacy policy open as pages. Back does not close it.
 */
public class JiaPreviewPermissionsDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    /**
     * Kept from initDialogView so onClick can start the agreement pages; null before that call.
     */
    private Activity activity;
    private DialogViewHolder holder;

    public JiaPreviewPermissionsDialog(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, Dialog dialog, final View layout) {
        // Stored at once, outside the handler's execute, so it is set even before the views are
        // bound.
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.tv_user_agreement.setOnClickListener(JiaPreviewPermissionsDialog.this);
                holder.tv_privacy.setOnClickListener(JiaPreviewPermissionsDialog.this);
                holder.tv_cancel.setOnClickListener(JiaPreviewPermissionsDialog.this);
                holder.tv_confirm.setOnClickListener(JiaPreviewPermissionsDialog.this);
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_preview_permissions_dialog;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Link taps do not dismiss, so the user comes back to the notice after reading.
        switch (v.getId()) {
            case R.id.tv_user_agreement:
                IntentUtil.getInstance().toJiaJMMUserAgreementTxtActivity(activity);
                break;
            case R.id.tv_privacy:
                IntentUtil.getInstance().toJiaJMMAgreementTxtActivity(activity);
                break;
            case R.id.tv_cancel:
                dismiss(dialog);
                // Refusal and consent differ only in which execute overload is called.
                callBack.execute(0);
                break;
            case R.id.tv_confirm:
                dismiss(dialog);
                callBack.execute();
                break;
        }
    }

    /**
     * Bound by viewInject; field names match the view ids switched on in onClick.
     */
    private class DialogViewHolder implements UnMixable {
        TextView tv_user_agreement;
        TextView tv_privacy;
        TextView tv_cancel;
        TextView tv_confirm;
    }
}
