/*
 * Activity that intercepts the back key at dispatch level. Each back key-down goes to
 * Utils.back2Exit and is consumed, while all other events, including the back key release, take
 * the normal dispatch path.
 */
package air.com.jalreza.homedraw.toolkit.ui.activity.base;

import air.com.jalreza.homedraw.toolkit.utils.Utils;

import android.view.KeyEvent;

/**
 * 双击回退键退出APP
 */
public class DoubleClickExitActivity extends BaseActivity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Utils.back2Exit();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
}
