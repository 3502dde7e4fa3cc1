/*
 * Action-sheet message dialog. When the sheet builds its view, the holder is filled, the message
 * is set and one of two button rows is shown. onClick routes clicks by view id: cancel calls
 * callBack.execute(1), either confirm calls execute() with no argument, and both then dismiss. A
 * null callback only dismisses. The text setters write into the holder, so they work only once the
 * view exists.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.widget.ActionSheetUtils;

/**
 * Message dialog. With show true it has cancel and confirm; with show false only confirm.
 * Confirm runs callBack.execute(), cancel runs callBack.execute(1).
 */
public class JiaBaseDialog extends ActionSheetUtils implements View.OnClickListener {
    /**
     * This uses the raw CallBack type, because execute is called with no argument on confirm and
     * with 1 on cancel.
     */
    private CallBack callBack;
    private DialogViewHolder holder;
    private String content;
    private boolean show;

    public JiaBaseDialog(CallBack callBack, String content, boolean show) {
        this.callBack = callBack;
        this.content = content;
        this.show = show;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, Dialog dialog, final View layout) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.tv_content.setText(content);
                // Exactly one of the two button rows is visible.
                if (show) {
                    holder.ly_bottom.setVisibility(View.VISIBLE);
                    holder.ly_confirm.setVisibility(View.GONE);
                } else {
                    holder.ly_bottom.setVisibility(View.GONE);
                    holder.ly_confirm.setVisibility(View.VISIBLE);
                }
                // All three buttons get the listener even though one row is hidden, so the visible
                // row works whichever value show had.
                holder.tv_confirm.setOnClickListener(JiaBaseDialog.this);
                holder.tv_confirm2.setOnClickListener(JiaBaseDialog.this);
                holder.tv_cancel.setOnClickListener(JiaBaseDialog.this);
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_base_dialog;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
    }

    @Override
    public void onClick(View v) {
        // Click ids not listed here fall through, which neither calls back nor dismisses.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (callBack != null) {
                    callBack.execute(1);
                }
                // The callback runs before dismiss, so it runs while the dialog is still showing.
                dismiss(dialog);
                break;
            case R.id.tv_confirm:
            case R.id.tv_confirm2:
                if (callBack != null) {
                    callBack.execute();
                }
                dismiss(dialog);
                break;
        }
    }

    /** Shows the title line above the message. Called once the dialog is shown. */
    public void setTitleText(String title) {
        // holder is created only inside the ViewInitHandler, so calling this before the view is
        // built throws NullPointerException.
        holder.tv_title.setText(title);
        holder.tv_title.setVisibility(View.VISIBLE);
    }

    public void setConfirmText(String text) {
        // Both confirm labels are set so the text matches whichever button row show made visible.
        holder.tv_confirm.setText(text);
        holder.tv_confirm2.setText(text);
    }

    public void setCancelText(String text) {
        holder.tv_cancel.setText(text);
    }

    private class DialogViewHolder implements UnMixable {
        TextView tv_title;
        TextView tv_content;
        LinearLayout ly_bottom;
        LinearLayout ly_confirm;
        TextView tv_cancel;
        TextView tv_confirm;
        TextView tv_confirm2;
    }
}
