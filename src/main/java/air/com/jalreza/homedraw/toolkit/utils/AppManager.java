package air.com.jalreza.homedraw.toolkit.utils;

import air.com.jalreza.homedraw.MyApplication;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities opened through BaseActivity so they can all be closed at once, and gives
 * the application context to code that has no activity at hand.
 */
public class AppManager {
    private static final List<Activity> activityStack = new ArrayList<Activity>();

    public static Application getApplication() {
        return MyApplication.getInstance();
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes every activity still open, newest first, and forgets them.
     */
    public static void finishAllActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Leaves the app by closing all of its activities.
     */
    public static void appExit() {
        finishAllActivity();
    }
}
