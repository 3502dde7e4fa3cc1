/*
 * Runs one preview calibration as a task: the native processor calibrates the frame bytes, and the
 * callback gets the result with the processor's calibrated preview width and height.
 */
package com.bralelor.camera.library.photoprocessor;

class CalibrationTask implements Runnable {
    final HZPhotoProcessor processor;

    final HZPhotoProcessor.IProcessorCalibrationResult callback;

    final byte[] data;

    CalibrationTask(HZPhotoProcessor processor, byte[] data, HZPhotoProcessor.IProcessorCalibrationResult callback) {
        this.processor = processor;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        byte[] calibratedData = processor.nativeProcessor.calibratePreviewPhoto(this.data);

        callback.onPreviewCalibrated(calibratedData, processor.calibratedPreviewSize.width, processor.calibratedPreviewSize.height);

        // The count drops only after the callback returns, so it still includes this task while
        // the callback runs.
        processor.pendingCalibrationCount --;
    }
}
