/*
 * Stand-in for the HZ 360-camera SDK (not served): result of one camera command.
 */
package com.bralelor.camera.library.cameramanager;

public interface HZICommandCommonResultCallback {
    void onSucceed(HZCameraEvent event);

    void onFailed(HZCameraEvent event, int errorCode);
}
