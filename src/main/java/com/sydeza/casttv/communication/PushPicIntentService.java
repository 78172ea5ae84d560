/*
 * Loads a picture named by the intent's "pictureUrl" extra, converts it to YUV and encodes it
 * again and again as an H.264 stream with MediaCodec, passing each encoded buffer to RtspCode for
 * an RTSP server it starts. onHandleIntent runs on the IntentService worker thread and calls
 * startEncoder, which picks the color format and configures the codec, then encodeBitmap, which
 * loops until the static running flag is cleared. Each pass converts the bitmap with bitmapToYuv,
 * queues it with a timestamp from computeTimestamp and calls drainEncoder to send the output that
 * is ready. Width and height are rounded down to multiples of 4 both for the encoder setup and for
 * the conversion, so the frame size matches the configured format.
 */
package com.sydeza.casttv.communication;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.sydeza.casttv.ui.BitmapLoader;
import com.sydeza.rsa.RtspCode;

import java.io.IOException;
import java.nio.ByteBuffer;

public class PushPicIntentService extends IntentService {
    private byte[] frameData;
    private byte[] configData;
    private byte[] inputFrame;
    private byte[] packetData;
    private ByteBuffer inputBuffer;
    private ByteBuffer outputBuffer;
    private int colorFormat;
    private MediaCodec encoder;
    private int inputIndex;
    private int outputIndex;
    /**
     * Frames per second, used both for the encoder's frame-rate key and for spacing timestamps; at
     * 1, frames are one second apart.
     */
    private int frameRate = 1;
    /**
     * Static and volatile so a write from another thread, such as onDestroy, is seen by the encode
     * loop; clearing it ends the loop at its next free input buffer.
     */
    public static volatile boolean running;

    public PushPicIntentService() {
        super("PushIntentService");
    }

    /**
     * frameIndex * 1000000/framerate + 132
     */
    private long computeTimestamp(long frameIndex) {
        // Presentation time in microseconds; with frameRate 1, frame 3 gets 3 * 1000000 / 1 + 132
        // = 3000132.
        return frameIndex * 1000000L / frameRate + 132;
    }


    /**
     * 取出编码后的数据并发送到 RTSP
     */
    private void drainEncoder(boolean endOfStream,
                              MediaCodec.BufferInfo bufferInfo) {
        // When finishing, encodeBitmap has already queued end of input as an empty buffer; any
        // exception from this extra signal is ignored.
        if (endOfStream) {
            try {
                encoder.signalEndOfInputStream();
            } catch (Exception aE) {
                // maybe MediaCodec buffer too fast
            }

        }
        while (true) {
            // Waits up to 10000 microseconds for output. Outside end of stream, an empty wait
            // returns at once so the encode loop can queue the next frame; at end of stream it
            // keeps waiting until a buffer flagged end of stream arrives. Other negative results,
            // such as a format change, just loop again.
            outputIndex = encoder.dequeueOutputBuffer(bufferInfo, 10000);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;
                }
            } else if (outputIndex >= 0) {
                outputBuffer = encoder.getOutputBuffer(outputIndex);
                // Position and limit narrow the buffer to the valid bytes before they are copied
                // into a new frameData array.
                outputBuffer.position(bufferInfo.offset);
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                frameData = new byte[bufferInfo.size];
                outputBuffer.get(frameData);
                // The codec config buffer is kept, not sent, and is later put in front of each key
                // frame so every key-frame packet carries it; this needs the config buffer to
                // arrive before the first key frame. Only an exact flag value selects these two
                // branches; a buffer with more than one flag bit set is sent as it is.
                if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                    byte[] configData = new byte[bufferInfo.size];
                    this.configData = frameData;
                } else if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                    packetData = new byte[frameData.length
                            + configData.length];
                    System.arraycopy(configData, 0, packetData, 0,
                            configData.length);
                    System.arraycopy(frameData, 0, packetData,
                            configData.length, frameData.length);
                    RtspCode.INSTANCE.nativeSendDataToRtsp(packetData, 0, packetData.length, bufferInfo.presentationTimeUs);
                } else {
                    RtspCode.INSTANCE.nativeSendDataToRtsp(
                            frameData, 0, frameData.length, bufferInfo.presentationTimeUs);
                }
                // Each output buffer goes back to the codec after its bytes are copied, so the
                // codec can reuse it.
                encoder.releaseOutputBuffer(outputIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /**
     * 预览图像 [RGB] --> YUV, 用于 COLOR_FormatYUV420Planar
     */
    private void fillYuv420Planar(byte[] outData, int[] argb, int width,
                                  int height) {
        // Writes a full Y plane, then a U plane of frameSize/4 bytes, then a V plane, using
        // integer BT.601 coefficients clamped to 0–255. Chroma comes from the top-left pixel of
        // each 2×2 block; since width is a multiple of 4, index parity equals column parity.
        // Example: white (255,255,255) gives Y = ((220*255+128)>>8)+16 = 235 and U = V = 128; an
        // 8×4 image fills Y 0–31, U 32–39, V 40–47.
        int frameSize = width * height;
        int yIndex = 0;
        int uIndex = frameSize;
        int vIndex = frameSize + frameSize / 4;
        int R, G, B, Y, U, V;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int index = j * width + i;
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff);
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                outData[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                if (j % 2 == 0 && index % 2 == 0) {
                    outData[vIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    outData[uIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }
            }
        }
    }

    /**
     * 预览图像 [RGB] --> YUV, 用于 COLOR_FormatYUV420PackedPlanar
     */
    private void fillYuv420SemiPlanar(byte[] outData, int[] argb, int width,
                                      int height) {
        // Writes the same planar order as fillYuv420Planar: the Y plane, then U starting at
        // width*height, with each V stored width*height/4 bytes after its U; for 8×4, U fills
        // 32–39 and V fills 40–47.
        int yIndex = 0;
        int uvIndex = width * height;
        int R, G, B, Y, U, V;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int index = j * width + i;
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff);
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                outData[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                if (j % 2 == 0 && index % 2 == 0) {
                    outData[uvIndex] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    outData[uvIndex++ + width * height / 4] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }
            }
        }
    }

    /**
     * 预览图像 [RGB] --> YUV, 用于 COLOR_FormatYUV420PackedSemiPlanar
     */
    private void fillYuv420Flexible(byte[] outData, int[] argb, int width,
                                    int height) {
        // Writes the Y plane, then interleaved pairs with U first, starting at width*height; for
        // 8×4, bytes 32–47 alternate U and V.
        int yIndex = 0;
        int uvIndex = width * height;
        int R, G, B, Y, U, V;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int index = j * width + i;
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff);
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                outData[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                if (j % 2 == 0 && index % 2 == 0) {
                    outData[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    outData[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }
            }
        }
    }

    /**
     * 预览图像 [RGB] --> YUV, 用于 COLOR_FormatYUV420SemiPlanar
     */
    private void fillYuv420PackedSemiPlanar(byte[] outData, int[] argb,
                                            int width, int height) {
        // Gives the same interleaved layout as fillYuv420Flexible, with one U,V pair for each 2×2
        // block of pixels.
        int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int R, G, B, Y, U, V;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int index = j * width + i;
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff);
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                outData[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                if (j % 2 == 0 && index % 2 == 0) {
                    outData[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    outData[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }
            }
        }
    }

    // call MediaCodec + H264 encode
    private void encodeBitmap(Bitmap bitmap) {
        // The same bitmap is encoded as a new frame on every pass, so the stream repeats one
        // picture at frameRate timestamps until running is cleared.
        running = true;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        long frameIndex = 0;
        while (true) {
            inputIndex = encoder.dequeueInputBuffer(10000);
            // An input buffer is needed even to finish, because end of stream is queued as an
            // empty input buffer; when none is free within 10 ms the loop sleeps 50 ms and tries
            // again.
            if (inputIndex >= 0) {
// (1) encode data -> H264
                long timestamp = computeTimestamp(frameIndex);
                // Shutdown order: queue end of stream, drain until the codec reports it, stop and
                // release the encoder, then recycle the bitmap, which must not be used afterwards.
                if (running == false) {
                    encoder.queueInputBuffer(inputIndex, 0, 0, timestamp,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    running = false;
                    drainEncoder(true, bufferInfo);
                    encoder.stop();
                    encoder.release();
                    bitmap.recycle();
                    bitmap = null;
                    break;
                }
                // The bitmap is converted again for each frame at the aligned size startEncoder
                // configured, so the byte count is always width*height*3/2.
                inputFrame = bitmapToYuv(
                        alignDown4(bitmap.getWidth()),
                        alignDown4(bitmap.getHeight()), bitmap);
                inputBuffer = encoder.getInputBuffer(inputIndex);
                inputBuffer.clear();
                inputBuffer.put(inputFrame);
                encoder.queueInputBuffer(inputIndex, 0, inputFrame.length,
                        timestamp, 0);
                // (2) send encoded data
                drainEncoder(false, bufferInfo);
                frameIndex++;

            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取 H264 编码器支持的颜色格式
     */
    private int[] selectAvcColorFormats() {
        MediaCodecInfo mediaCodecInfo = null;
        // Takes the first codec in the list that is an encoder and lists "video/avc" among its
        // types; the loop condition stops the scan once one is found.
        for (int i = 0, n = MediaCodecList.getCodecCount(); i < n
                && mediaCodecInfo == null; ++i) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                boolean selectCodec = false;
                for (String type : info.getSupportedTypes()) {
                    if (type.equals("video/avc")) {
                        selectCodec = true;
                    }
                }
                if (!selectCodec) {
                    continue;
                }
                mediaCodecInfo = info;
            }
        }
        MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo
                .getCapabilitiesForType("video/avc");
        return capabilities.colorFormats;
    }


    /**
     * bitmap -> YUV [I420|NV12|NV21]
     */
    private byte[] bitmapToYuv(int w, int h, Bitmap bitmap) {
        // A 4:2:0 frame holds one luma byte per pixel plus two quarter-size chroma planes, so
        // 1280×720 gives 921600 * 3 / 2 = 1382400 bytes.
        int size = w * h;
        byte[] yuv = new byte[size * 3 / 2];
        int[] argb = new int[size];
        // Reads only the top-left w×h pixels with stride w, so the up to 3 columns and rows
        // removed by alignment are dropped.
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        // The case labels pair each codec format with a fill method by the layout it writes, not
        // by the method's name; a format outside these four leaves the buffer all zero.
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                fillYuv420Planar(yuv, argb, w, h);
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                fillYuv420SemiPlanar(yuv, argb, w, h);
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                fillYuv420PackedSemiPlanar(yuv, argb, w, h);
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                fillYuv420Flexible(yuv, argb, w, h);
                break;
            //TODO ADD More!
        }
        return yuv;
    }

    private int alignDown4(int number) {
        // Integer division rounds down, so 1283 becomes 1280 and 3 becomes 0.
        return (number / 4) * 4;
    }

    private void startEncoder(int mWidth, int mHeight) {
        // The RTSP server starts on its own thread, so the encoder setup below goes on without
        // waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RtspCode.INSTANCE.startRtspServer();
            }
        }).start();

        // Bit rate equals the pixel count; for example, 1280×720 gives 921600 bits per second.
        int bitRate = mWidth * mHeight;
        int[] avcCodecColorFormats = selectAvcColorFormats();
        // Takes the first format in the codec's list that one of the four fill routines handles;
        // the break inside the switch leaves only the switch, the break after it ends the loop,
        // and unknown formats continue to the next entry.
        for (int cf : avcCodecColorFormats) {
            switch (cf) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                    this.colorFormat = cf;
                    break;
                // TODO: Add other formats for your target decoder here
                default:
                    continue;
            }
            break;
        }
        // With no match, colorFormat is still 0, so semi-planar is used instead.
        if (this.colorFormat <= 0) {
            this.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc",
                mWidth, mHeight);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // At a frame rate of 1, a key-frame interval of 10 seconds asks for a key frame about
        // every 10 frames.
        mediaFormat.setInteger(
                MediaFormat.KEY_I_FRAME_INTERVAL,
                10);
        try {
            encoder = MediaCodec.createEncoderByType("video/avc");
        } catch (IOException aE) {
            aE.printStackTrace();
        }
        encoder.configure(mediaFormat, null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        running = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared flag makes a running encode loop end its stream at its next input
        // buffer.
        running = false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (null != intent) {
            // A null intent, or a bitmap that fails to load, ends the work without starting the
            // encoder or the RTSP server.
            Bitmap bitmap = BitmapLoader.loadBitmap(intent.getStringExtra("pictureUrl"));
            if (bitmap != null) {
                startEncoder(alignDown4(bitmap.getWidth()),
                        alignDown4(bitmap.getHeight()));
                encodeBitmap(bitmap);
            }
        }
    }
}
