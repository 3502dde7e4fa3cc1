/*
 * Prepares the processor's calibration tables as a task. It tells the optional listener that setup
 * started and marks setup as begun. It then unpacks the calibration source into the 8000K table
 * path under the cache directory and converts that file into the 2000K table. When both native
 * steps return 0, it ends setup, reports the calibration info and deletes .raw files from the
 * calibration directory. A non-zero result from either step ends setup and reports failure
 * instead. Every listener call is skipped when no listener is set.
 */
package com.bralelor.camera.library.photoprocessor;

import android.text.TextUtils;

import com.bralelor.camera.library.util.StringBuilderUtils;

import java.io.File;

class SetupTask implements Runnable {
    final HZPhotoProcessor processor;

    SetupTask(HZPhotoProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        if (processor.setupListener != null) {
            processor.setupListener.onProcessorSetupStart(processor.processorId);
        }

        HZPhotoProcessor.beginSetup(processor);

        String output8000K = HZPhotoProcessor.calibrationTablePath(processor, processor.cacheDirectory, HZPhotoProcessor.CalibrationTableSize.k8000);
        String output2000K = HZPhotoProcessor.calibrationTablePath(processor, processor.cacheDirectory, HZPhotoProcessor.CalibrationTableSize.k2000);
        // Any non-zero native return counts as failure. On all three paths endSetup is called
        // before the listener is told.
        if (processor.nativeProcessor.unpackCalibrationTable(processor.calibrationDirectory, output8000K, processor.calibrationSource,
                500, 676,
                2000) == 0) {
            // The 2000K table is made from the 8000K file just written, so this step runs only
            // after unpacking returned 0.
            if (processor.nativeProcessor.convertCalibrationTable(output8000K, output2000K, HZPhotoProcessor.CalibrationTableSize.k2000.value()) == 0) {
                StringBuilderUtils.newBuilder("Unpack calibration table succeed. [")
                        .append(processor.processorId)
                        .append(" - ")
                        .append(processor.calibrationInfo)
                        .append("];")
                        .toString();

                HZPhotoProcessor.endSetup(processor);

                if (processor.setupListener != null) {
                    processor.setupListener.onProcessorSetupSucceed(processor.processorId, processor.calibrationInfo);
                }

                /**
                 * 清理无用文件;
                 * */
                String directoryPath = processor.calibrationDirectory;
                // Cleanup runs after the success callback, so the listener is told before the .raw
                // files are removed. A null or empty directory path skips cleanup.
                if (!TextUtils.isEmpty(directoryPath)) {
                    String suffix = ".raw";
                    String trimmedPath = directoryPath.trim();
                    File directory = new File(trimmedPath);
                    if (directory.exists() && directory.isDirectory()) {
                        // Only the directory's direct children whose names end in .raw are
                        // deleted. Subdirectories are not walked, and the result of each delete is
                        // ignored.
                        for (File child : directory.listFiles()) {
                            String name = child.getName();
                            if (!TextUtils.isEmpty(name) && name.endsWith(suffix)) {
                                child.delete();
                            }
                        }
                    }
                }
            } else {
                HZPhotoProcessor.endSetup(processor);

                if (processor.setupListener != null) {
                    processor.setupListener.onProcessorSetupFailed(processor.processorId);
                }
            }
        } else {
            HZPhotoProcessor.endSetup(processor);

            if (processor.setupListener != null) {
                processor.setupListener.onProcessorSetupFailed(processor.processorId);
            }
        }
    }
}
