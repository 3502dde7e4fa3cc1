/*
 * Process-wide singleton around one lazily created, full-screen, focusable PopupWindow that every
 * caller reuses. Each show call swaps in the given content view and then shows the window either
 * as a drop-down under an anchor or at a gravity and offset. dismiss, isShowing and
 * setDismissListener act on that same window, so a listener set by one caller stays until another
 * caller replaces it.
 */
package air.com.jalreza.homedraw.toolkit.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowUtils {
    private static PopupWindowUtils instance;
    private PopupWindow popupWindow;

    public static PopupWindowUtils getInstance() {
        if (instance == null) {
            instance = new PopupWindowUtils();
        }
        return instance;
    }

    /**
     * Creates the window on first use with MATCH_PARENT width and height. Later calls return the
     * same object, so the settings made here are applied only once.
     */
    public PopupWindow getPopupWindow() {

        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //点击外部dissmiss
            popupWindow.setOutsideTouchable(true);
            //设置可以触及
            popupWindow.setTouchable(true);
            //设置获取焦点
            popupWindow.setFocusable(true);
            //设置背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.update();
        }
        return popupWindow;
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        final PopupWindow popupWindow = getPopupWindow();
        popupWindow.setOnDismissListener(dismissListener);
    }

    public void showAsDropDown(View contentView, View view) {
        final PopupWindow popupWindow = getPopupWindow(contentView);
        showPopupWindow(popupWindow, view);
    }

    public void showAtLocation(View contentView, View view, int gravity, int x, int y) {
        final PopupWindow popupWindow = getPopupWindow(contentView);
        showPopupWindow(popupWindow, view, gravity, x, y);
    }

    private PopupWindow getPopupWindow(View contentView) {
        PopupWindow popupWindow = getPopupWindow();
        popupWindow.setContentView(contentView);
        return popupWindow;
    }

    private void showPopupWindow(PopupWindow popupWindow, View view) {
        // Showing an already visible window again is skipped, though the content view has still
        // been passed to setContentView just before.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        }

    }

    private void showPopupWindow(PopupWindow popupWindow, View view, int gravity, int x, int y) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, gravity, x, y);
        }

    }

    public void dismiss() {
        PopupWindow popupWindow = getPopupWindow();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return getPopupWindow().isShowing();
    }
}
