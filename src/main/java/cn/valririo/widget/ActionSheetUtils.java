/*
 * Template for action-sheet dialogs anchored at the bottom. createDialog inflates the subclass
 * layout, runs the subclass view setup, moves the window to the bottom and installs the view;
 * createAndShowDialog then shows it. Subclasses supply only the layout id and the setup handler.
 */
package cn.valririo.widget;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class ActionSheetUtils {
    /**
     * Set only by createAndShowDialog; calling createDialog alone leaves it unchanged.
     */
    public Dialog dialog;

    public final Dialog createAndShowDialog(Activity activity) {
        dialog = createDialog(activity);
        show(dialog);
        return dialog;
    }

    public final Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(geDialogLayout(), null);

        return initActionSheetLayout(dialog, view, initDialogView(activity, dialog, view));
    }

    protected abstract ViewInitHandler initDialogView(Activity activity, Dialog dialog, View view);

    protected abstract int geDialogLayout();

    private Dialog initActionSheetLayout(Dialog dialog, View view, ViewInitHandler handler) {

        // A width far larger than any screen makes the sheet stretch across the full window width.
        view.setMinimumWidth(10000);
        // The subclass setup runs on the inflated view before it becomes the content view.
        handler.execute();

        // set a large value put it in bottom
        initActionSheetLocation(dialog);
        dialog.setContentView(view);
        return dialog;
    }

    public void initActionSheetLocation(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show(Dialog dialog) {
        if (dialog == null) return;
        try {
            // A dialog that is already on screen is dismissed before show is called again; runtime
            // errors from either step are printed and ignored.
            if (dialog.isShowing()) {
                dismiss(dialog);
            }
            dialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null or hidden dialog, so it may be called repeatedly.
     */
    public void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public interface ViewInitHandler {
        void execute();
    }
}
