/*
 * Drives the app through AppHost.Screen against a HomeServer shared by the whole class. Each test
 * starts from the home of a freshly signed-in user with one house and moves into the engine's
 * views, the VR camera flow or the house photos. home() prepares each test: it configures MJSdk,
 * signs in a new phone, creates a survey house whose rooms come from the homedraw.rooms property,
 * launches the home screen and then marks the user VIP. Tests tap views by id name or text and
 * check the top activity, its intent extras or list contents. tearDown relaunches the screen and
 * clears the properties.
 */
package cn.jalreza.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.TestAccounts;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.activity.JiaWebPageActivity;
import air.com.jalreza.homedraw.activity.ailf.PanoramaPlayerActivity;
import air.com.jalreza.homedraw.host.AppHost;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.HomeServer;

/**
 * The answers given inside the engine's view (its stand-in) and the photo list, from the home of
 * a signed-in user (made VIP here, to reach what lies behind the gate) with one house.
 */
@RunWith(RobolectricTestRunner.class)
public class JMMViewBaseActivityTest {
    /**
     * Shared by all tests, so users from earlier tests stay on it; home() therefore signs in a new
     * phone each time.
     */
    private static HomeServer server;
    /**
     * Numbers the phones 13800000010, 13800000011 and so on, one per home() call.
     */
    private static int users;
    private AppHost.Screen screen;
    /**
     * Only the first creation answer sets it; later answers keep the id already held.
     */
    private String houseId;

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

    @After
    public void tearDown() {
        if (screen != null) screen.relaunch(); // leaves the open engine view, ending its job
        System.clearProperty("homedraw.rooms");
        System.clearProperty("hzcamera.source");
    }

    /** A signed-in user with a house (rooms from the setting, given in its first view) at home. */
    private void home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("welcome_version", Context.MODE_PRIVATE).edit().putInt("welcome_version", 5).commit();
        MJSdk.configEnv(app, server.address(), app.getFilesDir().getPath() + "/jmm/", null);
        String phone = "1380000001" + users++;
        JSONObject user = TestAccounts.signIn(phone);
        assertTrue(MJSdk.login(phone, "secret1", null));
        // The SDK's token is handed to AccountManager so the app side and the SDK use one session.
        AccountManager.getInstance().setToken(MJSdk.getToken().getString("token"));

        // Rooms are given as name and width x length x height in metres, so the living room has
        // 5.0 x 4.0 = 20 m² of floor.
        System.setProperty("homedraw.rooms", "客厅 5.0x4.0x2.8, 卧室 3.0x3.0x2.8");
        MJSdk.createSurveyWithHouseIdForNormal(app, "", "_id", false, "survey_planeView", "{\"village\":\"阳光小区\"}",
                msg -> houseId = houseId != null ? houseId : JSON.parseObject(msg).getJSONObject("identifer").getString("_id"));
        // Opening and at once destroying the engine view the creation started ends that job before
        // the home is launched.
        org.robolectric.Robolectric.buildActivity(JMMViewBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();

        screen = AppHost.Screen.launch();
        screen.waitFor(2500);
        // test code alone makes the user VIP
        user.put("vip", new JSONObject().put("isVip", true));
        // The VIP user is saved and the held user is cleared with setUser(null), so no copy from
        // before the change stays in use.
        AccountManager.getInstance().save(new Gson().fromJson(user.toString(), UserInfoBean.class));
        AccountManager.getInstance().setUser(null);
    }

    /** Opens the standard survey view from the home's measuring page. */
    private void openSurveyView() {
        // Both taps go by view id name; the standard rule must leave JMMViewBaseActivity on top.
        screen.tap("view_measure");
        screen.tap("standard_measure_rule");
        assertEquals(JMMViewBaseActivity.class, screen.top().getClass());
    }

    @Test
    public void helpOpensTheConfigsHelpPageFromASurveyView() throws Exception {
        home();
        openSurveyView();

        screen.tap("帮助");

        assertEquals(JiaWebPageActivity.class, screen.top().getClass());
        // The help URL is built on the server's own address.
        assertEquals(server.address() + "/page/tutoral", screen.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void roomsSettingGivesTheAreasCircuitsAndDrawings() throws Exception {
        home();
        screen.tap("view_area_list");
        ListView areas = (ListView) screen.find("lv_area");
        assertEquals(3, areas.getAdapter().getCount()); // two rooms and the totals
        // The totals row adds the 3.0 x 3.0 = 9.00 m² bedroom to the living room's 20.00 m²,
        // giving 29.00 m².
        assertEquals("20.00 m\u00B2", ((TextView) areas.getAdapter().getView(0, null, areas).findViewById(R.id.tv_1)).getText().toString());
        assertEquals("29.00 m\u00B2", ((TextView) areas.getAdapter().getView(2, null, areas).findViewById(R.id.tv_1)).getText().toString());
        screen.back();

        assertTrue(MJSdk.setCircuitRoutesConfig(JSON.toJSONString(new com.alibaba.fastjson.JSONObject().fluentPut("houseId", houseId)
                .fluentPut("routes", JSON.parseArray("[{\"name\":\"照明\",\"voltage_spec\":\"16A\",\"pipe_spec\":\"PVC 16\",\"wire_spec\":\"BV 1.5mm²\"}]"))), null));
        // The circuit view is opened, settled and left so the configured route is in place before
        // the circuit list is read.
        MJSdk.getInstance().circuitPluginViewWithHouseId(screen.top(), houseId, "_id", "HOUSE_DESIGN", false, false, null);
        screen.settle();
        screen.back();
        screen.tap("view_circuit_list");
        // one lighting route once round both rooms and down to the floor, three conductors: 3 x (18 + 2.8 + 12 + 2.8) m
        assertNotNull(screen.find("BV 1.5mm²  107米"));
        // Sockets: 18 / 3 = 6 in the living room and 12 / 3 = 4 in the bedroom, 10 in all.
        assertNotNull(screen.find("五孔  10个")); // one per started 3 m of wall
        screen.back();

        screen.tap("view_auto_draw");
        screen.tap("btn_synchronization_create_drawing");
        screen.waitFor(1500);
        LinearLayout drawings = (LinearLayout) screen.find("layout_drawing");
        assertEquals(3, drawings.getChildCount()); // the plan and one per room
        // Child 0 is the plan, so child 2 is the second room, the bedroom.
        assertEquals("卧室", ((TextView) drawings.getChildAt(2).findViewById(R.id.tv_drawing_name)).getText().toString());
    }

    @Test
    public void layoutAsksToMergeAfterTheSurveyChanged() throws Exception {
        home();
        // Before any change, the layout opens the engine view straight away, with no dialog.
        screen.tap("view_layout");
        assertEquals(JMMViewBaseActivity.class, screen.top().getClass());
        screen.back();
        openSurveyView();
        // The bedroom widens from 3.0 to 3.6 m while the survey view is open, changing the survey
        // after the layout view was first opened.
        System.setProperty("homedraw.rooms", "客厅 5.0x4.0x2.8, 卧室 3.6x3.0x2.8");
        screen.back();
        screen.back();

        screen.tap("view_layout");

        assertNotNull(screen.dialog());
        assertNotNull(screen.find("由于您修改了拆改数据，是否要将修改后的拆改数据合并？同时您当前的数据将被清空，确定要合并吗？"));
        screen.tap("tv_confirm"); // merge: the design opens on the changed survey
        assertEquals(JMMViewBaseActivity.class, screen.top().getClass());
        // After the merge the survey and design versions must agree; the whole answer is used as
        // the failure message.
        MJSdk.getInstance().surveyDesignVersionCompareWithHouseId(houseId, "_id", false, false,
                msg -> assertTrue(msg, JSON.parseObject(msg).getJSONObject("result").getBooleanValue("versionAgreed")));
    }

    /**
     * Writes a 400 x 300 JPEG of one colour at quality 90, making the folder if needed. The tests
     * use these files as camera lenses and as gallery photos.
     */
    private File jpeg(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void vrPhotoOfARoomPointOpensInThePlayer() throws Exception {
        File lenses = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lenses");
        jpeg(lenses, "front.jpg", Color.RED);
        jpeg(lenses, "back.jpg", Color.BLUE);
        // hzcamera.source is set before home() so it is in place before the camera is connected.
        System.setProperty("hzcamera.source", lenses.getPath());
        home();
        screen.tap("view_vr_create");
        screen.tap("btn_start");
        screen.tap("拍摄全景：客厅");
        screen.tap("btn_connect_camera");
        screen.waitFor(3000);
        screen.tap("btn_take_photo");
        // Picks the first item of the dialog that follows the shot. tv_confirm2 then confirms it,
        // and 3000 ms are allowed before the point is named 客厅.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        screen.settle();
        screen.tap("tv_confirm2");
        screen.waitFor(3000);
        screen.type("edt_content", "客厅");
        screen.tap("btn_confirm");
        screen.waitFor(1000);

        screen.tap("查看全景：客厅");

        assertEquals(PanoramaPlayerActivity.class, screen.top().getClass());
        String panorama = screen.top().getIntent().getStringExtra("intent_string");
        // The player gets a local mosaic_8k.jpg path that must already hold data.
        assertTrue(panorama, panorama.endsWith("/mosaic_8k.jpg") && new File(panorama).length() > 0);
        // without the file here, it is downloaded from the server
        screen.back();
        assertTrue(new File(panorama).delete());
        screen.tap("查看全景：客厅");
        // 1500 ms allows for the download before the new path is checked for data.
        screen.waitFor(1500);
        assertEquals(PanoramaPlayerActivity.class, screen.top().getClass());
        assertTrue(new File(screen.top().getIntent().getStringExtra("intent_string")).length() > 0);
    }

    @Test
    public void twoHousePhotosAddedShowInTheGrid() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        jpeg(dcim, "a.jpg", Color.GREEN);
        jpeg(dcim, "b.jpg", Color.YELLOW);
        home();
        screen.tap("view_house_photo");
        screen.tap("拍照");
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            screen.tap("添加照片");
            // The name's view sits in a row whose parent is the picker's ListView; the row is
            // clicked by its position, as a tap would do.
            View row = (View) screen.find(name).getParent();
            ListView images = (ListView) row.getParent();
            images.performItemClick(row, images.getPositionForView(row), 0);
            screen.settle();
        }
        screen.back();

        GridView grid = (GridView) screen.find("grid_photo");
        // Two picks must give exactly two photos in the grid.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
