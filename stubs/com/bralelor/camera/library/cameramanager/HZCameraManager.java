/*
 * Stand-in for the HZ 360-camera SDK (not served): shoots a panorama set and hands out its photos.
 * A set is four shots under one name, one per steering position, each the lens image the camera
 * sees there (see HZCameraDevice). Error codes: 2002 camera not connected, 2003 the file cannot be
 * written, 1004 no such photo on the camera.
 */
package com.bralelor.camera.library.cameramanager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HZCameraManager {

    public interface HZITakePhotoProgressDelegate {
        void onTakePhotoStart();

        void onTakePhotoEnd();

        void onFailed(HZCameraEvent event, int errorCode);

        void onValidateLight(HZCameraSettings.HZSteeringEnginePosition position);

        /** name: the set's name, index: the shot in the set, last: whether it is the set's last shot. */
        void onCapture(String name, int index, boolean last);
    }

    /** Time the steering engine takes to turn to the next position. */
    private static final long TURN_MILLIS = 500;

    private static final HZCameraManager manager = new HZCameraManager();

    public static HZCameraManager sharedManager() {
        return manager;
    }

    public void takePhoto(final HZCameraStateModel.HZTakePhotoDelayInterval interval,
                          final HZITakePhotoProgressDelegate delegate) {
        HZCameraDevice.commands.execute(new Runnable() {
            @Override
            public void run() {
                if (!HZCameraDevice.isConnected()) {
                    delegate.onFailed(HZCameraEvent.kTakePhoto, 2002);
                    return;
                }
                delegate.onTakePhotoStart();
                pause(interval.seconds * 1000L);
                String name = "PANO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                List<File> shots = new ArrayList<>();
                HZCameraDevice.captures.put(name, shots);
                HZCameraSettings.HZSteeringEnginePosition[] positions = HZCameraSettings.HZSteeringEnginePosition.values();
                for (int i = 0; i < HZCameraDevice.POSITIONS; i++) {
                    if (i > 0) {
                        pause(TURN_MILLIS);
                    }
                    HZCameraDevice.turnTo(i);
                    delegate.onValidateLight(positions[i]);
                    shots.add(HZCameraDevice.currentView());
                    delegate.onCapture(name, i, i == HZCameraDevice.POSITIONS - 1);
                }
                pause(TURN_MILLIS);
                delegate.onTakePhotoEnd();
            }
        });
    }

    /**
     * Copies photo index of set name to saveDir/name/index.jpg.
     */
    public void requestPhotoResFile(final String name, final int index, final String saveDir,
                                    final HZICommandCommonResultCallback callback) {
        HZCameraDevice.commands.execute(new Runnable() {
            @Override
            public void run() {
                if (!HZCameraDevice.isConnected()) {
                    callback.onFailed(HZCameraEvent.kRequestPhotoResFile, 2002);
                    return;
                }
                List<File> shots = HZCameraDevice.captures.get(name);
                if (shots == null || index < 0 || index >= shots.size()) {
                    callback.onFailed(HZCameraEvent.kRequestPhotoResFile, 1004);
                    return;
                }
                File dir = new File(saveDir, name);
                try {
                    Files.createDirectories(dir.toPath());
                    Files.copy(shots.get(index).toPath(), new File(dir, index + ".jpg").toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    callback.onFailed(HZCameraEvent.kRequestPhotoResFile, 2003);
                    return;
                }
                callback.onSucceed(HZCameraEvent.kRequestPhotoResFile);
            }
        });
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
