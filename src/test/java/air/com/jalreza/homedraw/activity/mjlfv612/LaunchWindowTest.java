/*
 * Launches the whole app through AppHost.Screen as a user who is already signed in. Each test
 * chooses the HomeServer's launch window and version through the system properties named by WINDOW
 * and VERSION, and clearSettings() removes both so that a later test which sets neither runs
 * without them. signIn() runs before each test with a new phone number and clears the old user.
 * startUntil() and until() poll the screen's top activity, and startTwiceUntilThePicture() needs
 * two launches because the picture window is shown from a cached file.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.TestAccounts;
import air.com.jalreza.homedraw.activity.JiaLauWindowActivity;
import air.com.jalreza.homedraw.activity.JiaLaunchWindowActivity;
import air.com.jalreza.homedraw.activity.JiaUpdateVersionActivity;
import air.com.jalreza.homedraw.activity.ailf.JiaCloudServerActivity;
import air.com.jalreza.homedraw.host.AppHost;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.util.AppUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import stub.server.HomeServer;

/**
 * The home's start of a signed-in user against the server stand-in: each kind of launch window
 * the server announces, and the drawer's update check with a newer and with the same version.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchWindowTest {
    private static final String WINDOW = "homedraw.server.launchWindow", VERSION = "homedraw.server.version";
    private static HomeServer server;
    /**
     * Static, so it keeps counting across the tests of the class; signIn() turns it into
     * 13700000001, 13700000002 and so on, a new account for each test on the shared server.
     */
    private static int phones = 0;
    private AppHost.Screen screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HomeServer.start(0);
        System.setProperty("homedraw.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("homedraw.server");
    }

    /** A user signed in on an earlier run, with the profile filled in. */
    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the stored welcome_version is in place before the app
        // is launched.
        app.getSharedPreferences("welcome_version", Context.MODE_PRIVATE).edit().putInt("welcome_version", 5).commit();
        MJSdk.configEnv(app, server.address(), app.getFilesDir().getPath() + "/jmm/", null);
        AccountManager.getInstance().setUser(null);
        String phone = String.format("137%08d", ++phones);
        TestAccounts.signIn(phone);
    }

    @After
    public void clearSettings() {
        System.clearProperty(WINDOW);
        System.clearProperty(VERSION);
    }

    private void until(Callable<Boolean> done) throws Exception {
        // Up to 100 rounds of screen.waitFor(100), then a final check that fails with "timed out".
        for (int i = 0; i < 100 && !done.call(); i++) screen.waitFor(100);
        assertTrue("timed out", done.call());
    }

    private void startUntil(final Class<?> top) throws Exception {
        screen = AppHost.Screen.launch();
        until(() -> top.isInstance(screen.top()));
    }

    /** A picture window shows only from the picture the previous start saved. */
    private void startTwiceUntilThePicture() throws Exception {
        final File saved = new File(AppUtil.getStorageRootPath() + "/jmm/cache/launchwindow");
        startUntil(JmmMainActivity.class);
        // list() returns null while the cache directory does not exist, hence the null check
        // before the length.
        until(() -> saved.list() != null && saved.list().length > 0);
        // The first start only stores the picture and shows no dialog; the window appears on the
        // relaunch.
        assertNull(screen.dialog());
        screen.relaunch();
        until(() -> screen.find("img_window") != null);
    }

    @Test
    public void pageWindowStaysForItsActiveTimeUnlessClosable() throws Exception {
        System.setProperty(WINDOW, "{\"type\":\"page\",\"url\":\"/page/vipCenter\",\"canClose\":false,\"activeTime\":2}");
        startUntil(JiaLauWindowActivity.class);
        // The window's relative url is joined to the server address before it reaches the window
        // activity.
        assertEquals(server.address() + "/page/vipCenter", screen.top().getIntent().getStringExtra("string_extra"));
        screen.back();
        // With canClose false, back does not leave the window; after the activeTime of 2 it gives
        // way to the home by itself.
        assertTrue(screen.top() instanceof JiaLauWindowActivity);
        until(() -> screen.top() instanceof JmmMainActivity);
    }

    @Test
    public void pictureWindowOpensItsPage() throws Exception {
        System.setProperty(WINDOW, "{\"type\":\"mini\",\"pageType\":\"h5\",\"url\":\"/page/cloudService\",\"canClose\":false}");
        startTwiceUntilThePicture();
        assertNull(screen.find("img_close"));
        screen.tap("img_window");
        assertTrue(screen.top() instanceof JiaLaunchWindowActivity);
        assertEquals(server.address() + "/page/cloudService", shadowOf((WebView) screen.find("jia_web")).getLastLoadedUrl());
    }

    @Test
    public void pictureWindowOfTheMobilePageOpensTheCloudService() throws Exception {
        // pageType mobile sends the tap to the cloud service screen instead of a web page.
        System.setProperty(WINDOW, "{\"type\":\"mini\",\"pageType\":\"mobile\",\"url\":\"modingAI\",\"canClose\":true}");
        startTwiceUntilThePicture();
        screen.tap("img_window");
        assertTrue(screen.top() instanceof JiaCloudServerActivity);
    }

    @Test
    public void newerVersionOpensTheUpdateScreen() throws Exception {
        System.setProperty(VERSION, "2.0");
        startUntil(JmmMainActivity.class);
        until(() -> screen.find("img_drawer") != null);
        screen.tap("img_drawer");
        screen.tap("layout_version");
        until(() -> screen.top() instanceof JiaUpdateVersionActivity);
        // The update screen states both the installed version 1.0 and the announced 2.0.
        assertNotNull(screen.find("当前版本1.0，最新版本2.0"));
    }

    @Test
    public void sameVersionOpensNoUpdateScreen() throws Exception {
        startUntil(JmmMainActivity.class);
        until(() -> screen.find("img_drawer") != null);
        screen.tap("img_drawer");
        screen.tap("layout_version");
        // With no VERSION property set, the check ends in a toast and the home stays on top.
        until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.top() instanceof JmmMainActivity);
    }
}
