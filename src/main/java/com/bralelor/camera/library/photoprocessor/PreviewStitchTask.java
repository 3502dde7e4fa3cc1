/*
 * Stitches one preview frame at a slot index through the native processor. It reports the stitched
 * bytes, that index and the slot's entry in the processor's preview parameters through the
 * callback, or failure code 3002 when stitch preparation fails.
 */
package com.bralelor.camera.library.photoprocessor;

import android.util.Log;

class PreviewStitchTask implements Runnable {
    final HZPhotoProcessor processor;

    final int index;

    final HZPhotoProcessor.IProcessorStitchPreviewPhotoResult callback;

    final byte[] data;

    PreviewStitchTask(HZPhotoProcessor processor, int index, HZPhotoProcessor.IProcessorStitchPreviewPhotoResult callback, byte[] data) {
        this.processor = processor;
        this.index = index;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // Clearing the native cache on index 0 means a sequence that starts at 0 does not stitch
        // onto data left by an earlier sequence.
        if (index == 0) {
            /**
             * 清空缓存;
             * */
            processor.nativeProcessor.clearPreviewCache();
        }

        // When preparePreviewStitch returns false, nothing is stitched and the callback receives 3002.
        if (HZPhotoProcessor.preparePreviewStitch(processor)) {
            byte[] stitchedData = processor.nativeProcessor.stitchPreviewPhoto(data, index);

            // previewPhotoParams is read at the same index, so index must be within its bounds.
            callback.onPreviewPhotoStitched(stitchedData, index, processor.previewPhotoParams[index]);
        } else {
            Log.e("HZPhotoProcessor", "Prepare preview stitch failed.");

            callback.onStitchPreviewPhotoFailed(3002);
        }
    }
}
