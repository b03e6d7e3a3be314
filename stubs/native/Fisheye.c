/* Stand-in for the native library "Fisheye" (not available here), the JNI side of
 * com.belnelia.fisheye.FisheyeSurfaceView. It accepts every call and draws nothing: frames, touch,
 * zoom, view type and mounting are taken and dropped. Once the surface has a size after a lens is
 * set, it reports success through FisheyeSurfaceView.nativeCallbackError(0), as a module that
 * started without error. */
#include <jni.h>

static int reported = 0;

#define FS(name) Java_com_belnelia_fisheye_FisheyeSurfaceView_##name

JNIEXPORT void JNICALL FS(nativeInit)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL FS(nativeInitLens)(JNIEnv *env, jclass cls, jstring lens) {
    (void) env; (void) cls; (void) lens;
    reported = 0;
}

JNIEXPORT void JNICALL FS(nativeResize)(JNIEnv *env, jclass cls, jint width, jint height) {
    (void) width; (void) height;
    if (!reported) {
        reported = 1;
        jmethodID callback = (*env)->GetStaticMethodID(env, cls, "nativeCallbackError", "(I)V");
        if (callback != NULL) (*env)->CallStaticVoidMethod(env, cls, callback, 0);
    }
}

JNIEXPORT void JNICALL FS(nativeDone)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL FS(nativePause)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL FS(nativeLoadNext)(JNIEnv *env, jclass cls, jbyteArray pixels, jint width, jint height, jint imagePixels) {
    (void) env; (void) cls; (void) pixels; (void) width; (void) height; (void) imagePixels;
}

JNIEXPORT void JNICALL FS(nativeLoadNextYUV)(JNIEnv *env, jclass cls, jbyteArray pixels, jint width, jint height) {
    (void) env; (void) cls; (void) pixels; (void) width; (void) height;
}

JNIEXPORT void JNICALL FS(nativeLoadNextBuffer)(JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height) {
    (void) env; (void) cls; (void) pixels; (void) width; (void) height;
}

JNIEXPORT void JNICALL FS(nativeLoadNextPixels)(JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height) {
    (void) env; (void) cls; (void) pixels; (void) width; (void) height;
}

JNIEXPORT void JNICALL FS(nativeLoadNextPicture)(JNIEnv *env, jclass cls, jstring path) {
    (void) env; (void) cls; (void) path;
}

JNIEXPORT void JNICALL FS(nativeRender)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL FS(nativeActionDown)(JNIEnv *env, jclass cls, jfloat x, jfloat y) {
    (void) env; (void) cls; (void) x; (void) y;
}

JNIEXPORT void JNICALL FS(nativeActionUp)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL FS(nativeActionMove)(JNIEnv *env, jclass cls, jfloat x, jfloat y) {
    (void) env; (void) cls; (void) x; (void) y;
}

JNIEXPORT void JNICALL FS(nativeDoubleTap)(JNIEnv *env, jclass cls, jfloat x, jfloat y) {
    (void) env; (void) cls; (void) x; (void) y;
}

JNIEXPORT void JNICALL FS(nativeSetViewType)(JNIEnv *env, jclass cls, jint type) {
    (void) env; (void) cls; (void) type;
}

JNIEXPORT void JNICALL FS(nativeSetZoom)(JNIEnv *env, jclass cls, jfloat zoom) {
    (void) env; (void) cls; (void) zoom;
}

JNIEXPORT void JNICALL FS(nativeSetCameraOrientation)(JNIEnv *env, jclass cls, jint orientation) {
    (void) env; (void) cls; (void) orientation;
}
