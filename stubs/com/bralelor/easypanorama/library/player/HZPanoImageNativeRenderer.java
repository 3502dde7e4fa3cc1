/*
 * Stand-in for the easypanorama player's native renderer (not served): the JNI calls of
 * PanoRenderer, implemented by easypanoplayer.c beside this file, which renders nothing.
 */
package com.bralelor.easypanorama.library.player;

class HZPanoImageNativeRenderer {
    native void nativeGLESInit(byte mode);

    native void nativeUpdateImgData(int width, int height, byte[] bgrData);

    native void nativeGLESResize(int width, int height);

    native void nativeGLESRender();

    native void nativeSetDisplayMode(byte mode);

    native void nativeResume();

    native void nativePause();

    native void nativeRelease();

    native void nativeDrag(float endx, float endy, float speedx, float speedy, int dragState);

    native void nativeScale(float span, boolean end);
}
