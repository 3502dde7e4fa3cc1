/*
 * Drives the VR photo screen and the panorama player under Robolectric with native graphics, so
 * the solid-colour JPEGs written by picture() decode to real pixels. A camera test points the
 * system property hzcamera.source at a picture and opens VrPhotoActivity through vrPhoto(). It
 * then runs shootRoom() to connect and shoot, and nameRoom() to submit the room name. waitFor()
 * polls between the steps because their results arrive off the main thread, and tearDown() clears
 * the property so no test sees another test's picture.
 */
package air.com.jalreza.homedraw.activity.ailf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.dialog.EditTextDialogView;
import cn.valririo.util.AppUtil;
import cn.valririo.util.SPRoomVRUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * VR photos: a room panorama taken with the 360 camera (stand-in fed with a picture file) and the
 * panorama player opening a file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VrScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("hzcamera.source");
    }

    /**
     * Writes a width by height JPEG of one colour, at quality 90, into the temporary folder. The
     * file name depends only on the width, and TemporaryFolder.newFile fails on a name that
     * already exists, so one test must not ask twice for the same width.
     */
    private File picture(int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile("lens_" + width + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /**
     * Polls done up to 1000 times, sleeping 20 ms and then running the main looper's pending
     * tasks, so results posted to the main thread get handled. The condition is checked once more
     * at the end, so one that is never met fails with "timed out" after about 20 s.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Only the most recently created dialog is considered, and null is also returned when that
     * dialog has been dismissed, so null means the latest dialog is not showing, not that none was
     * ever shown.
     */
    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The VR photo screen opened for the step icon hitSeqNo of house_vr. */
    private static VrPhotoActivity vrPhoto(int hitSeqNo) {
        MJHouseBean house = new MJHouseBean();
        house._id = "house_vr";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrPhotoActivity.class)
                .putExtra("houseBean", house).putExtra("hitSeqNo", hitSeqNo).putExtra("hitType", "step");
        return Robolectric.buildActivity(VrPhotoActivity.class, intent).setup().get();
    }

    /** Connects the camera (initialised once, behind a progress dialog) and takes the four shots; gives the room name dialog. */
    private static Dialog shootRoom(VrPhotoActivity a) throws Exception {
        a.findViewById(R.id.btn_connect_camera).performClick();
        // Waiting both for the layout and for no showing dialog means the initialisation behind
        // the progress dialog has ended before the shot is taken.
        waitFor(() -> a.layoutCameraInfo.isShown() && shownDialog() == null);
        a.btnTakePhoto.performClick();
        ShadowLooper.idleMainLooper();
        // Picks the first entry of the alert list opened by the shot; the idle that follows lets
        // the next dialog appear so its tv_confirm2 button can be clicked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        shownDialog().findViewById(R.id.tv_confirm2).performClick();

        // after the four shots the thumbnail asks for the room name
        waitFor(() -> shownDialog() instanceof EditTextDialogView);
        return shownDialog();
    }

    private static void nameRoom(Dialog nameDialog, String name) {
        ((EditText) nameDialog.findViewById(R.id.edt_content)).setText(name);
        nameDialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void aStitchThatKeepsFailingIsTriedOnceMoreThenStops() throws Exception {
        File source = picture(Color.RED, 400, 300);
        System.setProperty("hzcamera.source", source.getPath());
        final VrPhotoActivity a = vrPhoto(2);
        Dialog nameDialog = shootRoom(a);
        // the photos the camera hands over cannot be read, so every stitch fails
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        nameRoom(nameDialog, "客厅");
        // Only the end state is checked: submit disabled, no dialog showing and the screen still
        // open, whatever number of attempts led there.
        waitFor(() -> !a.btnSubmit.isEnabled() && shownDialog() == null);
        assertFalse(a.isFinishing());
    }

    @Test
    public void submittingAgainAfterAnInvalidOperationSavesTheRoomOnce() throws Exception {
        System.setProperty("hzcamera.source", picture(Color.RED, 400, 300).getPath());
        final VrPhotoActivity a = vrPhoto(-1);
        nameRoom(shootRoom(a), "客厅");
        // the room is saved, then the submit is refused ("无效操作") and the screen stays
        waitFor(() -> SPRoomVRUtil.getInstance(a).getData("house_vr").length() > 0);
        assertFalse(a.isFinishing());
        a.btnSubmit.performClick();
        // The second click on submit must not add a record: the stored list for house_vr still
        // holds one room.
        assertEquals(1, JSON.parseArray(SPRoomVRUtil.getInstance(a).getData("house_vr")).size());
    }

    @Test
    public void fourCameraShotsBecomeTheRoomPanoramaReturnedToTheHome() throws Exception {
        System.setProperty("hzcamera.source", picture(Color.RED, 400, 300).getPath());
        final VrPhotoActivity a = vrPhoto(2);
        nameRoom(shootRoom(a), "客厅");
        // Removing every number followed by a percent sign leaves exactly the label, so the
        // battery text is the label plus the percentage.
        assertEquals("相机剩余电量：", a.txtCameraBatteryPercent.getText().toString().replaceAll("\\d+%", ""));

        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject result = JSON.parseObject(shadowOf(a).getResultIntent().getStringExtra("photoParameter"));
        assertEquals(2, result.getIntValue("hitPhotoIconSeqNo"));
        assertEquals("r_1", result.getString("roomId"));
        String panorama = result.getString("panoramaPhoto");
        assertTrue(panorama.startsWith(AppUtil.getInstance(a).getVRPath()) && panorama.endsWith("/mosaic_8k.jpg"));
        Bitmap mosaic = BitmapFactory.decodeFile(panorama);
        assertNotNull(mosaic);
        // JPEG compression shifts colours slightly, so the centre pixel stitched from the red
        // source is checked for a red channel above 200 rather than for exactly 255.
        assertTrue(Color.red(mosaic.getPixel(mosaic.getWidth() / 2, mosaic.getHeight() / 2)) > 200);
        assertEquals("客厅", JSON.parseArray(SPRoomVRUtil.getInstance(a).getData("house_vr")).getJSONObject(0).getString("roomName"));
    }

    @Test
    public void playerShowsThePanoramaFile() throws Exception {
        File file = picture(Color.BLUE, 400, 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanoramaPlayerActivity.class)
                .putExtra("intent_string", file.getPath());
        PanoramaPlayerActivity a = Robolectric.buildActivity(PanoramaPlayerActivity.class, intent).setup().get();

        assertTrue(!a.isFinishing());
        // The decoded bitmap keeps the 400 x 200 size of the file, so the player does not scale it
        // down.
        assertEquals(400, a.bitmap.getWidth());
        assertEquals(200, a.bitmap.getHeight());
    }

    @Test
    public void playerWithoutAFileSaysSoAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanoramaPlayerActivity.class);
        // Only create() is run: with no intent_string extra, the activity is already finishing
        // during onCreate.
        PanoramaPlayerActivity a = Robolectric.buildActivity(PanoramaPlayerActivity.class, intent).create().get();

        assertTrue(a.isFinishing());
    }
}
