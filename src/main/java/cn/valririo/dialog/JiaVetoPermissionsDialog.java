/*
 * Second-chance dialog after a refusal. The constructor stores the texts, and the init handler
 * writes them into the holder and wires the two buttons. onClick closes the dialog, then calls
 * back. The setters change the title and labels through the holder, so they must run after the
 * init handler. Back cannot close it.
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
 * Asks again after the privacy notice was declined. The cancel button ("再次查看") runs
 * callBack.execute(), the confirm button ("仍不同意") runs callBack.execute(0). The texts can be
 * changed while it shows.
 */
public class JiaVetoPermissionsDialog extends ActionSheetUtils implements View.OnClickListener {
    private CallBack callBack;
    private String content;
    /**
     * Optional second paragraph; null hides its view.
     */
    private String content2;
    private DialogViewHolder holder;

    public JiaVetoPermissionsDialog(CallBack callBack, String content) {
        // Passes null for content2, so tv_content2 is hidden.
        this(callBack, content, null);
    }

    public JiaVetoPermissionsDialog(CallBack callBack, String content, String content2) {
        this.callBack = callBack;
        this.content = content;
        this.content2 = content2;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, Dialog dialog, final View layout) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.tv_content.setText(content);
                // Only null hides the view; any other value is shown as given.
                if (content2 != null) {
                    holder.tv_content2.setText(content2);
                } else {
                    holder.tv_content2.setVisibility(View.GONE);
                }
                holder.tv_cancel.setOnClickListener(JiaVetoPermissionsDialog.this);
                holder.tv_confirm.setOnClickListener(JiaVetoPermissionsDialog.this);
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_veto_permissions_dialog;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
        dialog.setCancelable(false);
    }

    /**
     * Needs holder, which is set in the init handler.
     */
    public void setTitleText(String text) {
        holder.tv_title.setText(text);
    }

    public void setCancelText(String text) {
        holder.tv_cancel.setText(text);
    }

    public void setConfirmText(String text) {
        holder.tv_confirm.setText(text);
    }

    @Override
    public void onClick(View v) {
        dismiss(dialog);
        // Anything other than tv_cancel counts as confirm; only the two buttons are wired, so a
        // confirm tap sends execute(0).
        if (v.getId() == R.id.tv_cancel) {
            callBack.execute();
        } else {
            callBack.execute(0);
        }
    }

    private class DialogViewHolder implements UnMixable {
        TextView tv_title;
        TextView tv_content;
        TextView tv_content2;
        TextView tv_cancel;
        TextView tv_confirm;
    }
}
