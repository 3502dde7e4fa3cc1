/*
 * Stand-in for the easypanorama player view (not served): a GLSurfaceView that hands its image
 * and display mode to the library's PanoRenderer (src/main/java), whose native side renders
 * nothing here.
 */
package com.bralelor.easypanorama.library.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class HZPanoImagePlayer extends GLSurfaceView {

    public enum HZPanoImagePlayerMode {
        kVRProjectionModeOrigin((byte) 0), kVRProjectionModePerspective((byte) 1);

        final byte value;

        HZPanoImagePlayerMode(byte value) {
            this.value = value;
        }
    }

    private final PanoRenderer renderer = new PanoRenderer(HZPanoImagePlayerMode.kVRProjectionModeOrigin.value);

    public HZPanoImagePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    /** The player keeps the bitmap and recycles it when another one is set or on release. */
    public void setSrcImage(Bitmap bitmap) {
        renderer.setBitmap(bitmap);
    }

    public void switchMode(HZPanoImagePlayerMode mode) {
        renderer.setDisplayMode(mode.value);
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        renderer.pause();
    }

    public void release() {
        renderer.release();
    }
}
