/*
 * Starts one HomeServer on a free port for the class and, before each test, points the engine and
 * GPActionCode.IP at it. newHouse creates a house through the engine from ROOMS and returns an
 * MJHouseBean with its id, village and building. Each test then opens one screen with the Intent
 * extras that screen reads and checks its views, its result or what the engine holds afterwards.
 * Engine calls hand their reply to a lambda that stores it in answer. The drawing tests sign in
 * first through registerAndLogin, and asynchronous work is awaited with waitFor polling the main
 * looper.
 */
package air.com.jalreza.homedraw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.TestAccounts;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.toolkit.utils.ImageLoaderUtil;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalreza.lib.JMMViewBaseActivity;
import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.IntentUtil;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import stub.server.HomeServer;

/**
 * The house screens opened from the home: house list, area list, drawings, house info and the
 * plumbing/electrical list, on houses made through the engine (a living room and a kitchen).
 */
@RunWith(RobolectricTestRunner.class)
public class HouseScreensTest {
    /**
     * Every house gets two rooms: a 4 by 5 living room with one door and a 2 by 3 kitchen. That
     * gives areas of 20 m² and 6 m², 26 m² in total, as the area list test expects.
     */
    private static final String ROOMS = "[{\"seqNo\":1,\"name\":\"客厅\",\"width\":4,\"length\":5,\"height\":2.8,"
            + "\"openings\":[{\"type\":\"door\",\"width\":0.9,\"height\":2.1}]},"
            + "{\"seqNo\":2,\"name\":\"厨房\",\"width\":2,\"length\":3,\"height\":2.8,\"openings\":[]}]";
    private static HomeServer server;
    private Application app;
    /**
     * Set by the engine's reply callbacks; the code reads it right after each call, so those
     * replies have arrived by then.
     */
    private String answer;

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

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MJSdk.configEnv(app, server.address(), app.getFilesDir().getPath() + "/jmm/", null);
        // GPActionCode.IP is set as well so the app's own requests go to this run's server.
        GPActionCode.IP = server.address();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 300 times, 20 ms apart, idling the main looper each round; the final check
        // fails with "timed out".
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    /** A house made through the engine as the home makes it; its engine view is left at once. */
    private MJHouseBean newHouse(String village) throws Exception {
        // The survey info carries the village, a fixed building number and the ROOMS list.
        String info = "{\"village\":\"" + village + "\",\"buildingNo\":\"1-101\",\"rooms\":" + ROOMS + "}";
        MJSdk.createSurveyWithHouseIdForNormal(app, "", "_id", false, "survey_planeView", info, msg -> answer = msg);
        // The new house's id comes back under identifer._id in the engine's reply.
        String houseId = new JSONObject(answer).getJSONObject("identifer").getString("_id");
        // The engine starts its view activity; building and destroying it at once leaves the house
        // in the engine with no screen open.
        Intent view = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(JMMViewBaseActivity.class, view).setup().destroy();
        MJHouseBean house = new MJHouseBean();
        house._id = houseId;
        house.village = village;
        house.buildingNo = "1-101";
        return house;
    }

    /**
     * Registers with the SMS code, logs the engine in and copies its token into AccountManager, so
     * app requests and the engine share one session.
     */
    private void registerAndLogin(String phone) throws Exception {
        TestAccounts.register(phone, "secret1");
        assertTrue(MJSdk.login(phone, "secret1", null));
        AccountManager.getInstance().setToken(MJSdk.getToken().getString("token"));
    }

    @Test
    public void houseListReturnsTheChosenHouse() throws Exception {
        MJHouseBean first = newHouse("阳光小区");
        MJHouseBean second = newHouse("明月花园");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.getInstance().toJiaMyHouseListActivity(home, first);
        Activity a = Robolectric.buildActivity(JiaHouseListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());

        // The list's order is not assumed; the row whose village is 明月花园 is found and clicked.
        int pos = "明月花园".equals(((JiaHouseBean) list.getAdapter().getItem(0)).getVillage()) ? 0 : 1;
        list.performItemClick(null, pos, pos);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Choosing a house finishes the screen with RESULT_OK and puts the chosen MJHouseBean
        // under "house".
        assertEquals(second._id, ((MJHouseBean) shadowOf(a).getResultIntent().getSerializableExtra("house"))._id);
    }

    @Test
    public void areaListShowsTheAreasTheEngineComputedFromTheRooms() throws Exception {
        MJHouseBean house = newHouse("阳光小区");
        MJSdk.getAreaListWithHouseId(house._id, "_id", msg -> answer = msg);
        String areaList = new JSONObject(answer).getJSONObject("result").optString("areaList");
        // The engine's areaList JSON is passed as string_extra, which is where the screen reads
        // it.
        Intent intent = new Intent(app, JiaAreaListActivity.class).putExtra("string_extra", areaList).putExtra("int_extra", 0);
        Activity a = Robolectric.buildActivity(JiaAreaListActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_area);

        assertEquals(3, list.getAdapter().getCount()); // two rooms and the totals
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("客厅", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The first row is the 4 by 5 living room, 20.00 m²; the totals row adds the 2 by 3
        // kitchen for 26.00 m².
        assertEquals("20.00 m\u00B2", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
        View total = list.getAdapter().getView(2, null, list);
        assertEquals("26.00 m\u00B2", ((TextView) total.findViewById(R.id.tv_1)).getText().toString());
    }

    /** The drawing screen opened on the house's plan. */
    private Intent planDrawingOf(MJHouseBean house) {
        return new Intent(app, JiaDrawingActivity.class).putExtra("bean_extra", house).putExtra("id_extra", "").putExtra("int_extra", 1);
    }

    @Test
    public void drawingsAreRenderedByTheServerAfterSync() throws Exception {
        registerAndLogin("13700000001");
        ImageLoaderUtil.initImageLoader(app); // as the app does once the user has agreed
        MJHouseBean house = newHouse("阳光小区");
        final Activity a = Robolectric.buildActivity(JiaDrawingActivity.class, planDrawingOf(house)).setup().get();
        // Before sync, the screen shows its no-data layout because there are no drawings yet.
        waitFor(() -> a.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);

        a.findViewById(R.id.btn_synchronization_create_drawing).performClick();

        final LinearLayout drawings = (LinearLayout) a.findViewById(R.id.layout_drawing);
        waitFor(() -> drawings.getChildCount() == 3); // the plan and one per room
        // The plan comes first, then one drawing per room in ROOMS order.
        assertEquals("原始平面缩略图", ((TextView) drawings.getChildAt(0).findViewById(R.id.tv_drawing_name)).getText().toString());
        assertEquals("客厅", ((TextView) drawings.getChildAt(1).findViewById(R.id.tv_drawing_name)).getText().toString());
        assertEquals("厨房", ((TextView) drawings.getChildAt(2).findViewById(R.id.tv_drawing_name)).getText().toString());
    }

    /**
     * Registers a package with the given label in Robolectric's package manager, so the app finds
     * it installed.
     */
    private void install(String packageName, String label) {
        PackageInfo p = new PackageInfo();
        p.packageName = packageName;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = packageName;
        p.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    @Test
    public void drawingSharedToTheDesignAppWaitsForItsFileLink() throws Exception {
        registerAndLogin("13700000003");
        MJHouseBean house = newHouse("阳光小区");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.dphome", "设计家");
        // The DXF file is put where the screen looks for a downloaded plan, named by the house id,
        // so sharing needs no new download.
        File cad = new File(Environment.getExternalStorageDirectory(), "Download/jmm/cad/pmt_" + house._id + ".dxf");
        cad.getParentFile().mkdirs();
        assertTrue(cad.createNewFile()); // downloaded on an earlier visit
        Activity a = Robolectric.buildActivity(JiaDrawingActivity.class, planDrawingOf(house)).setup().get();
        // The nav bar's right text starts the share; its confirm dialog is accepted, and the app
        // choices dialog comes up.
        a.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();

        // Standard output is captured to watch for the share request path in the printed output.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            choices.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != choices); // the choices again, once the link is known
            // Picking the design app the first time only fetches the file link; the share request
            // is not made until the choices come back and are confirmed again.
            assertFalse(log.toString("UTF-8").contains("/vendor/share/cad"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The second positive press sends the request to /vendor/share/cad.
            waitFor(() -> log.toString("UTF-8").contains("/vendor/share/cad"));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void drawingDownloadStopsWhenItsScreenIsLeft() throws Exception {
        registerAndLogin("13700000002");
        MJHouseBean house = newHouse("阳光小区");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.tencent.mm", "微信");
        // The controller is kept so the screen can be paused, stopped and destroyed mid-download.
        ActivityController<JiaDrawingActivity> screen = Robolectric.buildActivity(JiaDrawingActivity.class, planDrawingOf(house)).setup();
        screen.get().findViewById(R.id.mjsdk_nav_right_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // the file link comes, the download starts: left before it can end
        for (TextView t; (t = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_loading_message)) == null
                || !t.getText().toString().startsWith("下载中"); ) {
            // Runs one main-looper task at a time, so the loop stops right when the loading dialog
            // first shows a downloading message, before the download ends.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Counts the dialogs shown so far; a success dialog shown after the screen is gone would
        // raise this count.
        int shown = ShadowDialog.getShownDialogs().size();

        screen.pause().stop().destroy();
        // Gives the download time to complete in the background, then runs what it posted.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowDialog.getShownDialogs().size()); // no 图纸下载成功 on the left screen
    }

    @Test
    public void houseInfoEditIsSavedThroughTheEngine() throws Exception {
        MJHouseBean house = newHouse("阳光小区");
        Intent intent = new Intent(app, JiaHouseOtherInfoActivity.class).putExtra("house", house);
        Activity a = Robolectric.buildActivity(JiaHouseOtherInfoActivity.class, intent).setup().get();
        // The screen starts with the house's village from the Intent extra.
        assertEquals("阳光小区", ((EditText) a.findViewById(R.id.edt_house_community)).getText().toString());
        ((EditText) a.findViewById(R.id.edt_house_building)).setText("2-202");
        ((EditText) a.findViewById(R.id.edt_name)).setText("张先生");

        // Saving through the nav bar's right text finishes the screen at once; the engine's house
        // files then hold the new building number and the client name under memoInfo.
        a.findViewById(R.id.mjsdk_nav_right_txt).performClick();

        assertTrue(a.isFinishing());
        MJSdk.startQueryHouseFiles(house._id, "_id", msg -> answer = msg);
        JSONObject info = new JSONObject(answer).getJSONObject("result").getJSONObject("info");
        assertEquals("2-202", info.getString("buildingNo"));
        assertEquals("张先生", info.getJSONObject("memoInfo").getString("clientName"));
    }

    @Test
    public void hydroelectricListShowsTheEnginesCircuitList() throws Exception {
        MJHouseBean house = newHouse("阳光小区");
        // Without a distribution box, the reply's result holds the box config that still has to be
        // filled in.
        MJSdk.getInstance().circuitPluginViewWithHouseId(app, house._id, "_id", "HOUSE_DESIGN", false, false, msg -> answer = msg);
        assertEquals(-100, new JSONObject(answer).getInt("errorCode")); // the distribution box first
        com.alibaba.fastjson.JSONObject box = JSON.parseObject(new JSONObject(answer).getString("result"));
        // One lighting route is added to that config and saved through setCircuitRoutesConfig,
        // which returns true.
        box.put("routes", JSON.parseArray("[{\"name\":\"照明\",\"voltage_spec\":\"16A\",\"pipe_spec\":\"PVC 16\",\"wire_spec\":\"BV 1.5mm²\"}]"));
        assertTrue(MJSdk.setCircuitRoutesConfig(box.toJSONString(), null));
        // Asked again once routes exist, the engine opens its circuit view, which is built and
        // destroyed at once.
        MJSdk.getInstance().circuitPluginViewWithHouseId(app, house._id, "_id", "HOUSE_DESIGN", false, false, msg -> answer = msg);
        Robolectric.buildActivity(JMMViewBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();

        Intent intent = new Intent(app, JiaHydroelectricDetailedListActivity.class).putExtra("bean_extra", house);
        Activity a = Robolectric.buildActivity(JiaHydroelectricDetailedListActivity.class, intent).setup().get();
        // Runs the list's posted work so the groups are filled before they are counted.
        ShadowLooper.idleMainLooper();

        LinearLayout electricity = (LinearLayout) a.findViewById(R.id.layout_electricity);
        assertEquals(View.VISIBLE, electricity.getVisibility());
        assertEquals(1 + 6, electricity.getChildCount()); // heading, 3 main and 3 auxiliary groups
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_water).getVisibility()); // the kitchen
        LinearLayout other = (LinearLayout) a.findViewById(R.id.layout_other);
        LinearLayout items = (LinearLayout) other.getChildAt(1).findViewById(R.id.layout_items);
        assertTrue(((TextView) items.getChildAt(0)).getText().toString().startsWith("开槽"));
    }
}
