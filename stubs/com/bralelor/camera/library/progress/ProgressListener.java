/*
 * Stand-in for the HZ 360-camera SDK (not served): progress of a long photo job, 0 to 100.
 */
package com.bralelor.camera.library.progress;

public interface ProgressListener {
    void onProgress(int progress);
}
