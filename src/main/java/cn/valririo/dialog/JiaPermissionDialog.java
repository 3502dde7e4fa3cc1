/*
 * Storage permission prompt built on ActionSheetUtils. The init handler wires three text buttons
 * to onClick, which closes the dialog and then reports the choice as a code to
 * callBack.execute(int). Back cannot cancel it, so one of the three buttons must end it.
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
 * Asks for access to the phone's storage. The answer goes to callBack.execute(int): 1 agree,
 * 2 refuse, 3 refuse and do not ask again.
 */
public class JiaPermissionDialog extends ActionSheetUtils implements View.OnClickListener {
    /**
     * Receives exactly one code per tap: 1, 2 or 3.
     */
    private CallBack callBack;
    private DialogViewHolder holder;

    public JiaPermissionDialog(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, Dialog dialog, final View layout) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.tv_agree.setOnClickListener(JiaPermissionDialog.this);
                holder.tv_refuse.setOnClickListener(JiaPermissionDialog.this);
                holder.tv_never.setOnClickListener(JiaPermissionDialog.this);
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_permission_dialog;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Closed before the code is sent, whichever button was hit.
        dismiss(dialog);
        // For example, tapping tv_never dismisses and then calls execute(3); a view with any other
        // id would only close the dialog.
        switch (v.getId()) {
            case R.id.tv_agree:
                callBack.execute(1);
                break;
            case R.id.tv_refuse:
                callBack.execute(2);
                break;
            case R.id.tv_never:
                callBack.execute(3);
                break;
        }
    }

    /**
     * Bound by viewInject; each field name matches a view id used in onClick.
     */
    private class DialogViewHolder implements UnMixable {
        TextView tv_agree;
        TextView tv_refuse;
        TextView tv_never;
    }
}
