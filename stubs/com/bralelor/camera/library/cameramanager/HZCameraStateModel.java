/*
 * Stand-in for the HZ 360-camera SDK (not served): camera state values.
 */
package com.bralelor.camera.library.cameramanager;

public class HZCameraStateModel {

    /**
     * Delay in seconds between the take-photo command and the first shot.
     */
    public enum HZTakePhotoDelayInterval {
        kNoDelay(0), kOneSecond(1), kThreeSeconds(3), kFiveSeconds(5);

        final int seconds;

        HZTakePhotoDelayInterval(int seconds) {
            this.seconds = seconds;
        }

        /** An unknown value means no delay. */
        public static HZTakePhotoDelayInterval intervalForValue(int value) {
            for (HZTakePhotoDelayInterval interval : values()) {
                if (interval.seconds == value) {
                    return interval;
                }
            }
            return kNoDelay;
        }
    }
}
