/* Stand-in for the app's native library "wcrypto-lib" (not available here), loaded by WMApplication's
 * companion. It gives com.belnelia.conf.CryptoKeyIv a static AES key and IV of the right length
 * (16 bytes each) so that AesCrypto can start; they are this stand-in's own values and decode no data
 * written by the real library. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_belnelia_conf_CryptoKeyIv_getKey(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "standin-key-0016");
}

JNIEXPORT jstring JNICALL Java_com_belnelia_conf_CryptoKeyIv_getIv(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "standin-iv--0016");
}
