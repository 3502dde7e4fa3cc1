/*
 * Drives a GLSurfaceView panorama through a native renderer. The GL thread calls the
 * surface-created, surface-changed and draw methods, while the package-private methods pass the
 * image, display mode, gestures and lifecycle events to the native side. A bitmap set before the
 * surface is created is converted to 3-byte pixels and uploaded on creation. A mode change is
 * stored in a field and applied on the next frame, with listener callbacks around the switch.
 */
package com.bralelor.easypanorama.library.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PanoRenderer implements GLSurfaceView.Renderer {

    static {
        /**
         *  加载native层渲染(OpenGL渲染)的动态链接库;
         * */
        System.loadLibrary("easypanoplayer");
    }

    /**
     * 图像模式;
     *
     */
    private byte requestedMode;

    /**
     * Starts at 0, so a non-zero constructor mode causes a switch on the first frame, even though
     * onSurfaceCreated already initialized with that mode.
     */
    private byte currentMode  = 0;
    /**
     * Time of the last applied switch. 0 means no switch is waiting for its end callback.
     */
    private long lastSwitchTime = 0;

    /**
     * native层渲染器;
     */
    private HZPanoImageNativeRenderer nativeRenderer;

    /** 图片信息;
     *
     */
    private Bitmap bitmap;

    /**
     * A weak reference, so a listener that has been collected gets no callbacks.
     */
    private WeakReference<SwitchListener> switchListenerRef;

    PanoRenderer(byte mode) {
        nativeRenderer = new HZPanoImageNativeRenderer();

        requestedMode = mode;
    }

    /**
     * Recycles the previous bitmap, so the caller must stop using it. Passing the bitmap already
     * held recycles that same bitmap.
     */
    void setBitmap(Bitmap bitmap) {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.bitmap = bitmap;
    }

    void release() {
        if (nativeRenderer != null) {
            nativeRenderer.nativeRelease();
        }

        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    void resume() {
        if (nativeRenderer != null) {
            nativeRenderer.nativeResume();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The first check avoids locking on ordinary frames. A frame that applies a switch only
        // sets the mode and draws nothing.
        if (requestedMode != currentMode) {
            synchronized (this) {
                if (requestedMode != currentMode) {
                    if (switchListenerRef != null) {
                        final SwitchListener switchListener = switchListenerRef.get();
                        if (switchListener != null) {
                            switchListener.onSwitchStart();
                        }
                    }

                    currentMode = requestedMode;
                    nativeRenderer.nativeSetDisplayMode(requestedMode);

                    lastSwitchTime = System.currentTimeMillis();
                }
            }
        } else {
            // Frames within 10 ms of a switch return without drawing. For a switch at t=1000, a
            // frame at 1005 is skipped and a frame at 1012 fires onSwitchEnd and renders. It then
            // resets the timestamp to 0, so the end callback fires once per switch.
            if (lastSwitchTime != 0) {
                if ((System.currentTimeMillis() - lastSwitchTime) < 10) {
                    return;
                }

                if (switchListenerRef != null) {
                    final SwitchListener switchListener = switchListenerRef.get();
                    if (switchListener != null) {
                        switchListener.onSwitchEnd();
                    }
                }
            }

            nativeRenderer.nativeGLESRender();

            lastSwitchTime = 0;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        nativeRenderer.nativeGLESResize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        nativeRenderer.nativeGLESInit(requestedMode);

        if (bitmap != null && !bitmap.isRecycled()) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            byte[] rgbData = null;

            if (bitmap != null && !bitmap.isRecycled()) {
                final int bitmapWidth = bitmap.getWidth();
                final int bitmapHeight = bitmap.getHeight();
                final int pixelsCount = bitmapWidth * bitmapHeight;

                int pixels[] = new int[pixelsCount];
                bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

                // Three bytes per pixel, with alpha dropped and the order blue, green, red. For
                // example, 0xFF102030 becomes 0x30, 0x20, 0x10.
                rgbData = new byte[pixelsCount * 3];
                for (int i = 0; i < pixelsCount; i ++) {
                    final int c = pixels[i];
                    /**
                     * 红色;
                     * */
                    byte r = (byte) Color.red(c);
                    /**
                     * 蓝色;
                     * */
                    byte b = (byte) Color.blue(c);
                    /**
                     * 绿色;
                     * */
                    byte g = (byte) Color.green(c);

                    rgbData[i*3 + 0] = b;
                    rgbData[i*3 + 1] = g;
                    rgbData[i*3 + 2] = r;
                }
            }

            if (nativeRenderer != null) {
                nativeRenderer.nativeUpdateImgData(width, height, rgbData);
            }
        }
    }

    void setSwitchListener(SwitchListener switchListener) {
        if (switchListener != null) {
            // A null listener is ignored, so an earlier listener stays registered.
            switchListenerRef = new WeakReference<>(switchListener);
        }
    }

    void setDisplayMode(byte mode) {
        // Only records the request. The GL thread applies it in the next onDrawFrame.
        requestedMode = mode;
    }

    /**
     * 暂停时直接release释放掉;
     * */
    void pause() {
        if (nativeRenderer != null) {
            /**
             * 停止渲染;
             * */
            nativeRenderer.nativePause();

            // After pausing, the native renderer is also released. resume only calls nativeResume.
            nativeRenderer.nativeRelease();
        }
    }

    void drag(final float endx, final float endy, final float speedx, final float speedy, DragState dragState) {
        if (nativeRenderer != null) {
            nativeRenderer.nativeDrag(endx, endy, speedx, speedy, dragState.getValue());
        }
    }

    void scale(float span, boolean end) {
        if (nativeRenderer != null) {
            nativeRenderer.nativeScale(span, end);
        }
    }

    interface SwitchListener {
        void onSwitchStart();
        void onSwitchEnd();
    }

    enum DragState {
        /**
         * getValue gives 0, 1 or 2, which is the int passed to the native drag call.
         */
        kDragStart(0), kDragging(1), kDragFinished(2);

        private final int value;

        DragState(int value) {
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }
}
