/* Stand-in for the native library "Fisheye" (not available here), the JNI side of
 * com.belnelia.fisheye.FisheyeSurfaceView. It accepts every call and draws nothing: touch, zoom and
 * mounting are taken and dropped; the view type asked last is kept in the system property
 * "fisheye.viewType" and the frames loaded since the lens was set are counted in "fisheye.frames".
 * Once the surface has a size after a lens is set, it reports success through
 * FisheyeSurfaceView.nativeCallbackError(0), as a module that started without error. */
#include <jni.h>
#include <stdio.h>

static int reported = 0;
static long frames = 0;

static void set_property(JNIEnv *env, const char *key, long value) {
    char text[32];
    snprintf(text, sizeof text, "%ld", value);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    (*env)->CallStaticObjectMethod(env, sys, (*env)->GetStaticMethodID(env, sys, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;"), (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, text));
}

#define FS(name) Java_com_belnelia_fisheye_FisheyeSurfaceView_##name

JNIEXPORT void JNICALL FS(nativeInit)(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL FS(nativeInitLens)(JNIEnv *env, jclass cls, jstring lens) {
    (void) cls; (void) lens;
    reported = 0;
    frames = 0;
    set_property(env, "fisheye.frames", frames);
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
    (void) cls; (void) pixels; (void) width; (void) height;
    set_property(env, "fisheye.frames", ++frames);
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
    (void) cls;
    set_property(env, "fisheye.viewType", type);
}

JNIEXPORT void JNICALL FS(nativeSetZoom)(JNIEnv *env, jclass cls, jfloat zoom) {
    (void) env; (void) cls; (void) zoom;
}

JNIEXPORT void JNICALL FS(nativeSetCameraOrientation)(JNIEnv *env, jclass cls, jint orientation) {
    (void) env; (void) cls; (void) orientation;
}
