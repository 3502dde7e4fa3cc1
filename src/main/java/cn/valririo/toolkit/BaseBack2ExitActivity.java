package cn.valririo.toolkit;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import air.com.jalreza.homedraw.toolkit.utils.Utils;

/**
 * A home screen: back asks for a second press and then closes the app.
 */
public abstract class BaseBack2ExitActivity extends BaseTitleActivity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Utils.back2Exit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hides the system navigation bar; a swipe from the edge shows it for a while.
     */
    public void hideNavigation(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
