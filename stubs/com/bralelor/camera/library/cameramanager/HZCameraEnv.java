/*
 * Stand-in for the HZ 360-camera SDK (not served): selects the connected camera and initialises it,
 * i.e. fetches its lens calibration files and has the photo processor unpack them.
 */
package com.bralelor.camera.library.cameramanager;

import com.bralelor.camera.library.photoprocessor.HZPhotoProcessor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class HZCameraEnv {

    public interface ISwitchCameraDelegate {
        void onSwitchToCameraSucceed(String ssid);

        void onSwitchToCameraFailed(String ssid);

        void onNeedInitCamera(String ssid);

        void onNeedUpdateCamera(String ssid);
    }

    public interface IInitProgressDelegate {
        void onInitStart();

        void onInitProgress(int progress);

        void onInitSucceed();

        void onInitFailed(int errorCode);
    }

    private static final HZCameraEnv env = new HZCameraEnv();

    private volatile String currentSsid;
    private volatile String initializedSsid;

    public static HZCameraEnv sharedEnv() {
        return env;
    }

    /**
     * A camera is ready once it has been initialised; before that the caller is asked to init it.
     */
    public void switchToCamera(final String ssid, final ISwitchCameraDelegate delegate) {
        HZCameraDevice.commands.execute(new Runnable() {
            @Override
            public void run() {
                if (!HZCameraDevice.isConnected()) {
                    delegate.onSwitchToCameraFailed(ssid);
                    return;
                }
                currentSsid = ssid;
                if (ssid.equals(initializedSsid)) {
                    delegate.onSwitchToCameraSucceed(ssid);
                } else {
                    delegate.onNeedInitCamera(ssid);
                }
            }
        });
    }

    /**
     * Copies one calibration file per lens (progress up to 90), then the processor unpacks them
     * (100). Error codes: 2002 camera not connected, 2003 no room to store the files, 3001 the
     * calibration could not be unpacked.
     */
    public void initCamera(final IInitProgressDelegate delegate) {
        HZCameraDevice.commands.execute(new Runnable() {
            @Override
            public void run() {
                final String ssid = currentSsid;
                List<File> lensFiles = HZCameraDevice.lensFiles();
                if (lensFiles == null) {
                    delegate.onInitFailed(2002);
                    return;
                }
                delegate.onInitStart();
                File calibrationDir = new File(System.getProperty("java.io.tmpdir"), "hzcamera/calibration");
                try {
                    Files.createDirectories(calibrationDir.toPath());
                    for (int i = 0; i < lensFiles.size(); i++) {
                        Files.copy(lensFiles.get(i).toPath(), new File(calibrationDir, i + ".raw").toPath(),
                                StandardCopyOption.REPLACE_EXISTING);
                        delegate.onInitProgress((i + 1) * 90 / lensFiles.size());
                    }
                } catch (IOException e) {
                    delegate.onInitFailed(2003);
                    return;
                }
                HZPhotoProcessor.sharedProcessor().setup(ssid, calibrationDir.getPath(),
                        new HZPhotoProcessor.IProcessorSetupListener() {
                            @Override
                            public void onProcessorSetupStart(int processorId) {
                            }

                            @Override
                            public void onProcessorSetupSucceed(int processorId, String calibrationInfo) {
                                initializedSsid = ssid;
                                delegate.onInitProgress(100);
                                delegate.onInitSucceed();
                            }

                            @Override
                            public void onProcessorSetupFailed(int processorId) {
                                delegate.onInitFailed(3001);
                            }
                        });
            }
        });
    }
}
