/*
 * Checks AccountManager's field checks on a Robolectric EditText: a phone must be 11 digits
 * starting with 1, a password at least 6 characters and a verification code exactly 4. Each check
 * returns true on an error. The test reads the last error toast through ShadowToast after idling
 * the main looper.
 */
package air.com.jalreza.homedraw.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private final AccountManager manager = AccountManager.getInstance();
    private EditText field;

    @Before
    public void setUp() {
        // ToastUtil is given the application before each test so the checks' error toasts can be
        // shown and read back.
        ToastUtil.init(RuntimeEnvironment.getApplication());
        field = new EditText(RuntimeEnvironment.getApplication());
    }

    @Test
    public void phoneMustBeElevenDigitsStartingWithOne() {
        field.setText("13800138000");
        assertFalse(manager.hasPhoneError(field));
        field.setText("1380013800");
        // 1380013800 has ten digits and 23800138000 starts with 2, so both are refused.
        assertTrue(manager.hasPhoneError(field));
        field.setText("23800138000");
        assertTrue(manager.hasPhoneError(field));
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordNeedsSixCharactersAndCodeExactlyFour() {
        field.setText("12345");
        assertTrue(manager.hasPasswordError(field));
        ShadowLooper.idleMainLooper();
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        field.setText("123456");
        assertFalse(manager.hasPasswordError(field));

        // The code is refused at five digits and at three, so a code that is too long and one that
        // is too short both fail.
        field.setText("12345");
        assertTrue(manager.hasAuthError(field));
        field.setText("123");
        assertTrue(manager.hasAuthError(field));
        ShadowLooper.idleMainLooper();
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
        field.setText("1234");
        assertFalse(manager.hasAuthError(field));
    }
}
