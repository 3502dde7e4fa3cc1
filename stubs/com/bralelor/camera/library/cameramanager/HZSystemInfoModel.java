/*
 * Stand-in for the HZ 360-camera SDK (not served): battery and storage of the camera.
 */
package com.bralelor.camera.library.cameramanager;

public class HZSystemInfoModel {
    private static final float BYTES_PER_G = 1024f * 1024f * 1024f;

    public int mBatteryPercent;
    private final long freeBytes;
    private final long totalBytes;

    HZSystemInfoModel(int batteryPercent, long freeBytes, long totalBytes) {
        this.mBatteryPercent = batteryPercent;
        this.freeBytes = freeBytes;
        this.totalBytes = totalBytes;
    }

    public float getFreeMemorySpaceWithUnitG() {
        return freeBytes / BYTES_PER_G;
    }

    public int getTotalMemorySpaceWithUnitG() {
        return (int) (totalBytes / BYTES_PER_G);
    }
}
