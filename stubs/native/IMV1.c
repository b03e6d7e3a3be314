/* Stand-in for the native library "IMV1" (not available here), the dewarping engine that
 * com.belnelia.fisheye.FisheyeSurfaceView loads before "Fisheye". The Java code declares no native
 * methods of its own in it, so this library only has to load; it dewarps nothing. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
