/*
 * Stand-in for the HZ 360-camera SDK (not served): camera settings and system info. The storage
 * figures are those of the disk holding the camera's images (see HZCameraDevice); the battery
 * level is the system property "hzcamera.battery" (default 100).
 */
package com.bralelor.camera.library.cameramanager;

import java.io.File;

public class HZCameraSettings {

    /** The steering engine's positions, one per shot. */
    public enum HZSteeringEnginePosition {
        k0Degree(0), k90Degree(1), k180Degree(2), k270Degree(3);

        private final int value;

        HZSteeringEnginePosition(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface HZIReadSystemInfoCallback extends HZICommandCommonResultCallback {
        void onSystemInfoReceived(HZSystemInfoModel systemInfo);
    }

    private static final HZCameraSettings settings = new HZCameraSettings();

    public static HZCameraSettings sharedSettings() {
        return settings;
    }

    public void getSystemInfo(final HZIReadSystemInfoCallback callback) {
        HZCameraDevice.commands.execute(new Runnable() {
            @Override
            public void run() {
                File view = HZCameraDevice.currentView();
                if (view == null) {
                    callback.onFailed(HZCameraEvent.kReadSystemInfo, 2002);
                    return;
                }
                File storage = view.getAbsoluteFile().getParentFile();
                callback.onSystemInfoReceived(new HZSystemInfoModel(
                        Integer.getInteger(HZCameraDevice.BATTERY_PROPERTY, 100),
                        storage.getUsableSpace(), storage.getTotalSpace()));
                callback.onSucceed(HZCameraEvent.kReadSystemInfo);
            }
        });
    }
}
