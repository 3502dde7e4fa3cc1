/*
 * Runs the shared photo processor under Robolectric's native graphics mode, so real JPEGs can be
 * encoded and decoded. The first test removes the calibration table and expects a preview
 * thumbnail to fail with code 3002. It then runs setup on a folder holding an empty 0.raw and
 * expects later frames to come back as growing side-by-side thumbnails. The second test writes two
 * solid-colour photos into a directory and checks the panorama's path, size, colours and final
 * progress. Callbacks are gathered into lists and waited for through CountDownLatch objects with
 * 10-second limits.
 */
package com.bralelor.camera.library.photoprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's task flow (SetupTask, PreviewStitchTask, StitchProgressListener) over input images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HZPhotoProcessorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final HZPhotoProcessor processor = HZPhotoProcessor.sharedProcessor();

    @Test
    public void previewStitchFailsBeforeSetupAndAfterwardsJoinsTheFrames() throws Exception {
        // Deleting the k2000 table in the processor's cache directory puts the processor in the
        // not-set-up state, whatever an earlier run left on disk; the 3002 check below depends on
        // it.
        new File(HZPhotoProcessor.calibrationTablePath(processor, processor.cacheDirectory, HZPhotoProcessor.CalibrationTableSize.k2000)).delete();
        Thumbnails beforeSetup = new Thumbnails(1);
        processor.genThumbnail(jpeg(Color.RED, 320, 240), 0, beforeSetup);
        beforeSetup.await();
        // The latch was sized for one callback, so exactly one result is expected here.
        assertEquals("failed 3002", beforeSetup.results.get(0));

        File calibration = folder.newFolder("calibration");
        // An empty 0.raw is enough for setup in this test, and setup is expected to consume it:
        // the file is asserted gone afterwards.
        new FileOutputStream(new File(calibration, "0.raw")).close();
        final CountDownLatch setUp = new CountDownLatch(1);
        // Only success counts the latch down; the start and failure callbacks do nothing, so a
        // failed setup shows up only as the count check below failing.
        processor.setup("XHW_TEST", calibration.getPath(), new HZPhotoProcessor.IProcessorSetupListener() {
            public void onProcessorSetupStart(int processorId) {}
            public void onProcessorSetupSucceed(int processorId, String calibrationInfo) { setUp.countDown(); }
            public void onProcessorSetupFailed(int processorId) {}
        });
        // Sized for two callbacks, one for each genThumbnail call that follows.
        Thumbnails afterSetup = new Thumbnails(2);
        processor.genThumbnail(jpeg(Color.RED, 320, 240), 0, afterSetup);
        processor.genThumbnail(jpeg(Color.BLUE, 320, 240), 1, afterSetup);
        afterSetup.await();

        // This latch is never awaited itself; the test assumes setup has succeeded by the time
        // both thumbnails have arrived.
        assertEquals(0, setUp.getCount());
        assertFalse(new File(calibration, "0.raw").exists());
        // index, yaw of the position, and a thumbnail of all frames so far side by side
        assertEquals("0 0 320x240", afterSetup.results.get(0));
        // The second frame carries 90 as its param, and its thumbnail holds both 320x240 frames
        // side by side: 2 × 320 = 640 wide, with the height still 240.
        assertEquals("1 90 640x240", afterSetup.results.get(1));
    }

    @Test
    public void panoramaIsJoinedFromThePhotosInTheDirectoryWithProgress() throws Exception {
        File dir = folder.newFolder("PANO_1");
        // The photos are named by position, 0.jpg red and 1.jpg blue, each 200x100.
        Files.write(new File(dir, "0.jpg").toPath(), jpeg(Color.RED, 200, 100));
        Files.write(new File(dir, "1.jpg").toPath(), jpeg(Color.BLUE, 200, 100));
        final List<Integer> progress = new ArrayList<>();
        final String[] saved = new String[1];
        final CountDownLatch done = new CountDownLatch(1);

        processor.genPanoramaPhoto(dir.getPath(), new HZPhotoProcessor.IProcessorStitchPhotoResult() {
            public void onStitchSucceed(String savePhotoPath) { saved[0] = savePhotoPath; done.countDown(); }
            public void onStitchFailed(int errorCode) { done.countDown(); }
            public void onStitchProgress(int p) { progress.add(p); }
        });

        // The failure callback counts down too, so a failed stitch ends the wait and shows up as
        // saved[0] being null.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(dir.getPath() + "/mosaic_8k.jpg", saved[0]);
        // Only the last reported progress value is checked, and it must be 100; earlier values are
        // not checked.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        byte[] data = Files.readAllBytes(new File(saved[0]).toPath());
        Bitmap mosaic = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The mosaic keeps the size of one input, 200x100, not 400 wide; its left part must be red
        // at x 20 and its right part blue at x 180, both on the middle row.
        assertEquals(200, mosaic.getWidth());
        assertEquals(100, mosaic.getHeight());
        assertEquals(Color.RED, nearest(mosaic.getPixel(20, 50)));
        assertEquals(Color.BLUE, nearest(mosaic.getPixel(180, 50)));
    }

    /**
     * Collects preview results as text in arrival order and releases await once the expected
     * number of callbacks, failed or stitched, has come in.
     */
    private static class Thumbnails implements HZPhotoProcessor.IProcessorStitchPreviewPhotoResult {
        final List<String> results = new ArrayList<>();
        private final CountDownLatch latch;

        Thumbnails(int expected) {
            latch = new CountDownLatch(expected);
        }

        public void onStitchPreviewPhotoFailed(int errorCode) {
            results.add("failed " + errorCode);
            latch.countDown();
        }

        public void onPreviewPhotoStitched(byte[] data, int index, int param) {
            Bitmap thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The thumbnail is decoded only to read its size, so each entry reads "index param
            // WxH".
            results.add(index + " " + param + " " + thumbnail.getWidth() + "x" + thumbnail.getHeight());
            latch.countDown();
        }

        void await() throws InterruptedException {
            // Fails the test if fewer than the expected callbacks arrive within 10 seconds.
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        }
    }

    /**
     * JPEG compression shifts colours slightly, so a pixel counts as RED when red is above 200 and
     * blue below 60, and as BLUE in the reverse case; for example, red 250 with blue 4 becomes
     * RED. Anything else comes back unchanged, so a failed assertion shows the actual value.
     */
    private static int nearest(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60 ? Color.RED
                : Color.blue(pixel) > 200 && Color.red(pixel) < 60 ? Color.BLUE : pixel;
    }

    private static byte[] jpeg(int color, int width, int height) {
        // A single-colour ARGB bitmap is compressed at quality 95, giving the processor real JPEG
        // bytes to decode.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
