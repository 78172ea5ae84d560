/* Stand-in for the app's native library "rtsp" (com.sydeza.rsa.RtspCode), the RTSP server that
 * streams the phone's screen to the box. Plain stand-in: it keeps the server's state (set up,
 * enabled, SDP, frames received) and hands out the URL the box would open, but serves nothing.
 * The URL is rtsp://<first non-loopback IPv4 address, else 127.0.0.1>:8554/live. */
#include <jni.h>
#include <arpa/inet.h>
#include <ifaddrs.h>
#include <net/if.h>
#include <netinet/in.h>
#include <stdio.h>
#include <string.h>

#define RTSP_PORT 8554

static int initialized;
static int enabled;
static char sdp[1024];
static long long frames;
static long long bytes_received;

static jbyteArray to_array(JNIEnv *env, const char *text) {
    jsize n = (jsize) strlen(text);
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out != NULL && n > 0) {
        (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) text);
    }
    return out;
}

static void local_address(char *out, size_t size) {
    struct ifaddrs *list = NULL, *it;
    snprintf(out, size, "127.0.0.1");
    if (getifaddrs(&list) != 0) {
        return;
    }
    for (it = list; it != NULL; it = it->ifa_next) {
        if (it->ifa_addr == NULL || it->ifa_addr->sa_family != AF_INET || (it->ifa_flags & IFF_LOOPBACK)) {
            continue;
        }
        inet_ntop(AF_INET, &((struct sockaddr_in *) it->ifa_addr)->sin_addr, out, (socklen_t) size);
        break;
    }
    freeifaddrs(list);
}

static jbyteArray url(JNIEnv *env) {
    char host[INET_ADDRSTRLEN];
    char text[128];
    local_address(host, sizeof host);
    snprintf(text, sizeof text, "rtsp://%s:%d/live", host, RTSP_PORT);
    return to_array(env, text);
}

JNIEXPORT jbyteArray JNICALL
Java_com_sydeza_rsa_RtspCode_nativeInitRtspServer(JNIEnv *env, jobject self) {
    initialized = 1;
    frames = 0;
    bytes_received = 0;
    return url(env);
}

JNIEXPORT jint JNICALL
Java_com_sydeza_rsa_RtspCode_nativeEnableRtspServer(JNIEnv *env, jobject self, jint value) {
    enabled = value != 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_sydeza_rsa_RtspCode_nativeDeInitRtspServer(JNIEnv *env, jobject self) {
    initialized = 0;
    enabled = 0;
    sdp[0] = '\0';
    return 0;
}

JNIEXPORT jbyteArray JNICALL
Java_com_sydeza_rsa_RtspCode_nativeSetVideoSDP(JNIEnv *env, jobject self, jbyteArray data, jint len) {
    if (data == NULL) {
        return NULL;
    }
    jsize size = (*env)->GetArrayLength(env, data);
    if (len < 0 || len > size) {
        len = size;
    }
    if (len > (jint) sizeof sdp - 1) {
        len = (jint) sizeof sdp - 1;
    }
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) sdp);
    sdp[len] = '\0';
    return to_array(env, sdp);
}

JNIEXPORT jbyteArray JNICALL
Java_com_sydeza_rsa_RtspCode_nativeGetRtspUrl(JNIEnv *env, jobject self) {
    return url(env);
}

/* Frames are counted and dropped; nothing is streamed. */
JNIEXPORT jbyteArray JNICALL
Java_com_sydeza_rsa_RtspCode_nativeSendDataToRtsp(JNIEnv *env, jobject self, jbyteArray data, jint offset, jint len,
                                                  jdouble ptsDuration) {
    if (data != NULL && len > 0) {
        frames++;
        bytes_received += len;
    }
    return NULL;
}
