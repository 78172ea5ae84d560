/*
 * Runs one capture session on its own thread. run first works out the size and bit rate and builds
 * a surface-input H.264 encoder. It then points a virtual display of the projection at the
 * encoder's surface and drains encoded buffers to the RTSP server. The loop ends when stopCapture
 * clears the volatile flag, the thread is interrupted or a call throws. The display, encoder and
 * surface are released in finally, whichever way it ended.
 */
package com.sydeza.casttv.ui;

import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.sydeza.rsa.RtspCode;
import com.tencent.mmkv.MMKV;

import java.nio.ByteBuffer;

/**
 * Mirrors the screen: a virtual display of the projection draws into an H.264 encoder, whose
 * frames go to RtspCode's RTSP server (started here if it is not running). Key frames carry the
 * SPS/PPS in front. Size and bit rate are the screen-live settings: MMKV "resolution" is the long
 * side in pixels (1920 or 1280), "bitRate" is in kbit/s.
 */
public class ScreenCaptureThread extends Thread {
    private static final String TAG = "ScreenCaptureThread";
    private final MediaProjection mediaProjection;
    /**
     * volatile so a stopCapture call from another thread is seen at the next loop check. That
     * check comes at most about one 10 ms dequeue timeout later.
     */
    private volatile boolean capturing = true;

    public ScreenCaptureThread(MediaProjection mediaProjection) {
        super(TAG);
        this.mediaProjection = mediaProjection;
    }

    public void stopCapture() {
        capturing = false;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int longSide = MMKV.defaultMMKV().decodeInt("resolution", 0);
        // An unset or non-positive setting falls back to 1920 pixels on the long side.
        if (longSide <= 0) longSide = 1920;
        int bitRate = MMKV.defaultMMKV().decodeInt("bitRate", 0);
        // An unset or non-positive setting falls back to 200 kbit/s.
        if (bitRate <= 0) bitRate = 200;
        // Clamped to at least 1, so the division for shortPx below never divides by zero.
        int screenLong = Math.max(1, Math.max(metrics.widthPixels, metrics.heightPixels));
        int screenShort = Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        // Both sides even and at most the screen's, as the encoder wants.
        int longPx = Math.min(longSide, screenLong) & ~1;
        // The long cast keeps the product from overflowing. Example: setting 1280 on a 1080x2400
        // portrait screen gives longPx 1280 and shortPx 1280*1080/2400 = 576, so width 576 and
        // height 1280.
        int shortPx = (int) ((long) longPx * screenShort / screenLong) & ~1;
        boolean portrait = metrics.heightPixels > metrics.widthPixels;
        int width = portrait ? shortPx : longPx;
        int height = portrait ? longPx : shortPx;

        MediaCodec encoder = null;
        Surface surface = null;
        VirtualDisplay display = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate * 1000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // Asks the encoder for a key frame every second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType("video/avc");
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            surface = encoder.createInputSurface();
            encoder.start();
            // Only starts the server when it is not already recording, so a running server is
            // reused.
            if (!RtspCode.INSTANCE.isRecording()) {
                RtspCode.INSTANCE.startRtspServer();
            }
            // Created after encoder.start, so the display draws into an encoder that is already
            // running, at the screen's density.
            display = mediaProjection.createVirtualDisplay(TAG, width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            byte[] config = new byte[0];
            while (capturing && !isInterrupted()) {
                // Waits up to 10000 microseconds. Negative results such as try-later or
                // format-changed are skipped, so the stop flag is checked again soon.
                int index = encoder.dequeueOutputBuffer(info, 10000);
                if (index < 0) continue;
                ByteBuffer buffer = encoder.getOutputBuffer(index);
                // The bytes are copied before releaseOutputBuffer hands the buffer back to the
                // codec. A null buffer leaves a zero-filled array of info.size bytes.
                byte[] frame = new byte[info.size];
                if (buffer != null) {
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    buffer.get(frame);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec-config buffer is kept rather than sent, and replaces any earlier
                    // one.
                    config = frame;
                    continue;
                }
                // Before any config buffer has arrived, config is empty and the key frame goes out
                // unchanged.
                if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    byte[] packet = new byte[config.length + frame.length];
                    System.arraycopy(config, 0, packet, 0, config.length);
                    System.arraycopy(frame, 0, packet, config.length, frame.length);
                    frame = packet;
                }
                // The encoder's presentation time, in microseconds, is passed on with each frame.
                RtspCode.INSTANCE.nativeSendDataToRtsp(frame, 0, frame.length, info.presentationTimeUs);
            }
        } catch (Exception e) {
            // Any failure ends the session: it is only logged, and cleanup still runs.
            AppLog.debug(TAG, "capture failed:" + e);
        } finally {
            // The display is released first, so nothing draws into the surface while the encoder
            // stops.
            if (display != null) display.release();
            if (encoder != null) {
                try {
                    encoder.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                // release runs even when stop threw.
                encoder.release();
            }
            if (surface != null) surface.release();
        }
    }
}
