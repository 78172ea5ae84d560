/* Stand-in for the app's native library "rsa" (com.sydeza.rsa.RsaCode).
 * The real library decrypts the app's hidden config and video data; this one decodes nothing:
 * every decrypt returns an empty array, which the callers treat as a failed decode.
 * CRC32 is the standard CRC-32 (IEEE 802.3, as zlib's crc32) of the first len bytes. */
#include <jni.h>
#include <stdint.h>

static jbyteArray empty_array(JNIEnv *env) {
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jbyteArray JNICALL
Java_com_sydeza_rsa_RsaCode_nativeDecryptUrl(JNIEnv *env, jobject self, jbyteArray src, jint length) {
    return empty_array(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_sydeza_rsa_RsaCode_nativeDecryptUrl2(JNIEnv *env, jobject self, jbyteArray src, jint start, jint end) {
    return empty_array(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_sydeza_rsa_RsaCode_nativeDecryptUrl3(JNIEnv *env, jobject self, jbyteArray src, jint start, jint end) {
    return empty_array(env);
}

JNIEXPORT jint JNICALL
Java_com_sydeza_rsa_RsaCode_CRC32(JNIEnv *env, jobject self, jbyteArray buf, jint len) {
    if (buf == NULL) {
        return 0;
    }
    jsize size = (*env)->GetArrayLength(env, buf);
    if (len < 0 || len > size) {
        len = size;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, buf, NULL);
    if (bytes == NULL) {
        return 0;
    }
    uint32_t crc = 0xFFFFFFFFu;
    for (jint i = 0; i < len; i++) {
        crc ^= (uint8_t) bytes[i];
        for (int k = 0; k < 8; k++) {
            crc = (crc >> 1) ^ (0xEDB88320u & (0u - (crc & 1u)));
        }
    }
    (*env)->ReleaseByteArrayElements(env, buf, bytes, JNI_ABORT);
    return (jint) (crc ^ 0xFFFFFFFFu);
}
