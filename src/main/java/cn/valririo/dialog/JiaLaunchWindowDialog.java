/*
 * Shows a picture in an ActionSheetUtils dialog and reports taps through a CallBack. The returned
 * ViewInitHandler binds the holder's views and sends taps on both images to onClick.
 * initActionSheetLocation sets the window animation and whether back cancels. setImage writes into
 * the holder, so it works only after that handler has run.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.CommonUtil;

/**
 * The server's launch window as a picture: tapping it runs callBack.execute() and closes it. With
 * canClose false it has no close button and back does not close it.
 */
public class JiaLaunchWindowDialog extends ActionSheetUtils implements View.OnClickListener {
    /**
     * Run with no argument, and only for taps on the picture.
     */
    private CallBack callBack;
    /**
     * Drives both the close button's visibility and Dialog.setCancelable, so the two always agree.
     */
    private boolean canClose;
    private DialogViewHolder holder;

    public JiaLaunchWindowDialog(CallBack callBack, boolean canClose) {
        this.callBack = callBack;
        this.canClose = canClose;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, Dialog dialog, final View layout) {
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new DialogViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                holder.img_window.setOnClickListener(JiaLaunchWindowDialog.this);
                holder.img_close.setOnClickListener(JiaLaunchWindowDialog.this);
                // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
                holder.img_close.setVisibility(canClose ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.jia_launch_window_dialog;
    }

    @Override
    public void initActionSheetLocation(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
        dialog.setCancelable(canClose);
    }

    /** Shows the picture saved at path. */
    public void setImage(Activity activity, String path) {
        // Needs holder, which is null until the init handler has run.
        holder.img_window.setImageBitmap(CommonUtil.getBitmapFromPath(path));
    }

    @Override
    public void onClick(View v) {
        // Both views close the dialog first; only the picture then calls back, so the close button
        // ends it silently.
        dismiss(dialog);
        if (v.getId() == R.id.img_window) {
            callBack.execute();
        }
    }

    /**
     * Filled by ViewUtils.viewInject from layout; the field names match view ids, as
     * R.id.img_window in onClick shows.
     */
    private class DialogViewHolder implements UnMixable {
        ImageView img_window;
        ImageView img_close;
    }
}
