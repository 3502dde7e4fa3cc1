/*
 * Runs the intelligent-layout screen against a HomeServer started for the class, with its address
 * also set as the homedraw.server system property. A survey with two rooms is created through
 * MJSdk, and the house id is read from the JSON the callback hands back. The engine view that the
 * create call starts is built and torn down first, so the next started activity is the one the tap
 * opens. The screen is then opened on a bean carrying that id, and the test checks the rows it
 * draws and the intent a row tap starts.
 */
package air.com.jalreza.homedraw.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.JMMViewBaseActivity;
import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.server.HomeServer;

/** The layout page lists the rooms the engine answers for a house and opens the design view of the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class JiaIntelligentLayoutActivityTest {
    private static HomeServer server;
    /**
     * Set by the survey callback and parsed right after createSurveyWithHouseIdForNormal returns,
     * so the test needs the callback to have run by then.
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

    @Test
    public void listsTheRoomsAndOpensTheDesignOfTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Engine files go to a jmm/ folder under the app's files dir, and requests go to the
        // server's address.
        MJSdk.configEnv(app, server.address(), app.getFilesDir().getPath() + "/jmm/", null);
        String info = "{\"village\":\"阳光小区\",\"rooms\":[{\"seqNo\":1,\"name\":\"客厅\",\"width\":4,\"length\":5,\"height\":2.8},"
                + "{\"seqNo\":2,\"name\":\"厨房\",\"width\":2,\"length\":3,\"height\":2.8}]}";
        MJSdk.createSurveyWithHouseIdForNormal(app, "", "_id", false, "survey_planeView", info, msg -> answer = msg);
        MJHouseBean house = new MJHouseBean();
        // The answer nests the new house id as identifer._id; the key is spelled exactly as the
        // answer spells it.
        house._id = new JSONObject(answer).getJSONObject("identifer").getString("_id");
        // Consumes and closes the engine view the survey call started, so getNextStartedActivity
        // later returns only what the row tap opens.
        Robolectric.buildActivity(JMMViewBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();

        Activity a = Robolectric.buildActivity(JiaIntelligentLayoutActivity.class,
                new Intent(app, JiaIntelligentLayoutActivity.class).putExtra("bean_extra", house)).setup().get();
        // Runs work posted to the main thread so the room rows exist before they are counted.
        ShadowLooper.idleMainLooper();
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.linear_layout);
        // The two rooms in info give two rows, and row 1 must carry the second room's name.
        assertEquals(2, rows.getChildCount());
        assertEquals("厨房", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_room_name)).getText().toString());

        rows.getChildAt(1).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(JMMViewBaseActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("editDesign2", view.getStringExtra(JMMViewBaseActivity.EXTRA_EVENT));
        assertEquals(house._id, view.getStringExtra(JMMViewBaseActivity.EXTRA_HOUSE_ID));
    }
}
