/*
 * Tutorial prompt whose init handler binds cancel and confirm to onClick. onClick always closes
 * the dialog and calls back only for confirm. Unlike the permission dialogs, it makes no
 * setCancelable call.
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

import cn.valririo.widget.ActionSheetUtils;

/**
 * Offers the video tutorial; "去观看" runs callBack.execute(), "取消" only closes.
 */
public class JiaVideoLearningDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    private DialogViewHolder holder;

    public JiaVideoLearningDialog(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, Dialog dialog, final View layout) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.tv_cancel.setOnClickListener(JiaVideoLearningDialog.this);
                holder.tv_confirm.setOnClickListener(JiaVideoLearningDialog.this);
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_video_learning_dialog;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        // Without setCancelable here, back behaves as ActionSheetUtils or the Dialog default
        // leaves it.
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    @Override
    public void onClick(View v) {
        dismiss(dialog);
        // Cancel needs no branch, because dismissing is its whole effect.
        if (v.getId() == R.id.tv_confirm) {
            callBack.execute();
        }
    }

    private class DialogViewHolder implements UnMixable {
        TextView tv_cancel;
        TextView tv_confirm;
    }
}
