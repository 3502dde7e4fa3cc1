/*
 * Builds a popup around a vertical LinearLayout. addItem appends rows stretched to the popup's
 * width, show drops the popup below the anchor, and dismiss closes it; the dismiss listener goes
 * to the same PopupWindow. The popup's width is fixed once, when the object is constructed.
 */
package air.com.jalreza.homedraw.toolkit.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A drop-down list of item views shown under an anchor view, as wide as the anchor. Tapping
 * outside closes it.
 */
public class QuickAction {
    private final View anchor;
    private final LinearLayout container;
    private final PopupWindow window;

    public QuickAction(View anchor) {
        this.anchor = anchor;
        container = new LinearLayout(anchor.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Before layout the anchor's width is 0, so the popup wraps its content instead; the true
        // argument makes the popup focusable.
        window = new PopupWindow(container, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
    }

    public void addItem(View item) {
        container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void show(int yoffset) {
        // An x offset of 0 lines up the popup's left edge with the anchor's; yoffset moves it down
        // by that many pixels.
        window.showAsDropDown(anchor, 0, yoffset);
    }

    public void dismiss() {
        // With this check, a repeated dismiss, or one made before show, does nothing.
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
