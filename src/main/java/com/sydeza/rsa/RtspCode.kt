/*
 * Connects Android screen capture to a native RTSP server loaded from the "rtsp" library. A caller
 * first runs requestCapturePermission, which stores the MediaProjectionManager and hands the
 * capture intent to a StartInterface. startCapture then turns the granted result into a
 * MediaProjection, posts ServerActionEvent(true) and starts a ScreenCaptureThread on it. The
 * recording flag lets stopCapture shut the server down only when startRtspServer has run.
 */
package com.sydeza.rsa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import com.sydeza.casttv.ui.AppLog
import com.sydeza.casttv.ui.EventBusUtils
import com.sydeza.casttv.ui.ScreenCaptureThread
import com.sydeza.casttv.ui.ServerActionEvent
import com.sydeza.casttv.ui.StartInterface

object RtspCode {
    private lateinit var screenRecord: ScreenCaptureThread
    private var recording: Boolean = false
    private lateinit var mediaProjectionManager: MediaProjectionManager
    private lateinit var mediaProjection: MediaProjection

    init {
        // This runs once, on first access to the object, so every native call below has its
        // library loaded.
        System.loadLibrary("rtsp")
    }

    fun stopRtspServer() {
        recording = false
        nativeEnableRtspServer(0)
        nativeDeInitRtspServer()
    }

    fun startRtspServer() {
        // The SDP must be set before nativeInitRtspServer runs, and the length passed is the byte
        // count of the string in UTF-8.
        nativeSetVideoSDP(buildSdp(), buildSdp().size)
        recording = true
        nativeInitRtspServer()
    }


    // SDP attributes describing the H.264 video track
    private fun buildSdp(): ByteArray {
        val sdpString =
            "a=rtpmap:96 H264/90000\r\n" +
                    "a=fmtp:96 packetization-mode=1;profile-level-id=4D0029;"
        return sdpString.toByteArray()
    }


    fun isRecording() = recording


    fun requestCapturePermission(activity: Activity, startInterface: StartInterface) {
        mediaProjectionManager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val intent = mediaProjectionManager.createScreenCaptureIntent()
        startInterface.launch(intent)
    }

    fun startCapture(resultCode: Int, data: Intent) {
        AppLog.log("RtspCode","========rtsp============")
        // requestCapturePermission must run first, or reading the lateinit manager throws
        // UninitializedPropertyAccessException.
        mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data)
        EventBusUtils.post(ServerActionEvent(true))
        screenRecord = ScreenCaptureThread(mediaProjection)
        screenRecord.start()
    }

    fun stopCapture() {
        // Calling this before startCapture throws, because screenRecord and mediaProjection are
        // lateinit.
        screenRecord.stopCapture()
        screenRecord.interrupt()
        mediaProjection.stop()
        if (isRecording())
            stopRtspServer()
    }

    external fun nativeInitRtspServer(): ByteArray?

    external fun nativeEnableRtspServer(value: Int): Int

    external fun nativeDeInitRtspServer(): Int



    external fun nativeSetVideoSDP(data: ByteArray, len: Int): ByteArray?

    external fun nativeGetRtspUrl(): ByteArray?

    external fun nativeSendDataToRtsp(data: ByteArray?, offset: Int, len: Int, ptsDuration: Double): ByteArray?

}
