/*
 * Checks the budget screens against a HomeServer that lives for the whole class, with each test
 * registering its own phone number so accounts do not mix. newHouse() creates a survey through
 * MJSdk from the one-room ROOMS layout, reads the house id from the callback and closes the engine
 * activity it starts. The tests then walk from need report to quotation to saved quotation, or
 * through the need and free tabs of the material calculation. They poll with waitFor() because
 * server replies arrive off the main thread, and setUp() repoints MJSdk and GPActionCode.IP at the
 * server before every test.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.TestAccounts;
import air.com.jalreza.homedraw.R;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.JMMViewBaseActivity;
import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.NeedMaterialCalculateAdapter;
import cn.valririo.bean.JiaMaterialCalculate;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stub.server.HomeServer;

/**
 * The budget of a house (need report by room, quotation) and its material calculation, for a
 * house made through the engine with a living room of 4 m x 5 m x 2.8 m.
 */
@RunWith(RobolectricTestRunner.class)
public class BudgetScreensTest {
    /**
     * One room, seqNo 1, 4 m wide, 5 m long and 2.8 m high, with one 0.9 m x 2.1 m door. The floor
     * is 4 x 5 = 20 m². The walls are 2 x (4 + 5) x 2.8 = 50.4 m², less the door's 1.89 m², giving
     * 48.51 m².
     */
    private static final String ROOMS = "[{\"seqNo\":1,\"name\":\"客厅\",\"width\":4,\"length\":5,\"height\":2.8,"
            + "\"openings\":[{\"type\":\"door\",\"width\":0.9,\"height\":2.1}]}]";
    private static HomeServer server;
    private Application app;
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
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test because Robolectric gives each test a new application, whose
        // files directory holds the engine data under jmm/.
        MJSdk.configEnv(app, server.address(), app.getFilesDir().getPath() + "/jmm/", null);
        GPActionCode.IP = server.address();
    }

    /**
     * Polls up to 300 times with a 20 ms sleep and a main-looper idle between checks, about 6 s in
     * all. It then checks once more, so a condition never met fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    private void registerAndLogin(String phone) throws Exception {
        TestAccounts.register(phone, "secret1");
        // The token from this login is copied into AccountManager, so the later AccountManager
        // calls in the tests use this login's session.
        assertTrue(MJSdk.login(phone, "secret1", null));
        AccountManager.getInstance().setToken(MJSdk.getToken().getString("token"));
    }

    private MJHouseBean newHouse() throws Exception {
        String info = "{\"village\":\"阳光小区\",\"buildingNo\":\"1-101\",\"rooms\":" + ROOMS + "}";
        MJSdk.createSurveyWithHouseIdForNormal(app, "", "_id", false, "survey_planeView", info, msg -> answer = msg);
        MJHouseBean house = new MJHouseBean();
        // answer is read right after the call, so this relies on the callback having run before
        // createSurveyWithHouseIdForNormal returns; the id sits under identifer._id in the reply.
        house._id = new JSONObject(answer).getJSONObject("identifer").getString("_id");
        // The survey call starts the engine activity; building and destroying it here runs its
        // lifecycle once and leaves no engine screen open for the test.
        Robolectric.buildActivity(JMMViewBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();
        return house;
    }

    private static void pickFirst(View choice) {
        choice.performClick();
        // Confirms the choice dialog opened by the tap without choosing another item; the first
        // test expects 地砖 on the floor afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void needReportByRoomGivesAQuotationOfTheEngineAmountsAtCataloguePrices() throws Exception {
        registerAndLogin("13600000001");
        MJHouseBean house = newHouse();
        final JiaNeedReportByRoomActivity report = Robolectric.buildActivity(JiaNeedReportByRoomActivity.class,
                new Intent(app, JiaNeedReportByRoomActivity.class).putExtra("bean_extra", house)).setup().get();
        final LinearLayout rooms = (LinearLayout) report.findViewById(R.id.layout_rooms);
        waitFor(() -> rooms.getChildCount() == 1);
        pickFirst(rooms.getChildAt(0).findViewById(R.id.txt_floor));
        pickFirst(rooms.getChildAt(0).findViewById(R.id.txt_wall));
        assertEquals("地砖", ((TextView) rooms.getChildAt(0).findViewById(R.id.txt_floor)).getText().toString());

        report.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        waitFor(report::isFinishing);
        Intent quote = shadowOf(report).getNextStartedActivity();
        // getBooleanExtra is given true as the default here, so a false result means the report
        // put boolean_extra explicitly as false.
        assertTrue(((MJHouseBean) quote.getSerializableExtra("bean_extra")).hasDemandR);
        assertFalse(quote.getBooleanExtra("boolean_extra", true));

        final JiaBaoJiaActivity baoJia = Robolectric.buildActivity(JiaBaoJiaActivity.class, quote).setup().get();
        final LinearLayout items = (LinearLayout) baoJia.findViewById(R.id.layout_items);
        waitFor(() -> items.getChildCount() == 2);
        // floor 20 m² in 0.36 m² tiles; walls 18 m x 2.8 m less the door in 0.18 m² tiles
        assertEquals("客厅 地砖 600x600（块）", ((TextView) items.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        // Floor: 20 m² / 0.36 m² = 55.6, rounded up to 56 tiles. Walls: 48.51 m² / 0.18 m² =
        // 269.5, rounded up to 270.
        assertEquals("56.0", ((TextView) items.getChildAt(0).findViewById(R.id.txt_num)).getText().toString());
        assertEquals("270.0", ((TextView) items.getChildAt(1).findViewById(R.id.txt_num)).getText().toString());
        assertEquals("合计：10620.00元", ((TextView) baoJia.findViewById(R.id.txt_total)).getText().toString());

        baoJia.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        waitFor(baoJia::isFinishing);
        Intent info = shadowOf(baoJia).getNextStartedActivity();
        final JiaBaoJiaInfoActivity saved = Robolectric.buildActivity(JiaBaoJiaInfoActivity.class, info).setup().get();
        final LinearLayout lines = (LinearLayout) saved.findViewById(R.id.layout_items);
        waitFor(() -> lines.getChildCount() == 2);
        // The saved quotation screen shows the same two lines and the same total as the quotation
        // it was saved from.
        assertEquals("合计：10620.00元", ((TextView) saved.findViewById(R.id.txt_total)).getText().toString());
    }

    @Test
    public void materialCalculationComputesTheQuantitiesOfTheRoomsInTheNeedReport() throws Exception {
        registerAndLogin("13600000002");
        MJHouseBean house = newHouse();
        JSONObject room = new JSONObject().put("roomSeqNo", 1).put("name", "客厅")
                .put("floorArray", new JSONArray().put(new JSONObject().put("id", "m_floor_tile").put("materialName", "地砖")));
        // Stores the need report directly through the engine's action interface. The report itself
        // is sent as a JSON string inside the body, with one room (seqNo 1) whose floor uses
        // m_floor_tile.
        MJSdk.getInstance().Execute(new JSONObject().put("action", "/budget/saveNeedReport").put("body", new JSONObject()
                .put("houseId", house._id).put("token", AccountManager.getInstance().getToken())
                .put("report", new JSONObject().put("isEditSynch", 1).put("roomArray", new JSONArray().put(room)).toString())).toString());

        JiaMaterialCalculateActivity a = Robolectric.buildActivity(JiaMaterialCalculateActivity.class,
                new Intent(app, JiaMaterialCalculateActivity.class).putExtra("bean_extra", house)).setup().get();
        final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandable_list_view);
        // The adapter is checked for null before its group count, since the list may not have an
        // adapter yet while the data is loading.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);

        NeedMaterialCalculateAdapter adapter = (NeedMaterialCalculateAdapter) list.getExpandableListAdapter();
        assertEquals("客厅", adapter.getGroup(0).roomName);
        assertEquals("地砖", adapter.getChild(0, 0).materialName);
        assertEquals("600x600", adapter.getChild(0, 0).specification);
        // 56 tiles comes from the same 20 m² / 0.36 m² rounding as on the quotation, compared with
        // a tolerance of 0.
        assertEquals(56, adapter.getChild(0, 0).amount, 0);
        // the result is kept on the server as the house's demand quantities
        waitFor(() -> new JSONObject(MJSdk.getInstance().Execute(new JSONObject().put("action", "/budget/getDemandQuantity")
                .put("body", new JSONObject().put("houseId", house._id).put("token", AccountManager.getInstance().getToken())).toString()))
                .getJSONArray("result").length() == 1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps add_material and returns the add dialog's grid of the catalogue. */
    private static GridView addDialog(View free) throws Exception {
        // The previous latest dialog is remembered, so the wait ends only when a new dialog is
        // shown and not on one left over from an earlier step.
        final Dialog before = ShadowDialog.getLatestDialog();
        free.findViewById(R.id.add_material).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
    }

    @Test
    public void freeCalculationAddsFromTheCatalogueListsTheAmountsAndActsOnTheTappedRecord() throws Exception {
        registerAndLogin("13600000003");
        MJHouseBean house = newHouse();
        JiaMaterialCalculateActivity a = Robolectric.buildActivity(JiaMaterialCalculateActivity.class,
                new Intent(app, JiaMaterialCalculateActivity.class).putExtra("bean_extra", house)).setup().get();
        a.findViewById(R.id.txt_tab_freedom).performClick();
        // After txt_tab_freedom is tapped, the fragment at index 1 of the fragment manager is
        // taken as the free-calculation tab.
        final View free = a.fragmentManager.getFragments().get(1).getView();
        final ExpandableListView list = (ExpandableListView) free.findViewById(R.id.expandable_list_view);
        // add 墙砖 (2nd of the catalogue), then 地砖 (1st), each in its first specification
        for (int index : new int[]{1, 0}) {
            GridView grid = addDialog(free);
            assertEquals(4, grid.getAdapter().getCount());
            // The catalogue has 4 entries. Clicking one opens the engine view, which is built,
            // confirmed through its alert's positive button and destroyed, so the next round
            // starts again from the free tab.
            grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            ActivityController<JMMViewBaseActivity> view = Robolectric.buildActivity(JMMViewBaseActivity.class,
                    shadowOf(a).getNextStartedActivity()).setup();
            ShadowLooper.idleMainLooper();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            view.pause().stop().destroy();
        }
        final ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // There is one group per added material, in the order added: group 0 is 墙砖 and group 1 is
        // 地砖.
        waitFor(() -> adapter.getGroupCount() == 2);
        // walls 18 m x 2.8 m less the door in 0.18 m² tiles; floor 20 m² in 0.36 m² tiles
        View wall = adapter.getChildView(0, 0, true, null, list), floor = adapter.getChildView(1, 0, true, null, list);
        // getChildView with a null convertView inflates a new row, so the texts come straight from
        // each record's data.
        assertEquals("300x600 面积 48.51㎡ 270.0块", text(wall, R.id.txt_specification) + " " + text(wall, R.id.txt_area) + " " + text(wall, R.id.txt_amount));
        assertEquals("600x600 面积 20.00㎡ 56.0块", text(floor, R.id.txt_specification) + " " + text(floor, R.id.txt_area) + " " + text(floor, R.id.txt_amount));

        // with the catalogue loaded, the second record (地砖) is the one opened and deleted
        addDialog(free);
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping the row of group 1 opens the engine view whose reply names m_floor_tile, so the
        // tap acts on the tapped record and not on the last one added.
        adapter.getGroupView(1, true, null, list).findViewById(R.id.layout_group_item).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(JMMViewBaseActivity.EXTRA_REPLY).contains("m_floor_tile"));
        // A long press on the same row asks to delete it; confirming leaves only the wall record,
        // both in the list and on the server.
        adapter.getGroupView(1, true, null, list).findViewById(R.id.layout_group_item).performLongClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除地砖的计算记录吗", text(prompt.getWindow().getDecorView(), R.id.tv_content));
        prompt.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> adapter.getGroupCount() == 1);
        assertEquals("墙砖", ((JiaMaterialCalculate) adapter.getGroup(0)).name);
        // Cleared first so that the wait below sees the reply to this query, not the one left by
        // newHouse().
        answer = null;
        MJSdk.queryCalculateAmountWithHouseId(house._id, "_id", "HOUSE_DESIGN", "", msg -> answer = msg);
        waitFor(() -> answer != null);
        JSONArray kept = new JSONObject(answer).getJSONObject("result").getJSONArray("calculate");
        assertEquals(1, kept.length());
        assertEquals("m_wall_tile", kept.getJSONObject(0).getString("_id"));
    }

    @Test
    public void withNoNeedReportTheNeedTabLeadsToTheNeedReport() throws Exception {
        registerAndLogin("13600000004");
        MJHouseBean house = newHouse();
        JiaMaterialCalculateActivity a = Robolectric.buildActivity(JiaMaterialCalculateActivity.class,
                new Intent(app, JiaMaterialCalculateActivity.class).putExtra("bean_extra", house)).setup().get();
        final View goNeed = a.findViewById(R.id.txt_go_need);
        waitFor(goNeed::isShown);
        goNeed.performClick();
        // A new house has no saved need report, so the need tab offers txt_go_need, which opens
        // the need report screen and closes this one.
        assertEquals(JiaNeedReportByRoomActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void materialCalculationIsRecreatedWithItsHouse() throws Exception {
        registerAndLogin("13600000005");
        MJHouseBean house = newHouse();
        ActivityController<JiaMaterialCalculateActivity> c = Robolectric.buildActivity(JiaMaterialCalculateActivity.class,
                new Intent(app, JiaMaterialCalculateActivity.class).putExtra("bean_extra", house)).setup();
        // recreate() destroys the activity and builds a new one from its saved state, as the
        // system does after a configuration change.
        c.recreate();
        final View goNeed = c.get().findViewById(R.id.txt_go_need);
        waitFor(goNeed::isShown);
        // the restored tabs are kept, none is added over them
        assertEquals(2, c.get().getSupportFragmentManager().getFragments().size());
    }
}
