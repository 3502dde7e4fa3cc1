/*
 * Stand-in for the easypanorama player's native library libeasypanoplayer (not served):
 * the JNI functions of HZPanoImageNativeRenderer, which render nothing.
 */
#include <jni.h>

#define FN(name) JNICALL Java_com_bralelor_easypanorama_library_player_HZPanoImageNativeRenderer_##name

JNIEXPORT void FN(nativeGLESInit)(JNIEnv *env, jobject self, jbyte mode) {}
JNIEXPORT void FN(nativeUpdateImgData)(JNIEnv *env, jobject self, jint width, jint height, jbyteArray data) {}
JNIEXPORT void FN(nativeGLESResize)(JNIEnv *env, jobject self, jint width, jint height) {}
JNIEXPORT void FN(nativeGLESRender)(JNIEnv *env, jobject self) {}
JNIEXPORT void FN(nativeSetDisplayMode)(JNIEnv *env, jobject self, jbyte mode) {}
JNIEXPORT void FN(nativeResume)(JNIEnv *env, jobject self) {}
JNIEXPORT void FN(nativePause)(JNIEnv *env, jobject self) {}
JNIEXPORT void FN(nativeRelease)(JNIEnv *env, jobject self) {}
JNIEXPORT void FN(nativeDrag)(JNIEnv *env, jobject self, jfloat endx, jfloat endy, jfloat speedx, jfloat speedy, jint state) {}
JNIEXPORT void FN(nativeScale)(JNIEnv *env, jobject self, jfloat span, jboolean end) {}
