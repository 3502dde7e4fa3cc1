/*
 * Robolectric tests that launch MainActivity, mostly through AppHost.Screen, and assert which
 * screen, dialog or activity start follows. One HomeServer runs for the whole class, with its
 * address published in the homedraw.server system property. setUp clears the signed-in user so no
 * test inherits a session, and tests that must skip the first-run consent call notFirstRun before
 * launching.
 */
package air.com.jalreza.homedraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.activity.JiaLoginActivity;
import air.com.jalreza.homedraw.activity.SwitchActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JmmMainActivity;
import air.com.jalreza.homedraw.host.AppHost;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import cn.jalreza.lib.MJSdk;
import cn.valririo.common.SPUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.util.AppUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stub.server.HomeServer;

/**
 * The start as a user meets it, against the server stand-in: the consent dialog of the first
 * run, agreeing (on to the guide), declining twice (the app closes), and the routing of a later
 * start by the stored session (home, or login without one).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static HomeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HomeServer.start(0);
        System.setProperty("homedraw.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared so it does not carry over into other test classes run in the
        // same JVM.
        System.clearProperty("homedraw.server");
    }

    @Before
    public void setUp() {
        // This runs before every test; aStoredValidSessionGoesHome signs an account in again
        // itself.
        AccountManager.getInstance().setUser(null);
    }

    /** A start after the first one: the guide has been passed once. */
    private static void notFirstRun() {
        // commit writes synchronously, so the value is stored before the next launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("welcome_version", Context.MODE_PRIVATE)
                .edit().putInt("welcome_version", 5).commit();
    }

    @Test
    public void firstRunShowsTheConsentDialog() {
        AppHost.Screen screen = AppHost.Screen.launch();
        assertEquals(MainActivity.class, screen.top().getClass());
        assertNotNull(screen.dialog());
        assertNotNull(screen.find("用户协议与隐私政策"));
        assertNotNull(screen.find("同意"));
    }

    @Test
    public void agreeingGoesOnToTheGuide() {
        AppHost.Screen screen = AppHost.Screen.launch();
        screen.tap("tv_confirm");
        assertNull(screen.dialog());
        // The wait lets the start sequence finish before the top activity is checked.
        screen.waitFor(2500);
        assertEquals(SwitchActivity.class, screen.top().getClass());
        // the bundled configuration was seeded after consent
        assertTrue(SPUtil.getInstance(screen.top()).getSP("CityList").contains("北京"));
    }

    @Test
    public void decliningTwiceClosesTheApp() {
        AppHost.Screen screen = AppHost.Screen.launch();
        screen.tap("不同意");
        screen.tap("仍不同意");
        // The expected text has line breaks where the literal has spaces, so each space is turned
        // into a newline before the search.
        assertNotNull(screen.find("我们将充分尊重并保护 您的隐私，请您放心".replace(' ', '\n')));
        screen.tap("退出应用");
        assertTrue(screen.closed());
    }

    @Test
    public void aStoredValidSessionGoesHome() throws Exception {
        notFirstRun();
        Application app = RuntimeEnvironment.getApplication();
        // Points the SDK at the local server and at a jmm folder under the app's files directory
        // before the account is signed in.
        MJSdk.configEnv(app, server.address(), app.getFilesDir().getPath() + "/jmm/", null);
        // an account signed in on an earlier run, its profile filled in
        String phone = "13800000001";
        TestAccounts.signIn(phone);

        AppHost.Screen screen = AppHost.Screen.launch();
        assertNull(screen.dialog());
        screen.waitFor(2500);
        assertEquals(JmmMainActivity.class, screen.top().getClass());
        assertTrue(AccountManager.getInstance().getToken().length() > 0);
        // no house yet: the no-house panel with its add and list buttons
        assertNotNull(screen.find("no_data_view"));
        assertNotNull(screen.find("新建房屋"));
    }

    @Test
    public void anAdvertWithoutAClickUrlOpensNothingWhenTapped() throws Exception {
        notFirstRun();
        // Records advert ad1 with exist time 3 and creates an empty file at the matching path
        // under the storage root's jmm/advert folder, so an advert with an image file but no click
        // URL is on record.
        AccountManager.getInstance().setAdvertID("ad1");
        AccountManager.getInstance().setAdvertExistTime(3);
        File image = new File(AppUtil.getStorageRootPath() + "/jmm/advert/ad1");
        image.getParentFile().mkdirs();
        image.createNewFile();
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, a start of an activity that cannot be resolved fails instead of
        // passing silently.
        shadowOf(app).checkActivities(true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        // Taps the next-to-last child of the content frame, which this test treats as the advert.
        content.getChildAt(content.getChildCount() - 2).performClick();
        // Runs posted main-thread work so that any start triggered by the tap is recorded before
        // the check.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRefusedPermissionAfterTheStartOpensTheNextScreenOnce() throws Exception {
        notFirstRun();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Feeds a denied fine-location answer under request code 1 directly, as the system would,
        // then confirms the dialog that follows through tv_confirm.
        a.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Sixty rounds of a 50 ms sleep give background work about 3 seconds of real time, and
        // idling the main looper after each round runs what that work posted.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(JiaLoginActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean the next screen had been opened twice.
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void noSessionGoesToLogin() {
        notFirstRun();
        AppHost.Screen screen = AppHost.Screen.launch();
        screen.waitFor(2500);
        assertEquals(JiaLoginActivity.class, screen.top().getClass());
    }
}
