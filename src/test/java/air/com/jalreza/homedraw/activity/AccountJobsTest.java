/*
 * Runs the account screens against a HomeServer started once for the class on a free port; before
 * each test, both the engine (MJSdk.configEnv) and GPActionCode.IP are pointed at it. Standard
 * output is teed into a shared buffer so smsCode can pull the code the server prints for a phone.
 * Each test uses a fresh phone from newPhone, so registrations never collide. Screens are built
 * with Robolectric, filled through their EditTexts and clicked, and asynchronous replies are
 * awaited with waitFor, which polls while idling the main looper. Results are checked on the
 * screen left, the next started activity, AccountManager and the engine's own token check.
 */
package air.com.jalreza.homedraw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.widget.DrawerView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.HomeServer;

/**
 * The account jobs through their screens, against the server stand-in: register, log in (and the
 * wrong password and bad phone refusals), reset the password, complete the profile, log out and
 * cancel the account from the drawer. SMS codes are read from the server's log, as a user reads
 * them from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static HomeServer server;
    private static PrintStream stdout;
    /**
     * Written under its own lock by the teed System.out and read under the same lock by smsCode.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Counter behind newPhone; it is static so phones stay distinct across the per-test instances.
     */
    private static int phones = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        stdout = System.out;
        // Every byte goes to log and to the original stream, so output still shows while the tests
        // can search it.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (log) {
                    log.write(b);
                }
                stdout.write(b);
            }
        }, true, "UTF-8"));
        // Port 0 lets the server take a free port; its address is then published as a system
        // property and handed to the engine in setUp.
        server = HomeServer.start(0);
        System.setProperty("homedraw.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        // Undone in reverse: the server stops, the property is cleared and the original System.out
        // comes back.
        server.stop();
        System.clearProperty("homedraw.server");
        System.setOut(stdout);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test reconfigures the engine on this server, with its files under the app's files
        // dir in jmm/.
        MJSdk.configEnv(app, server.address(), app.getFilesDir().getPath() + "/jmm/", null);
        // Clears any user left by an earlier test, so each screen starts signed out.
        AccountManager.getInstance().setUser(null);
        // read once per class loading; this run's server is the app's setting
        GPActionCode.IP = server.address();
    }

    /**
     * 139 followed by the counter padded to eight digits: the first call gives 13900000001, an
     * 11-digit number.
     */
    private static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    /**
     * Polls up to 300 times with 20 ms sleeps, about 6 s in all, idling the main looper each round
     * so posted results land; the last check fails the test with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idles the looper first so that a toast posted by a handler is already shown.
     */
    private static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String smsCode(final String phone) throws Exception {
        // the code is read once the app shows it was sent, as a user sees it
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码已发送".equals(toast());
            }
        });
        // Matches four digits after this phone's own line, so codes sent to other phones are
        // ignored.
        final Pattern p = Pattern.compile("SMS code for " + phone + ": (\\d{4})");
        final String[] code = new String[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String text;
                // Copied under the lock, since server threads may still be writing.
                synchronized (log) {
                    text = log.toString("UTF-8");
                }
                Matcher m = p.matcher(text);
                // Keeps the last match, which is the most recent code sent to this phone.
                while (m.find()) {
                    code[0] = m.group(1);
                }
                return code[0] != null;
            }
        });
        // Cleared so that a later request for the same phone cannot match this code again.
        log.reset();
        return code[0];
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Gives null when no activity was started, so asserts can compare class names directly.
     */
    private static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Registers through JiaRegisterActivity: asks for a code, types it with the password and waits
     * until the screen finishes.
     */
    private void register(String phone, String password) throws Exception {
        final Activity a = Robolectric.buildActivity(JiaRegisterActivity.class).setup().get();
        type(a, R.id.edt_phone, phone);
        a.findViewById(R.id.btn_get_auth).performClick();
        type(a, R.id.edt_auth, smsCode(phone));
        type(a, R.id.edt_password, password);
        a.findViewById(R.id.btn_register).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /**
     * Returns right after the click without waiting; callers check the toast, the finishing state
     * or the next screen themselves.
     */
    private Activity login(String phone, String password) {
        Activity a = Robolectric.buildActivity(JiaLoginActivity.class).setup().get();
        type(a, R.id.edt_phone, phone);
        type(a, R.id.edt_password, password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    /**
     * Asks the engine to check its stored token; the tests below expect 0 as errorCode after a
     * login and non-zero after a logout or a refused login.
     */
    private static int checkToken() throws Exception {
        return new JSONObject(MJSdk.getInstance().Execute(new MJSdkReqBean.SdkCheckToken().getString())).getInt("errorCode");
    }

    @Test
    public void aNewUserRegisters() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        assertEquals("注册成功，请登录", toast());
        // The engine login succeeds with the password just registered.
        assertTrue(MJSdk.login(phone, "secret1", null));
    }

    @Test
    public void loginKeepsTheSessionAndAsksForTheProfile() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        Activity a = login(phone, "secret1");
        assertTrue(a.isFinishing());
        Intent profile = next(a);
        assertEquals(JiaMineMsgActivity.class.getName(), screen(profile));
        assertTrue(profile.getBooleanExtra("boolean_extra", false));
        assertEquals(phone, AccountManager.getInstance().getUser().getPhone());
        // the engine holds the same session: the next start passes its token check
        assertEquals(0, checkToken());
        assertEquals(MJSdk.getToken().getString("token"), AccountManager.getInstance().getToken());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // Signs the engine out first so the token check below reflects only the refused login.
        MJSdk.getInstance().Execute(new MJSdkReqBean.SdkLogoutReq().getString());
        Activity a = login(phone, "secret2");
        assertEquals("手机号或密码错误", toast());
        assertFalse(a.isFinishing());
        assertNull(next(a));
        // A refused login leaves AccountManager with an empty token and the engine with no valid
        // session.
        assertEquals("", AccountManager.getInstance().getToken());
        assertNotEquals(0, checkToken());
    }

    @Test
    public void emptyOrMalformedPhoneIsCaughtBeforeSending() {
        // An empty number, a ten-digit number starting with 2 and a six-digit number are each
        // refused on the screen with the same toast, and no next screen is started.
        for (String phone : new String[]{"", "2391234567", "139123"}) {
            Activity a = login(phone, "secret1");
            assertEquals("请输入正确的手机号码", toast());
            assertNull(next(a));
        }
    }

    @Test
    public void passwordIsResetWithTheSmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        final Activity a = Robolectric.buildActivity(JiaForgetPasswordActivity.class).setup().get();
        type(a, R.id.edt_phone, phone);
        a.findViewById(R.id.btn_get_auth).performClick();
        type(a, R.id.edt_auth, smsCode(phone));
        type(a, R.id.edt_password, "newpass1");
        // Submitting the code with a new password finishes the screen and opens login; afterwards
        // only the new password works in the engine.
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals(JiaLoginActivity.class.getName(), screen(next(a)));
        assertFalse(MJSdk.login(phone, "secret1", null));
        assertTrue(MJSdk.login(phone, "newpass1", null));
    }

    @Test
    public void profileIsShownEditedAndLeadsHome() throws Exception {
        final String phone = newPhone();
        register(phone, "secret1");
        login(phone, "secret1");
        // Opened with the same boolean_extra that login sets, plus boolean_extra2 false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaMineMsgActivity.class)
                .putExtra("boolean_extra", true).putExtra("boolean_extra2", false);
        final Activity a = Robolectric.buildActivity(JiaMineMsgActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the server's profile is shown (its request's progress dialog closed) before typing
                Dialog loading = ShadowDialog.getLatestDialog();
                return phone.equals(((TextView) a.findViewById(R.id.txt_phone)).getText().toString())
                        && (loading == null || !loading.isShowing());
            }
        });
        type(a, R.id.edt_name, "张三");
        // Saving with only a name is refused with the industry prompt, and the screen stays open.
        a.findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请填写行业".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(a.isFinishing());
        type(a, R.id.edt_industry, "装修");
        type(a, R.id.edt_career, "设计师");
        type(a, R.id.edt_corporation, "美家");
        a.findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        // A complete save opens the main screen, named here by class name; AccountManager then has
        // no empty profile fields and holds the typed career.
        assertEquals("air.com.jalreza.homedraw.activity.mjlfv612.JmmMainActivity", screen(next(a)));
        assertFalse(AccountManager.getInstance().userHaveEmptyMsg());
        assertEquals("设计师", AccountManager.getInstance().getUser().getCareer());
    }

    /** The drawer on a screen of the signed-in user, its item tapped and the question confirmed. */
    private BaseActivity confirmInDrawer(int item) {
        // A bare BaseActivity hosts a new DrawerView as its content, so the drawer item and its
        // confirm dialog work without the home screen.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DrawerView drawer = new DrawerView(home);
        home.setContentView(drawer);
        drawer.findViewById(item).performClick();
        // The tap raises a confirm dialog; pressing tv_confirm is the user's yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        return home;
    }

    @Test
    public void drawerLogsOutToLogin() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        login(phone, "secret1");
        BaseActivity home = confirmInDrawer(R.id.txt_logout);
        // Logout finishes at once, so no wait is needed before checking the screen, the cleared
        // token and the engine's failed token check.
        assertTrue(home.isFinishing());
        assertEquals(JiaLoginActivity.class.getName(), screen(next(home)));
        assertEquals("", AccountManager.getInstance().getToken());
        assertNotEquals(0, checkToken());
    }

    @Test
    public void drawerCancelsTheAccount() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        login(phone, "secret1");
        final BaseActivity home = confirmInDrawer(R.id.txt_cancelAccount);
        // Unlike logout, cancelling finishes the screen later, so the finish is awaited.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.isFinishing();
            }
        });
        assertEquals(JiaLoginActivity.class.getName(), screen(next(home)));
        assertNotEquals(0, checkToken());
        // After cancelling, the old credentials no longer log in through the engine.
        assertFalse(MJSdk.login(phone, "secret1", null));
    }
}
