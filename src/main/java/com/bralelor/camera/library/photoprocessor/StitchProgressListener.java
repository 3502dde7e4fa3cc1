/*
 * Forwards each stitch progress value unchanged to the owning stitch request's callback, on the
 * thread that reports it.
 */
package com.bralelor.camera.library.photoprocessor;

import com.bralelor.camera.library.progress.ProgressListener;

class StitchProgressListener implements ProgressListener {
    final HZPhotoProcessor.StitchRequest owner;

    StitchProgressListener(HZPhotoProcessor.StitchRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress) {
        owner.stitchCallback.onStitchProgress(progress);
    }
}
