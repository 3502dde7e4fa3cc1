/*
 * Action-sheet dialog offering two ways on, with a describing line for each under the title. The
 * holder is filled when the sheet builds its view, and the cancel button is hidden when show is
 * false. Any click first dismisses, then calls the callback: execute() for confirm and execute(0)
 * for any other view. The setters write into the holder, so they work only after the view is
 * built.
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
 * A choice between two ways on: a title, one line describing each button, and the buttons.
 * Confirm runs callBack.execute(), cancel runs callBack.execute(0); with show false there is no
 * cancel button.
 */
public class JiaBaseDialog2 extends ActionSheetUtils implements View.OnClickListener {
    /**
     * This must be non-null, because onClick calls it without a check after dismissing.
     */
    private CallBack callBack;
    private String title;
    private String confirmDesc;
    private String cancelDesc;
    private boolean show;
    private DialogViewHolder holder;

    public JiaBaseDialog2(CallBack callBack, String title, String confirmDesc, String cancelDesc, boolean show) {
        this.callBack = callBack;
        this.title = title;
        this.confirmDesc = confirmDesc;
        this.cancelDesc = cancelDesc;
        this.show = show;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, Dialog dialog, final View layout) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.tv_title.setText(title);
                holder.tv_confirm_desc.setText(confirmDesc);
                holder.tv_cancel_desc.setText(cancelDesc);
                // With show false only tv_cancel is hidden; the cancelDesc line set above stays
                // visible.
                holder.tv_cancel.setVisibility(show ? View.VISIBLE : View.GONE);
                holder.tv_cancel.setOnClickListener(JiaBaseDialog2.this);
                holder.tv_confirm.setOnClickListener(JiaBaseDialog2.this);
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_base_dialog2;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    public void setTitleText(String text) {
        holder.tv_title.setText(text);
    }

    public void setConfirmText(String text) {
        holder.tv_confirm.setText(text);
    }

    public void setCancelText(String text) {
        holder.tv_cancel.setText(text);
    }

    /**
     * resId goes straight to setBackgroundResource, so it must name a drawable or colour resource.
     */
    public void setCancelBackGround(int resId) {
        holder.tv_cancel.setBackgroundResource(resId);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the callback here, the opposite order from JiaBaseDialog.
        dismiss(dialog);
        if (v.getId() == R.id.tv_confirm) {
            callBack.execute();
        } else {
            // Any click that is not tv_confirm is treated as cancel.
            callBack.execute(0);
        }
    }

    private class DialogViewHolder implements UnMixable {
        TextView tv_title;
        TextView tv_confirm_desc;
        TextView tv_cancel_desc;
        TextView tv_cancel;
        TextView tv_confirm;
    }
}
