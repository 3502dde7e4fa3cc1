/*
 * Intercepts the back key for subclasses. A back key press-down calls Utils.back2Exit and is
 * reported as handled. Every other key event, including the back key's release, goes through
 * normal dispatch.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.utils.Utils;

import android.view.KeyEvent;

public abstract class BaseBack2ExitActivity extends BaseTitleActivity {

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Utils.back2Exit();
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
	
}
