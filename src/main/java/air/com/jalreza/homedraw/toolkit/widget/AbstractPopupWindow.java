/*
 * Popup base class whose three show overloads all go through init, which stores the anchor view
 * and callback and then asks the subclass for its content view; a null view means nothing is
 * shown. Showing and dismissing go through the PopupWindowUtils singleton, so every subclass
 * shares one PopupWindow, and dismiss closes whichever popup is currently up.
 */
package air.com.jalreza.homedraw.toolkit.widget;

import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;

import android.view.View;

public abstract class AbstractPopupWindow<T> {
    protected View parent;
    protected CallBack<T> callBack;

    public void show(BaseActivity activity, View parent) {
        // No callback is passed here, so callBack is left null for the subclass's getDialogView.
        View view = init(activity, parent, null);
        if (view != null) {
            PopupWindowUtils.getInstance().showAsDropDown(view, parent);
        }
    }

    public void show(BaseActivity activity, View parent, CallBack<T> callBack) {
        View view = init(activity, parent, callBack);
        if (view != null) {
            PopupWindowUtils.getInstance().showAsDropDown(view, parent);
        }
    }

    public void show(BaseActivity activity, View parent, int gravity, int x, int y, CallBack<T> callBack) {
        View view = init(activity, parent, callBack);
        if (view != null) {
            PopupWindowUtils.getInstance().showAtLocation(view, parent, gravity, x, y);
        }
    }

    public View init(BaseActivity activity, View parent, CallBack<T> callBack) {
        this.parent = parent;
        this.callBack = callBack;
        // 在实体类中实现实际的显示
        return getDialogView(activity);
    }

    // 获取dialog的内容（形参 和 dialog设置过程）
    protected abstract View getDialogView(BaseActivity activity);

    public void dismiss() {
        PopupWindowUtils.getInstance().dismiss();
    }
}
