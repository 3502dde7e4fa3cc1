/*
 * Checks that ToastUtil.showMessage with a string resource id shows that string's text. ToastUtil
 * is initialised with the application, the main looper is idled so the toast appears, and its text
 * is compared with the value of app_name.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import static org.junit.Assert.assertEquals;

import air.com.jalreza.homedraw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void messageByResourceIdShowsTheAppsString() {
        ToastUtil.init(RuntimeEnvironment.getApplication());
        ToastUtil.showMessage(R.string.app_name);
        ShadowLooper.idleMainLooper();
        assertEquals("美家量房", ShadowToast.getTextOfLatestToast());
    }
}
