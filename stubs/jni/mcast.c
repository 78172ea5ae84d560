/* Stand-in for the app's native library "mcast" (com.sydeza.rm.McCode), the device registration
 * with the maker's licence server. This stand-in contacts nothing and always refuses: the status
 * is never 128 (registered) and every registration attempt fails. */
#include <jni.h>

#define STATUS_NOT_REGISTERED 0
#define REGISTER_REFUSED (-1)

JNIEXPORT jint JNICALL
Java_com_sydeza_rm_McCode_nativeGetSydezaStatus(JNIEnv *env, jobject self) {
    return STATUS_NOT_REGISTERED;
}

JNIEXPORT jint JNICALL
Java_com_sydeza_rm_McCode_nativeRegisterSydeza(JNIEnv *env, jobject self) {
    return REGISTER_REFUSED;
}

JNIEXPORT jint JNICALL
Java_com_sydeza_rm_McCode_nativeRegisterSydezaInit(JNIEnv *env, jobject self, jstring idPath, jstring androidId) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sydeza_rm_McCode_nativeUnRegisterSydeza(JNIEnv *env, jobject self) {
    return 0;
}
