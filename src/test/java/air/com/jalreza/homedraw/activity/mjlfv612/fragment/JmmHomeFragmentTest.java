/*
 * Runs the home of JmmMainActivity against a HomeServer started afresh for each test, so the fixed
 * numbers ME and COLLEAGUE can be registered again in every test. Most tests sign ME in and create
 * houses, either through the engine with newHouse() or on the home with addHouse(). They launch
 * the app with home(), which then sets a VIP user on AccountManager, and drive it by view names
 * and texts through AppHost.Screen. homeWithSyncedHouse() registers a colleague and waits for a
 * manual sync, so share and synergy have a house on the server.
 */
package air.com.jalreza.homedraw.activity.mjlfv612.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static air.com.jalreza.homedraw.TestAccounts.execute;
import static air.com.jalreza.homedraw.TestAccounts.register;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.TestAccounts;
import air.com.jalreza.homedraw.activity.JiaSettingActivity;
import air.com.jalreza.homedraw.activity.JiaShareActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JmmMainActivity;
import air.com.jalreza.homedraw.host.AppHost;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jalreza.lib.JMMViewBaseActivity;
import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.widget.DrawerView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.HomeServer;

/**
 * The home's jobs on a signed-in user, started as the app starts: the house list from the server,
 * share and send to a colleague (behind the VIP gate: only this test makes the user VIP), the
 * location permission of "新建" and the drawer's rounding switch.
 */
@RunWith(RobolectricTestRunner.class)
public class JmmHomeFragmentTest {
    private static final String ME = "13900000001", COLLEAGUE = "13900000002";
    private HomeServer server;
    private Application app;
    private String answer;

    @Before
    public void setUp() throws Exception {
        server = HomeServer.start(0);
        System.setProperty("homedraw.server", server.address());
        app = RuntimeEnvironment.getApplication();
        MJSdk.configEnv(app, server.address(), app.getFilesDir().getPath() + "/jmm/", null);
        // Clears whatever user AccountManager still holds, so a test that never signs in starts
        // with no user.
        AccountManager.getInstance().setUser(null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("homedraw.server");
    }

    /** Signs ME in with a full profile, as an earlier run left it. */
    private void signIn() throws Exception {
        app.getSharedPreferences("welcome_version", Context.MODE_PRIVATE).edit().putInt("welcome_version", 5).commit();
        TestAccounts.signIn(ME);
    }

    private static AppHost.Screen home() {
        AppHost.Screen screen = AppHost.Screen.launch();
        screen.waitFor(2500);
        // Set after the launch and its wait, so the home starts with the signed-in profile and
        // only later actions see the user as VIP. The bean carries nothing but the vip flag.
        AccountManager.getInstance().setUser(new Gson().fromJson("{\"vip\":{\"isVip\":true}}", UserInfoBean.class));
        return screen;
    }

    /** A house made here through the engine view, as "village 1-101". */
    private String newHouse(String village) throws Exception {
        MJSdk.createSurveyWithHouseIdForNormal(app, "", "_id", false, "survey_planeView", "{\"village\":\"" + village + "\",\"buildingNo\":\"1-101\"}", msg -> answer = msg);
        // Read right after the call, so the survey callback must already have filled answer.
        String houseId = new JSONObject(answer).getJSONObject("identifer").getString("_id");
        Robolectric.buildActivity(JMMViewBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();
        return houseId;
    }

    private static String houseName(AppHost.Screen screen) {
        return ((TextView) screen.find("txt_house_name")).getText().toString();
    }

    /** A house added on the home (新建), which becomes the home's house. */
    private static void addHouse(AppHost.Screen screen, String village) {
        screen.tap("img_add_house");
        // Answers yes to what the tap raises; newHouseAsksForDeclaredLocationPermissions shows
        // that this tap requests permissions.
        screen.answer(true);
        screen.type("edt_community", village);
        screen.type("edt_building", "1-101");
        screen.tap("edt_housestruct");
        screen.tap("设置");
        screen.tap("edt_ruler");
        screen.tap("速绘法");
        screen.tap("tv_confirm");
        screen.back();
        screen.waitFor(1000);
    }

    /** Deletes the house shown as name in 列表 (long press, confirm), then goes back to the home. */
    private static void deleteInTheList(AppHost.Screen screen, String name) {
        screen.tap("img_house_list");
        screen.hold(name);
        screen.tap("tv_confirm");
        screen.back();
        screen.waitFor(1000);
    }

    /** The home on a house made here and synced to the server. */
    private AppHost.Screen homeWithSyncedHouse() throws Exception {
        // The colleague is registered before ME signs in, so the synergy target already exists on
        // the server when the home shares to it.
        register(COLLEAGUE, "secret1");
        signIn();
        String houseId = newHouse("阳光小区");
        CountDownLatch synced = new CountDownLatch(1);
        MJSdk.manualSyncHouseFileData(houseId, "_id", msg -> {
            // Replies containing -100 are ignored, so the latch only opens on another reply; the
            // test fails if none comes within 10 s.
            if (!msg.contains("-100")) synced.countDown();
        });
        assertTrue(synced.await(10, TimeUnit.SECONDS));
        return home();
    }

    @Test
    public void shareAndSendToAColleague() throws Exception {
        AppHost.Screen screen = homeWithSyncedHouse();
        // The house time on the home takes the form of four, two and two digits separated by
        // dashes.
        assertTrue(((TextView) screen.find("txt_house_time")).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        screen.tap("txt_share");
        assertEquals(JiaShareActivity.class, screen.top().getClass());
        screen.back();
        screen.back();

        screen.tap("txt_synergy");
        screen.type("edt_shareaccount", COLLEAGUE);
        screen.tap("tv_confirm");
        screen.waitFor(1000);
        assertEquals("协同成功", ShadowToast.getTextOfLatestToast());
        // The number sent to is also remembered under GPValues.JIA_PHONE, in the preferences of
        // the same name.
        assertEquals(COLLEAGUE, app.getSharedPreferences(GPValues.JIA_PHONE, 0).getString(GPValues.JIA_PHONE, ""));

        // the colleague signs in here: the engine brings the shared house into their list
        answer = null;
        assertTrue(MJSdk.login(COLLEAGUE, "secret1", null));
        // String.valueOf turns a null answer into "null", so the check works before the first
        // reply arrives; the list is queried up to 100 times, 50 ms apart.
        for (int i = 0; i < 100 && !String.valueOf(answer).contains("阳光小区"); i++) {
            Thread.sleep(50);
            MJSdk.queryMyHouseList(msg -> answer = msg);
        }
        assertTrue(answer.contains("阳光小区"));
    }

    @Test
    public void shareWorksRightAfterAManualSyncOfANewHouse() throws Exception {
        signIn();
        AppHost.Screen screen = home();
        addHouse(screen, "阳光小区");
        // The sync is confirmed and given time to finish before share is tapped, and share must
        // then open at once on the new house.
        screen.tap("txt_synchronization");
        screen.tap("tv_confirm");
        screen.waitFor(2000);
        screen.tap("txt_share");
        assertEquals(JiaShareActivity.class, screen.top().getClass());
    }

    @Test
    public void deletingTheHomesNewHouseInTheListShowsTheOtherHouse() throws Exception {
        signIn();
        newHouse("阳光小区");
        AppHost.Screen screen = home();
        addHouse(screen, "海景花园");
        // The list names each house by village and building number, as addHouse() and newHouse()
        // made them.
        deleteInTheList(screen, "海景花园 1-101");
        assertEquals("阳光小区 1-101", houseName(screen));
    }

    @Test
    public void deletingTheHomesOnlyHouseInTheListShowsNoHouse() throws Exception {
        signIn();
        newHouse("阳光小区");
        AppHost.Screen screen = home();
        deleteInTheList(screen, "阳光小区 1-101");
        assertTrue(screen.top().findViewById(R.id.no_data_view).isShown());
    }

    @Test
    public void theHomeComesBackWhenTheSystemRecreatesIt() throws Exception {
        signIn();
        newHouse("阳光小区");
        ActivityController<JmmMainActivity> home = Robolectric.buildActivity(JmmMainActivity.class).setup();
        // The house name view may not exist until the home has loaded, so up to 100 waits of 50
        // ms, each followed by a main-looper idle, run before the recreate.
        for (int i = 0; i < 100 && home.get().findViewById(R.id.txt_house_name) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        home.recreate();
        ShadowLooper.idleMainLooper();
        // The recreated activity must show the same house as the one it replaced.
        assertEquals("阳光小区 1-101", ((TextView) home.get().findViewById(R.id.txt_house_name)).getText().toString());
    }

    @Test
    public void anEmptyPhoneIsRefused() throws Exception {
        AppHost.Screen screen = homeWithSyncedHouse();
        screen.tap("txt_synergy");
        screen.tap("tv_confirm");
        // Confirming with an empty number gives a toast and keeps the dialog open, as
        // edt_shareaccount is still found.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        assertNotNull(screen.find("edt_shareaccount"));
    }

    @Test
    public void aHouseOnlyOnTheServerReachesTheHome() throws Exception {
        signIn();
        // made on another install: the server has it, this engine does not
        JSONObject house = new JSONObject().put("_id", "5f0000000000000000000001").put("village", "海景花园").put("buildingNo", "2-202")
                .put("createdAt", "2026-01-02").put("createdTime", 1767312000000L);
        // The house goes to the server directly through /house/sync with changed true; errorCode 0
        // means it was accepted.
        assertEquals(0, execute("/house/sync", new JSONObject().put("house", house).put("changed", true)).getInt("errorCode"));

        AppHost.Screen screen = home();
        assertEquals("海景花园 2-202", houseName(screen));
    }

    @Test
    public void aModelHouseBecomesTheHomesHouseWithNoMembership() throws Exception {
        signIn();
        // Launched without home(), so the user is never made VIP, and the model house must still
        // become the home's house.
        AppHost.Screen screen = AppHost.Screen.launch();
        screen.waitFor(2500);
        screen.tap("book");
        screen.waitFor(1000);
        screen.tap("样板房 两室两厅");
        screen.back();
        screen.back();
        screen.waitFor(1000);
        assertEquals("样板房 两室两厅", houseName(screen));
    }

    @Test
    public void newHouseAsksForDeclaredLocationPermissions() throws Exception {
        signIn();
        AppHost.Screen screen = home();
        screen.tap("img_add_house");
        String[] asked = shadowOf(screen.top()).getLastRequestedPermission().requestedPermissions;
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every permission the tap requests must be among those the manifest declares; declaring
        // more than are requested is allowed.
        assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(asked)));
    }

    @Test
    public void roundingSwitchIsReadBackByTheMeasuringSide() {
        Activity a = Robolectric.buildActivity(JiaSettingActivity.class).setup().get();
        // The drawer is built on one settings activity and its measure_just_int switch is tapped.
        // A second, separate activity then reads the setting, so the value must come from storage
        // and not from the first activity's views.
        new DrawerView(a).findViewById(R.id.measure_just_int).performClick();

        Activity settings = Robolectric.buildActivity(JiaSettingActivity.class).setup().get();
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_measure_setting)).isChecked());
    }
}
