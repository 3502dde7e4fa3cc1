/*
 * Stand-in for the HZ 360-camera SDK (not served): receives calibrated preview frames (JPEG).
 */
package com.bralelor.camera.library.previewer;

public interface HZIFrameCallback {
    void onFrame(byte[] data, int dataLen, int width, int height);
}
