/*
 * Stand-in for the HZ 360-camera SDK (not served): the photo processor. It runs the SDK's own
 * tasks (SetupTask, CalibrationTask, PreviewStitchTask, StitchProgressListener, kept in
 * src/main/java) on one worker thread; the native image code they call is HZNativeProcessor.
 */
package com.bralelor.camera.library.photoprocessor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HZPhotoProcessor {

    public interface IProcessorStitchPreviewPhotoResult {
        void onStitchPreviewPhotoFailed(int errorCode);

        /** param: the yaw in degrees of the preview position index. */
        void onPreviewPhotoStitched(byte[] data, int index, int param);
    }

    public interface IProcessorStitchPhotoResult {
        void onStitchSucceed(String savePhotoPath);

        /** Delivered on the main thread. */
        void onStitchFailed(int errorCode);

        void onStitchProgress(int progress);
    }

    public interface IProcessorCalibrationResult {
        void onPreviewCalibrated(byte[] data, int width, int height);
    }

    public interface IProcessorSetupListener {
        void onProcessorSetupStart(int processorId);

        void onProcessorSetupSucceed(int processorId, String calibrationInfo);

        void onProcessorSetupFailed(int processorId);
    }

    enum CalibrationTableSize {
        k8000(8000), k2000(2000);

        private final int value;

        CalibrationTableSize(int value) {
            this.value = value;
        }

        int value() {
            return value;
        }
    }

    static class StitchRequest {
        final IProcessorStitchPhotoResult stitchCallback;

        StitchRequest(IProcessorStitchPhotoResult stitchCallback) {
            this.stitchCallback = stitchCallback;
        }
    }

    static class Size {
        final int width;
        final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static final HZPhotoProcessor processor = new HZPhotoProcessor();

    final Size calibratedPreviewSize = new Size(320, 240);
    final HZNativeProcessor nativeProcessor = new HZNativeProcessor(calibratedPreviewSize.width, calibratedPreviewSize.height);
    /** Yaw in degrees of the four preview positions. */
    final int[] previewPhotoParams = {0, 90, 180, 270};
    final String cacheDirectory = new File(System.getProperty("java.io.tmpdir"), "hzcamera/cache").getPath();
    volatile int pendingCalibrationCount;
    IProcessorSetupListener setupListener;
    int processorId;
    String calibrationInfo;
    String calibrationSource;
    String calibrationDirectory;
    private volatile boolean settingUp;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static HZPhotoProcessor sharedProcessor() {
        return processor;
    }

    /**
     * Unpacks the calibration files of camera cameraId found in calibrationDirectory (SetupTask).
     */
    public void setup(String cameraId, String calibrationDirectory, IProcessorSetupListener listener) {
        processorId++;
        calibrationSource = cameraId;
        this.calibrationDirectory = calibrationDirectory;
        calibrationInfo = calibrationTablePath(this, cacheDirectory, CalibrationTableSize.k2000);
        setupListener = listener;
        executor.execute(new SetupTask(this));
    }

    /**
     * Calibrates one camera preview frame (CalibrationTask). A frame that comes while another is
     * still being calibrated is dropped; returns whether the frame was taken.
     */
    public boolean calibratePreviewPhoto(byte[] frame, IProcessorCalibrationResult callback) {
        if (pendingCalibrationCount > 0) {
            return false;
        }
        pendingCalibrationCount++;
        executor.execute(new CalibrationTask(this, frame, callback));
        return true;
    }

    public void genThumbnail(byte[] data, int index, IProcessorStitchPreviewPhotoResult callback) {
        executor.execute(new PreviewStitchTask(this, index, callback, data));
    }

    /**
     * Stitches the photos in directory into directory/mosaic_8k.jpg.
     */
    public void genPanoramaPhoto(final String directory, IProcessorStitchPhotoResult callback) {
        final StitchRequest request = new StitchRequest(callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String savePath = directory + "/mosaic_8k.jpg";
                final int result = nativeProcessor.stitchPhoto(directory, savePath, new StitchProgressListener(request));
                if (result == 0) {
                    request.stitchCallback.onStitchSucceed(savePath);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            request.stitchCallback.onStitchFailed(result);
                        }
                    });
                }
            }
        });
    }

    /** Preview stitching needs the unpacked 2000K calibration table. */
    static boolean preparePreviewStitch(HZPhotoProcessor p) {
        return !p.settingUp && new File(calibrationTablePath(p, p.cacheDirectory, CalibrationTableSize.k2000)).exists();
    }

    /** Setup begins. */
    static void beginSetup(HZPhotoProcessor p) {
        p.settingUp = true;
        new File(p.cacheDirectory).mkdirs();
    }

    /** Setup ends. */
    static void endSetup(HZPhotoProcessor p) {
        p.settingUp = false;
    }

    /** Path of the calibration table of the given size in directory. */
    static String calibrationTablePath(HZPhotoProcessor p, String directory, CalibrationTableSize size) {
        return directory + "/calibration_" + size.value() + "K.tbl";
    }
}
