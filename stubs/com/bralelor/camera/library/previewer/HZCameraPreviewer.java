/*
 * Stand-in for the HZ 360-camera SDK (not served): the camera's live preview. While resumed it
 * streams what the camera sees (HZCameraDevice.currentView) through the photo processor's
 * calibration, a frame every FRAME_MILLIS; no frame is delivered after onPause.
 */
package com.bralelor.camera.library.previewer;

import android.content.Context;

import com.bralelor.camera.library.cameramanager.HZCameraDevice;
import com.bralelor.camera.library.photoprocessor.HZPhotoProcessor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class HZCameraPreviewer {
    private static final long FRAME_MILLIS = 50;

    private final HZIFrameCallback frameCallback;
    /** Changed by each onResume and onPause; a stream runs only while it holds the current value. */
    private volatile int session;

    public HZCameraPreviewer(Context context, HZIFrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    public synchronized void onResume() {
        final int streamSession = ++session;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (streamSession == session) {
                    File view = HZCameraDevice.currentView();
                    if (view != null) {
                        try {
                            HZPhotoProcessor.sharedProcessor().calibratePreviewPhoto(Files.readAllBytes(view.toPath()),
                                    new HZPhotoProcessor.IProcessorCalibrationResult() {
                                        @Override
                                        public void onPreviewCalibrated(byte[] data, int width, int height) {
                                            if (streamSession == session) {
                                                frameCallback.onFrame(data, data.length, width, height);
                                            }
                                        }
                                    });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(FRAME_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "HZCameraPreviewer").start();
    }

    public synchronized void onPause() {
        session++;
    }
}
