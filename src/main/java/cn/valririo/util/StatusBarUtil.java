package cn.valririo.util;

import android.app.Activity;
import android.view.View;

/**
 * The status bar of a screen: its colour and whether its icons are dark (for a light bar).
 */
public class StatusBarUtil {
    private final Activity activity;

    private StatusBarUtil(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtil getInstance(Activity activity) {
        return new StatusBarUtil(activity);
    }

    /**
     * Colours the status bar with colorRes; with darkIcons true its icons are drawn dark.
     */
    public void setStatusBarMode2(boolean darkIcons, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
