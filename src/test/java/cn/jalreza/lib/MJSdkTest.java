/*
 * Exercises MJSdk against a HomeServer started for each test. Before each test the SDK is
 * configured for that server, with a jmm folder in the app's files. Requests go through Execute,
 * with an action, a withToken flag and a body, or through the SDK's named calls, whose callbacks
 * store the JSON answer in answer. Creating a survey starts JMMViewBaseActivity, and
 * leaveEngineView opens and destroys it to end that job before the next call.
 */
package cn.jalreza.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import air.com.jalreza.homedraw.TestAccounts;
import air.com.jalreza.homedraw.MyDataCenter;

import android.app.Application;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.HomeServer;

/** The engine facade MJSdk against the server stand-in, through the engine stand-in (libjalreza). */
@RunWith(RobolectricTestRunner.class)
public class MJSdkTest {
    private HomeServer server;
    private Application app;
    /**
     * Holds the last callback answer. It is read right after each call, except for the two syncs,
     * which wait on a latch first.
     */
    private String answer;

    @Before
    public void setUp() throws Exception {
        server = HomeServer.start(0);
        System.setProperty("homedraw.server", server.address());
        app = RuntimeEnvironment.getApplication();
        MJSdk.configEnv(app, MyDataCenter.getInstance().GetHttpSvr(), app.getFilesDir().getPath() + "/jmm/", null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("homedraw.server");
    }

    private JSONObject execute(String action, JSONObject body) throws Exception {
        // Wraps the body in the request envelope with withToken set to true, and parses the JSON
        // string that Execute returns.
        return new JSONObject(MJSdk.getInstance().Execute(new JSONObject().put("action", action).put("withToken", true).put("body", body).toString()));
    }

    /** Registers through the server with the SMS code it prints to its log, and signs in. */
    private void registerAndLogin(String phone, String password) throws Exception {
        assertEquals(0, TestAccounts.register(phone, password).getInt("errorCode"));
        assertTrue(MJSdk.login(phone, password, null));
    }

    /** Opens the engine view the job started and leaves it: the job ends with -1000. */
    private void leaveEngineView() throws Exception {
        // The next started intent must be the engine view; destroying it right after setup makes
        // the pending job answer -1000.
        Intent view = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(JMMViewBaseActivity.class.getName(), view.getComponent().getClassName());
        Robolectric.buildActivity(JMMViewBaseActivity.class, view).setup().destroy();
        assertEquals(-1000, new JSONObject(answer).getInt("errorCode"));
    }

    @Test
    public void requestWithActionReachesServerAndReturnsItsEnvelope() throws Exception {
        // No one is signed in, yet the config action answers errorCode 0.
        JSONObject r = execute("/app/resConfig", new JSONObject());

        assertEquals(0, r.getInt("errorCode"));
        assertTrue(r.getJSONObject("result").getString("vipCenterUrl").startsWith(server.address() + "/page/"));
        assertFalse(r.getJSONObject("result").getBoolean("avoidVipControl"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        registerAndLogin("13800000001", "secret1");
        MJSdk.logout(null);

        // After the logout and a wrong password, the login answers 1002, and a token request
        // through Execute answers 401 because no token is held.
        assertFalse(MJSdk.login("13800000001", "wrong-password", msg -> answer = msg));
        assertEquals(1002, new JSONObject(answer).getInt("errorCode"));
        assertEquals(401, new JSONObject(MJSdk.getInstance().Execute(new MJReqBean.SdkGetTokenReq().getString())).getInt("errorCode"));
    }

    @Test
    public void houseCreatedThroughMJSdkComesBackFromHouseList() throws Exception {
        registerAndLogin("13800000002", "secret2");
        String info = new JSONObject().put("village", "阳光小区").put("buildingNo", "3-201").put("beddingRooms", 2).toString();

        // The new house's id comes back under identifer, read by the key name _id passed here.
        MJSdk.createSurveyWithHouseIdForNormal(app, "", "_id", false, "survey_planeView", info, msg -> answer = msg);
        JSONObject created = new JSONObject(answer);
        String houseId = created.getJSONObject("identifer").getString("_id");
        leaveEngineView();

        MJSdk.queryMyHouseList(msg -> answer = msg);
        JSONArray houses = new JSONObject(answer).getJSONObject("result").getJSONArray("houses");
        assertEquals(1, houses.length());
        assertEquals(houseId, houses.getJSONObject(0).getString("_id"));
        assertEquals("阳光小区", houses.getJSONObject(0).getString("village"));
        // getString throws if runFileId is absent, so this checks that the creation answer carries
        // one.
        assertNotNull(created.getString("runFileId"));
    }

    /** A house file with one room of 4 m x 5 m x 2.8 m and a door of 1 m x 2 m. */
    private String houseWithRooms() throws Exception {
        // The figures checked in areaListIsComputedFromTheRooms follow from this room and door.
        JSONObject room = new JSONObject().put("seqNo", 1).put("name", "客厅").put("width", 4).put("length", 5).put("height", 2.8)
                .put("openings", new JSONArray().put(new JSONObject().put("type", "door").put("width", 1).put("height", 2)));
        File file = new File(app.getFilesDir(), "house.json");
        Files.write(file.toPath(), new JSONObject().put("village", "测试小区").put("rooms", new JSONArray().put(room)).toString().getBytes(StandardCharsets.UTF_8));
        MJSdk.createSurveyFromTemplateFile(app, "", "_id", false, file.getPath(), null, false, msg -> answer = msg);
        String houseId = new JSONObject(answer).getJSONObject("identifer").getString("_id");
        leaveEngineView();
        return houseId;
    }

    @Test
    public void areaListIsComputedFromTheRooms() throws Exception {
        String houseId = houseWithRooms();

        MJSdk.getAreaListWithHouseId(houseId, "_id", msg -> answer = msg);
        // areaList is a JSON string inside result, so it is parsed again.
        JSONArray list = new JSONArray(new JSONObject(answer).getJSONObject("result").getString("areaList"));
        // Floor 4 x 5 = 20.00; floor round 2 x (4 + 5) = 18.00; walls 18 x 2.8 = 50.40, less the 1
        // x 2 door, give 48.40; entry 1 is the totals row.
        assertEquals("20.00", list.getJSONObject(0).getString("area"));
        assertEquals("18.00", list.getJSONObject(0).getString("floorRound"));
        assertEquals("48.40", list.getJSONObject(0).getString("wallfaceArea"));
        assertEquals("合计", list.getJSONObject(1).getString("name"));
    }

    @Test
    public void syncedHouseSharedWithAnotherUserReachesTheirList() throws Exception {
        // The receiver is registered and logged out first, so the account exists when the house is
        // shared to it.
        registerAndLogin("13800000004", "secret4");
        MJSdk.logout(null);
        registerAndLogin("13800000003", "secret3");
        String houseId = houseWithRooms();
        CountDownLatch synced = new CountDownLatch(1);
        // Answers containing -100 are passed over; the first other answer opens the latch and must
        // carry errorCode 0.
        MJSdk.manualSyncHouseFileData(houseId, "_id", msg -> {
            answer = msg;
            if (!msg.contains("-100")) synced.countDown();
        });
        // Waits at most 10 s for that answer.
        assertTrue(synced.await(10, TimeUnit.SECONDS));
        assertEquals(0, new JSONObject(answer).getInt("errorCode"));
        // The house is shared to the receiver's phone once its sync has finished.
        assertEquals(0, execute("/house/share/to/other", new JSONObject().put("houseId", houseId).put("receiver", "13800000004")).getInt("errorCode"));

        MJSdk.logout(null);
        assertTrue(MJSdk.login("13800000004", "secret4", null));
        CountDownLatch listed = new CountDownLatch(1);
        // The receiver's list is synced the same way before the shared list is queried; the shared
        // entry names the sender's phone under from.
        MJSdk.manualSyncHouseListData("event_sync_house_list_complete", "HouseList", msg -> {
            if (!msg.contains("-100")) listed.countDown();
        });
        assertTrue(listed.await(10, TimeUnit.SECONDS));
        MJSdk.querySharedHouseList(msg -> answer = msg);
        JSONArray shared = new JSONObject(answer).getJSONObject("result").getJSONArray("houses");
        assertEquals(houseId, shared.getJSONObject(0).getString("_id"));
        assertEquals("13800000003", shared.getJSONObject(0).getString("from"));
    }
}
