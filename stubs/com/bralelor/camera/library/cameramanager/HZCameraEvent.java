/*
 * Stand-in for the HZ 360-camera SDK (not served): the camera command a result belongs to.
 */
package com.bralelor.camera.library.cameramanager;

public enum HZCameraEvent {
    kTakePhoto, kReadSystemInfo, kRequestPhotoResFile
}
