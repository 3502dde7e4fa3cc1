/*
 * Tests the older screens by driving real activities under Robolectric while JMMController talks
 * to a HomeServer started once for the class. Before each test, setUp initialises MyApplication
 * and points the controller singleton at the HTTP address MyDataCenter gives. Helpers register and
 * sign in a user, reading the SMS code the server prints, and create houses through the
 * controller. They also store photos in a house and open its photo screen. Work that finishes
 * later is awaited with waitFor, which drains the main looper between checks. Results are checked
 * both on screen and through the controller's own queries, such as GetHouseArray and GetFileList.
 */
package air.com.jalreza.homedraw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.MyDataCenter;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.adapter.MyCommonHouseListAdapter;
import air.com.jalreza.homedraw.a.bean.JiaCommonHouseBean;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.bean.JiaPhotoBean;
import air.com.jalreza.homedraw.a.bean.SanDuBean;
import air.com.jalreza.homedraw.a.bluetooth.MeasUtility;
import air.com.jalreza.homedraw.a.bean.UserInfoBean;
import air.com.jalreza.homedraw.common.manager.AccountManager;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalreza.lib.JMMController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallario.show.image.activity.AlbumActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

import stub.server.HomeServer;

/** The older screens (air stack, JMMController) on houses kept by the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    private static HomeServer server;
    /**
     * The JMMController singleton; setUp runs InitEnv on it before every test, with the activity
     * built there.
     */
    private JMMController controller;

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
        // A bare activity gives realInit and InitEnv a context; InitEnv must follow realInit,
        // since the address comes from MyDataCenter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.getInstance().realInit(activity);
        controller = JMMController.getInstance();
        controller.InitEnv(MyDataCenter.getInstance().GetHttpSvr(), activity);
    }

    /**
     * Polls up to 300 times with a 20 ms sleep and a main-looper drain in each round, so it gives
     * up after roughly six seconds. The drain lets callbacks posted to the main thread run between
     * checks. The final call to done decides the outcome, so a condition met on the last round
     * still passes.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    /** Registers through the engine's HTTP, signs the engine in and keeps the user as the old screens do. */
    private void signIn(String phone) throws Exception {
        // Asks for a registration code, takes it from the server's printed output, then registers
        // with password secret1, which the shared-house test later logs in with.
        String code = smsCode(phone, () -> controller.HttpReq("/user/get/regsms", "{\"phone\":\"" + phone + "\",\"type\":\"forRegister\"}"));
        JSONObject user = JSON.parseObject(controller.HttpReq("/user/registe", "{\"phone\":\"" + phone
                + "\",\"password\":\"secret1\",\"smsCode\":\"" + code + "\"}")).getJSONObject("result");
        // The engine gets the phone and token, and AccountManager keeps the same result object
        // copied into a UserInfoBean through Gson.
        controller.SetToken(phone, user.getString("token"));
        AccountManager.getInstance().save(GSONUtil.gson.fromJson(user.toJSONString(), UserInfoBean.class));
    }

    /** The SMS code the server sends (it prints it) when request asks for one. */
    private static String smsCode(String phone, Runnable request) throws Exception {
        // stdout is swapped for a UTF-8 buffer while the request runs and restored in finally,
        // even when the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        // Each poll resets the matcher on all output so far, so a code printed during the request
        // or later on another thread is found. waitFor's last call runs find again, so group(1)
        // reads that final match.
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{4})").matcher("");
        try {
            request.run();
            waitFor(() -> m.reset(log.toString("UTF-8")).find());
        } finally {
            System.setOut(out);
        }
        return m.group(1);
    }

    private JiaHouseBean newHouse(String village) {
        // CreateHouse returns the new id; the bean is built from the house_base_info string in the
        // detail JSON.
        String id = controller.CreateHouse("{\"village\":\"" + village + "\",\"buildingNo\":\"1-101\"}");
        String info = JSON.parseObject(controller.GetHouseDetailInfo(id)).getString("house_base_info");
        return GSONUtil.gson.fromJson(info, JiaHouseBean.class);
    }

    /** The house's photo screen, opened once the photo is stored in the house. */
    private Activity photosWith(JiaHouseBean house, String photo) {
        // The document is stored before the screen is built, so the screen's first load already
        // contains it.
        controller.AddHouseDoc(house.getHouse_id(), "HOUSE_IMAGE", "图片", photo);
        return Robolectric.buildActivity(JiaHouseImageActivity.class, new Intent().putExtra("bean_extra", house)).setup().get();
    }

    private String photoFile() throws Exception {
        return photoFile(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    private String photoFile(Bitmap picture) throws Exception {
        // Each call overwrites the same room.png in the cache dir and returns its path.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void newHouseFromTheOldHomeGoesThroughTheEngineViewToTheHouseScreen() throws Exception {
        signIn("13800000101");
        JiaHomeActivity_2 home = Robolectric.buildActivity(JiaHomeActivity_2.class).setup().get();
        // Tapping new opens the house dialog; its three fields are filled and confirmed below.
        home.findViewById(R.id.ly_new).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_community)).setText("老城小区");
        ((EditText) dialog.findViewById(R.id.edt_building)).setText("2-201");
        ((TextView) dialog.findViewById(R.id.edt_housestruct)).setText("2室1厅1卫");
        dialog.findViewById(R.id.tv_confirm).performClick();

        Intent view = null;
        // Drains every intent the home screen started and keeps the last JMMViewActivity one,
        // because other activities may be started along with it.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (JMMViewActivity.class.getName().equals(i.getComponent().getClassName())) view = i;
        }
        Activity engineView = Robolectric.buildActivity(JMMViewActivity.class, view).setup().get();
        engineView.finish();
        // The engine view's result code and intent are delivered back to the home screen as its
        // activity result, which leads it to start the house screen checked next.
        shadowOf(home).receiveResult(view, shadowOf(engineView).getResultCode(), shadowOf(engineView).getResultIntent());

        Intent look = shadowOf(home).getNextStartedActivity();
        assertEquals(JiaLookMyHouseActivity_2.class.getName(), look.getComponent().getClassName());
        JiaHouseBean house = (JiaHouseBean) look.getSerializableExtra("bean_extra");
        // The user is new, so index 0 of the kept array must be the house just made.
        JSONObject kept = JSON.parseArray(controller.GetHouseArray()).getJSONObject(0);
        assertEquals(kept.getString("house_id"), house.getHouse_id());
        assertEquals("老城小区", kept.getString("village"));
    }

    @Test
    public void memoWrittenFromTheHouseScreenIsSavedWithTheHouse() throws Exception {
        JiaHouseBean house = newHouse("阳光小区");
        Activity look = Robolectric.buildActivity(JiaLookMyHouseActivity_2.class,
                new Intent().putExtra("bean_extra", house)).setup().get();
        assertEquals("阳光小区 1-101", ((TextView) look.findViewById(R.id.tv_name)).getText().toString());
        // The screen fills its sync label after loading; the memo button is used only once that
        // text is present.
        waitFor(() -> ((TextView) look.findViewById(R.id.tv_tongbu)).getText().length() > 0);

        look.findViewById(R.id.ly_note).performClick();
        Intent note = shadowOf(look).getNextStartedActivity();
        Activity memo = Robolectric.buildActivity(JiaNoteActivity.class, note).setup().get();
        ((EditText) memo.findViewById(R.id.edt_name)).setText("张先生");
        // Leaving by the left nav button is what saves the memo and sets RESULT_OK.
        memo.findViewById(R.id.iv_nav_left).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(memo).getResultCode());
        String saved = JSON.parseObject(controller.GetHouseDetailInfo(house.getHouse_id())).getString("house_memo");
        // house_memo is itself a JSON string; the name typed into edt_name must come back under
        // baseInfo.name.
        assertEquals("张先生", JSON.parseObject(saved).getJSONObject("baseInfo").getString("name"));
    }

    @Test
    public void photoTakenInTheHousePhotosIsAddedToTheHouse() throws Exception {
        signIn("13800000102");
        JiaHouseBean house = newHouse("明月花园");
        Activity photos = photosWith(house, photoFile());
        GridView grid = (GridView) photos.findViewById(R.id.gridView);
        // Exactly one tile, the photo that photosWith stored.
        assertEquals(1, grid.getAdapter().getCount());

        takePhoto(photos);
        // The camera picture arrives asynchronously, so the grid is awaited at two items before
        // the stored file list is checked.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(2, JSON.parseArray(controller.GetFileList(house.getHouse_id(), "HOUSE_IMAGE")).size());
    }

    @Test
    public void backKeyInPhotoSelectionOnlyLeavesTheSelection() throws Exception {
        signIn("13800000108");
        JiaHouseBean house = newHouse("明月花园");
        Activity photos = photosWith(house, photoFile());
        // The right nav button switches the grid into selection mode.
        photos.findViewById(R.id.tv_nav_right).performClick();

        // Back must only end selection mode: the activity keeps running and the button text
        // returns to 选择.
        photos.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(photos.isFinishing());
        assertEquals("选择", ((TextView) photos.findViewById(R.id.tv_nav_right)).getText().toString());
    }

    @Test
    public void aSmallWidePhotoShowsItsMiddleInTheTile() throws Exception {
        signIn("13800000109");
        JiaHouseBean house = newHouse("明月花园");
        // A 60x20 picture in three 20-pixel bands: red for x 0-19, green for 20-39, blue for
        // 40-59.
        Bitmap picture = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 20; y++) picture.setPixel(x, y, x < 20 ? Color.RED : x < 40 ? Color.GREEN : Color.BLUE);
        }
        Activity photos = photosWith(house, photoFile(picture));
        GridView grid = (GridView) photos.findViewById(R.id.gridView);
        // The tile is taken from one getView call; the poll calls getView again and waits until
        // the tile's first ImageView has a drawable.
        ViewGroup tile = (ViewGroup) grid.getAdapter().getView(0, null, grid).findViewById(R.id.album_image);
        waitFor(() -> grid.getAdapter().getView(0, null, grid) != null && ((ImageView) tile.getChildAt(0)).getDrawable() != null);

        Bitmap shown = ((BitmapDrawable) ((ImageView) tile.getChildAt(0)).getDrawable()).getBitmap();
        // If the tile shows a square cut from the middle, x 20-39, every column is green. Then
        // both the centre and width/8 are green. With the whole picture scaled, width/8 would land
        // at x 7.5 of 60, in the red band, and the second check would fail.
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 8, shown.getHeight() / 2));
    }

    /** 拍照 in the photo sheet, the camera answering with a picture. */
    private static void takePhoto(Activity photos) {
        // Opens the add sheet; item 0 of its list starts the camera, which is answered with
        // RESULT_OK and a 40x30 bitmap in the "data" extra.
        photos.findViewById(R.id.iv_add_image).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        Intent camera = shadowOf(photos).getNextStartedActivity();
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void ownAndSharedHousesAreDeletedFromTheHouseList() throws Exception {
        // Both users register with secret1. 13800000106 signs in last, so the house made next
        // belongs to that user.
        signIn("13800000107");
        signIn("13800000106");
        String lent = newHouse("协同小区").getHouse_id();
        // The house is synced to the server before sharing, and 13800000107 is then logged in over
        // HTTP and the house list re-synced, so the shared house appears.
        controller.SyncHouseData(lent, false);
        controller.HttpReq("/house/share/to/other", "{\"houseId\":\"" + lent + "\",\"receiver\":\"13800000107\"}");
        controller.HttpReq("/user/login", "{\"phone\":\"13800000107\",\"password\":\"secret1\"}");
        controller.SyncUserHousesList();
        // Made after the re-sync, this gives the own-house list its single row.
        newHouse("阳光小区");

        JiaHomeActivity_2 home = Robolectric.buildActivity(JiaHomeActivity_2.class).setup().get();
        home.findViewById(R.id.ly_myhome).performClick();
        Intent open = null;
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (JiaHouseListActivity.class.getName().equals(i.getComponent().getClassName())) open = i;
        }
        Activity houses = Robolectric.buildActivity(JiaHouseListActivity.class, open).setup().get();
        // Both lists hold one row each: the own list and the shared list. Each is emptied by a
        // long press on row 0, then confirming the dialog, then waiting for the adapter to reach
        // zero.
        for (int id : new int[]{R.id.listview, R.id.commonlistview}) {
            ListView rows = (ListView) houses.findViewById(id);
            assertEquals(1, rows.getAdapter().getCount());
            rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            waitFor(() -> rows.getAdapter().getCount() == 0);
        }
        // Deletion must reach both local lists and the server, whose shared list comes back empty.
        assertEquals("[]", controller.GetHouseArray());
        assertEquals("[]", controller.GetSharedHouses());
        JSONObject listed = JSON.parseObject(controller.HttpReq("/house/list", "{}")).getJSONObject("result");
        assertTrue(listed.getJSONArray("shared").isEmpty());
    }

    @Test
    public void ownHouseRowsShowWhichHousesWaitForSync() throws Exception {
        signIn("13800000110");
        String synced = newHouse("协同小区").getHouse_id();
        controller.SyncHouseData(synced, false);
        newHouse("阳光小区");
        ListView rows = (ListView) Robolectric.buildActivity(JiaHouseListActivity.class).setup().get().findViewById(R.id.listview);
        // A need_sync of 1 marks a house waiting to sync, so pending becomes the index of the
        // unsynced row. For example, if row 0 has need_sync 1, pending is 0 and row 1 is the
        // synced one.
        int pending = ((JiaHouseBean) rows.getAdapter().getItem(0)).getNeed_sync() == 1 ? 0 : 1;

        TextView label = (TextView) rows.getAdapter().getView(pending, null, rows).findViewById(R.id.tv_tongbu);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("待同步", label.getText().toString());
        // The row view is the label's parent, so this reuses it for the other house and must
        // change the same label to 已同步.
        rows.getAdapter().getView(1 - pending, (View) label.getParent(), rows);
        assertEquals("已同步", label.getText().toString());
    }

    @Test
    public void sharedHouseRowReusedForASyncedHouseShowsItSynced() {
        // Two shared items, the first waiting to sync (need_sync 1), the second synced (0), each
        // with a from house so the row can be filled.
        List<JiaCommonHouseBean> shared = new ArrayList<JiaCommonHouseBean>();
        for (int needSync : new int[]{1, 0}) {
            JiaCommonHouseBean item = new JiaCommonHouseBean();
            item.setHouse(new JiaHouseBean());
            item.getHouse().setNeed_sync(needSync);
            item.setFrom(new JiaHouseBean());
            shared.add(item);
        }
        JiaHouseListActivity houses = Robolectric.buildActivity(JiaHouseListActivity.class).setup().get();
        MyCommonHouseListAdapter adapter = new MyCommonHouseListAdapter(houses, shared, null);
        View row = adapter.getView(0, null, null);
        // The row made for the pending item is reused for the synced one; its label must not keep
        // the old text.
        adapter.getView(1, row, null);
        assertEquals("已同步", ((TextView) row.findViewById(R.id.tv_tongbu)).getText().toString());
    }

    @Test
    public void houseListDropsTheLastHouseOnceItIsNoLongerStored() throws Exception {
        signIn("13800000111");
        String id = newHouse("阳光小区").getHouse_id();
        // The controller is kept so that pause and resume can be run after the house is deleted.
        ActivityController<JiaHouseListActivity> houses = Robolectric.buildActivity(JiaHouseListActivity.class).setup();
        ListView rows = (ListView) houses.get().findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());

        controller.DeleteHouse(id);
        // Resuming reloads the list; the last house must vanish rather than stay on screen.
        houses.pause().resume();
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void twoPhotosPickedInTheAlbumAreAddedToTheHouse() throws Exception {
        signIn("13800000105");
        JiaHouseBean house = newHouse("明月花园");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Two PNGs are put in the media store so the album has two pictures to pick.
        for (String name : new String[]{"room.png", "hall.png"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            try (OutputStream out = media.openOutputStream(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Activity look = Robolectric.buildActivity(Activity.class).setup().get();
        // The photo screen is opened through IntentUtil from a plain activity and built from the
        // intent that activity started.
        IntentUtil.getInstance().toJiaHouseImageActivity(look, false, house);
        Activity photos = Robolectric.buildActivity(JiaHouseImageActivity.class, shadowOf(look).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) photos.findViewById(R.id.gridView);
        for (int i = 0; i < 2; i++) {
            photos.findViewById(R.id.iv_add_image).performClick();
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
            Intent open = shadowOf(photos).getNextStartedActivity();
            Activity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
            // The album's views are found by position: the root's child 1 is the picture grid, and
            // child 1 of child 0 is the confirm control.
            ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
            ((GridView) root.getChildAt(1)).performItemClick(null, i, i);
            ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
            // The album's result code goes back to the photo screen with no data intent; each
            // round picks a different picture, i.
            shadowOf(photos).receiveResult(open, shadowOf(album).getResultCode(), null);
            // A final copy of the count is needed because the lambda can't capture the changing i.
            int added = i + 1;
            waitFor(() -> grid.getAdapter().getCount() == added);
        }
        assertEquals(2, JSON.parseArray(controller.GetFileList(house.getHouse_id(), "HOUSE_IMAGE")).size());
    }

    @Test
    public void quickPhotoFromTheOldHomeIsKeptWithoutAHouse() throws Exception {
        signIn("13800000103");
        JiaHomeActivity_2 home = Robolectric.buildActivity(JiaHomeActivity_2.class).setup().get();
        // ly_measure opens the photo screen without a house; a camera picture taken there is
        // stored under an empty house id.
        home.findViewById(R.id.ly_measure).performClick();
        Intent open = null;
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (JiaHouseImageActivity.class.getName().equals(i.getComponent().getClassName())) open = i;
        }
        Activity photos = Robolectric.buildActivity(JiaHouseImageActivity.class, open).setup().get();
        takePhoto(photos);
        GridView grid = (GridView) photos.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // The stored local path must lie in the signed-in phone's prtimg folder.
        assertTrue(JSON.parseArray(controller.GetFileList("", "HOUSE_IMAGE")).getJSONObject(0).getString("local_path")
                .contains("/13800000103/prtimg/"));
    }

    @Test
    public void notesDrawnOnAPhotoAreSavedWithIt() throws Exception {
        JiaHouseBean house = newHouse("明月花园");
        String fileId = controller.AddHouseDoc(house.getHouse_id(), "HOUSE_IMAGE", "图片", photoFile());
        JSONObject doc = JSON.parseArray(controller.GetFileList(house.getHouse_id(), "HOUSE_IMAGE")).getJSONObject(0);
        // Notes are added only to the bean passed to the screen; the stored list gets them only
        // when the screen saves on leaving.
        doc.put("notes", "[{\"type\":\"text\",\"value\":\"插座\",\"su\":0.5,\"sv\":0.5,\"eu\":0.6,\"ev\":0.6}]");
        JiaPhotoBean photo = GSONUtil.gson.fromJson(doc.toJSONString(), JiaPhotoBean.class);
        Activity notes = Robolectric.buildActivity(JiaImageNoteActivity.class,
                new Intent().putExtra("bean_extra", photo)).setup().get();
        notes.findViewById(R.id.iv_nav_left).performClick();

        JSONArray saved = JSON.parseArray(JSON.parseArray(controller.GetFileList(house.getHouse_id(), "HOUSE_IMAGE"))
                .getJSONObject(0).getString("notes"));
        // The parsed document must be the one AddHouseDoc created.
        assertEquals(fileId, doc.getString("file_id"));
        assertEquals("插座", saved.getJSONObject(0).getString("value"));
    }

    @Test
    public void laserReadingArrivesInTheMeasureScreenAndIsRecorded() throws Exception {
        // The ruler reading is taken from this property while it is set, and finally clears it so
        // other tests don't see it.
        System.setProperty("homedraw.ruler.distance", "2.345");
        try {
            Activity measure = Robolectric.buildActivity(JiaMeasureActivity.class).setup().get();
            measure.findViewById(R.id.iv_animation).performClick();
            TextView number = (TextView) measure.findViewById(R.id.tv_number);
            waitFor(() -> number.getText().length() > 0);
            // A distance of 2.345 is shown as 2345, that is multiplied by 1000.
            assertEquals("2345", number.getText().toString());

            ((EditText) measure.findViewById(R.id.tv_name)).setText("客厅宽");
            // Recording with a name adds one entry to the list.
            measure.findViewById(R.id.tv_record).performClick();
            assertEquals(1, ((ListView) measure.findViewById(R.id.listview)).getAdapter().getCount());
        } finally {
            System.clearProperty("homedraw.ruler.distance");
        }
    }

    @Test
    public void bluetoothAnswerReachingAMeasureScreenMadeAgainIsLeftAlone() {
        // a screen made again (e.g. turned) while the enable prompt was open, before any tap
        Activity measure = Robolectric.buildActivity(MeasMainActivity.class).setup().get();
        // The enable-Bluetooth result is delivered directly, with no tap before it; the screen
        // must stay open.
        shadowOf(measure).callOnActivityResult(MeasUtility.REQUEST_ENABLE_BT, Activity.RESULT_OK, null);
        assertFalse(measure.isFinishing());
    }

    @Test
    public void backToAMissingCallerAppOpensTheDownloadPageAndEndsItsWait() throws Exception {
        JiaHouseBean house = newHouse("阳光小区");
        // boolean_extra2 true together with a SanDuBean makes the back button head for the caller
        // app, which can't be found here.
        Activity look = Robolectric.buildActivity(JiaLookMyHouseActivity.class, new Intent().putExtra("bean_extra", house)
                .putExtra("boolean_extra2", true).putExtra("bean_extra2", new SanDuBean())).setup().get();
        look.findViewById(R.id.iv_nav_left).performClick();

        // the task's own looper runs its delayed callback once the clock has passed the wait
        waitFor(() -> {
            // The clock moves 100 ms per poll; started intents without data are thrown away until
            // one with data, the download page, appears.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(look).peekNextStartedActivity();
            if (next != null && next.getData() == null) shadowOf(look).getNextStartedActivity();
            return next != null && next.getData() != null;
        });
        assertEquals("https", shadowOf(look).getNextStartedActivity().getData().getScheme());
        // The wait also has to end: no thread named SimpleTask may still be inside Looper.loop.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().equals("SimpleTask")
                && Arrays.toString(t.getValue()).contains("Looper.loop")));
    }

    @Test
    public void tutorialVideosComeFromTheServerAndOpenToPlay() throws Exception {
        Activity videos = Robolectric.buildActivity(JiaVideoActivity.class).setup().get();
        ListView list = (ListView) videos.findViewById(R.id.lv_list);
        // The list adapter is set only once the server's answer arrives.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(JiaPlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // Row 1 opens the player with a URL ending in /page/video_measure.
        assertTrue(play.getStringExtra("string_extra").endsWith("/page/video_measure"));
    }

    @Test
    public void sanduDesignerBoundToAnAccountIsSignedInAsIt() throws Exception {
        signIn("13800000104");
        // Logging out first means the bind screen alone has to restore the token.
        controller.Logout();
        Activity bind = Robolectric.buildActivity(SanduBindActivity.class, new Intent()
                .putExtra("string_extra", "designer-7").putExtra("string_extra2", "13800000104")).setup().get();
        String code = smsCode("13800000104", () -> bind.findViewById(R.id.tv_get_code).performClick());
        ((EditText) bind.findViewById(R.id.edt_password)).setText("secret1");
        ((EditText) bind.findViewById(R.id.edt_code)).setText(code);
        bind.findViewById(R.id.tv_action).performClick();
        // A successful bind finishes the screen with RESULT_OK.
        waitFor(bind::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(controller.HasToken());
        // An errorCode of 0 from /authSD shows the designer id is now tied to the signed-in
        // account.
        assertEquals(0, JSON.parseObject(controller.HttpReq("/authSD", "{\"designerId\":\"designer-7\"}")).getIntValue("errorCode"));
    }

    @Test
    public void aBackedUpHouseCanBeRestored() throws Exception {
        JiaHouseBean house = newHouse("阳光小区");
        Activity backup = Robolectric.buildActivity(JiaHouseBackupListActivity.class).setup().get();
        ((ListView) backup.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        controller.ModifyHouseName(house.getHouse_id(), "{\"village\":\"改名小区\"}");

        Activity restore = Robolectric.buildActivity(JiaRestoreListActivity.class).setup().get();
        ((ListView) restore.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        assertEquals("阳光小区", JSON.parseArray(controller.GetHouseArray()).getJSONObject(0).getString("village"));
    }
}
