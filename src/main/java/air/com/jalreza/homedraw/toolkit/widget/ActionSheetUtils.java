/*
 * Base class for bottom action sheet dialogs. createDialog inflates the subclass's layout, gets a
 * ViewInitHandler from the subclass and runs it to fill the views, then pins the window to the
 * bottom and sets the layout as content. createAndShowDialog builds a new dialog, keeps it in the
 * public dialog field and shows it. show and dismiss print the exceptions they catch instead of
 * passing them on.
 */
package air.com.jalreza.homedraw.toolkit.widget;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class ActionSheetUtils{
    public Dialog dialog;

    protected abstract int geDialogLayout();

    protected abstract ViewInitHandler initDialogView(BaseActivity activity, Dialog dialog, View layout);


    public final Dialog createAndShowDialog(BaseActivity activity) {
        dialog = createDialog(activity);
        show(dialog);
        return dialog;
    }

    public final Dialog createDialog(BaseActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(geDialogLayout(), null);

        return initActionSheetLayout(dialog, layout, initDialogView(activity, dialog, layout));
    }

    /**
     * 实现dialog弹出框
     *
     * @param dialog
     * @param layout
     * @param handler
     * @return
     */
    private Dialog initActionSheetLayout(final Dialog dialog, View layout, ViewInitHandler handler) {

        // A minimum width far larger than any screen makes the sheet stretch across the full
        // window width.
        layout.setMinimumWidth(10000);
        //初始化dialog中的界面
        handler.execute();
        // Views are filled and the window attributes are set before setContentView attaches the
        // layout.
        initActionSheetLocation(dialog);

        dialog.setContentView(layout);
        return dialog;
    }

    public void initActionSheetLocation(Dialog dialog) {
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;// 设置y坐标使dialog紧贴屏幕底部
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        // The edited params are pushed back through onWindowAttributesChanged so the bottom
        // gravity and offsets take effect on the dialog window.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show(Dialog dialog) {
        if (dialog != null) {
            try {
                // A dialog that is already up is dismissed and shown again, rather than shown
                // twice.
                if (dialog.isShowing()) {
                    dismiss(dialog);
                }
                dialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始化界面处理
     *
     */
    public interface ViewInitHandler {
        public void execute();
    }
}
