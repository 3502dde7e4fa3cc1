/*
 * Exercises JMMController against a HomeServer started on a free port for each test. Its address
 * is set in the homedraw.server property before InitEnv receives MyDataCenter's HTTP server and a
 * Robolectric activity. One test creates a house, makes it current and stores a memo on it. The
 * other sends a login for a phone with no account and expects a refusal, with no token held.
 */
package cn.jalreza.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import air.com.jalreza.homedraw.MyDataCenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.HomeServer;

/** The older engine facade JMMController through the engine stand-in (libjalreza). */
@RunWith(RobolectricTestRunner.class)
public class JMMControllerTest {
    private HomeServer server;
    private JMMController controller;

    @Before
    public void setUp() throws Exception {
        server = HomeServer.start(0);
        System.setProperty("homedraw.server", server.address());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = JMMController.getInstance();
        controller.InitEnv(MyDataCenter.getInstance().GetHttpSvr(), activity);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps this test's server address from reaching later tests.
        System.clearProperty("homedraw.server");
    }

    @Test
    public void houseMemoIsKeptForTheCurrentHouse() {
        String houseId = controller.CreateHouse("{\"village\":\"老城小区\",\"buildingNo\":\"1-101\"}");
        JSONArray houses = JSON.parseArray(controller.GetHouseArray());
        assertEquals(houseId, houses.getJSONObject(0).getString("house_id"));

        // UpdateCommentData takes no house id, so the house is made current first. The memo then
        // comes back as a JSON string inside house_memo, which is parsed a second time.
        controller.SetCurrHouse(houseId);
        assertTrue(controller.UpdateCommentData("{\"name\":\"张先生\"}"));
        JSONObject detail = JSON.parseObject(controller.GetHouseDetailInfo(houseId));
        assertEquals("张先生", JSON.parseObject(detail.getString("house_memo")).getString("name"));
    }

    @Test
    public void loginWithoutAccountIsRefusedByTheServer() {
        JSONObject r = JSON.parseObject(controller.HttpReq("/user/login", "{\"phone\":\"13900000000\",\"password\":\"whatever\"}"));
        assertEquals(1002, r.getIntValue("errorCode"));
        assertTrue(!controller.HasToken());
    }
}
