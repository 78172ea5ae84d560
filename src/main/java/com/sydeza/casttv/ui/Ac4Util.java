package com.sydeza.casttv.ui;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.ByteBuffer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

/** Ac4 utility class. */
public abstract class Ac4Util {

    /** Represents AC-4 sync frame. */
    public static final class Ac4SyncFrame {

        public final int sequenceCount;
        public final int channelCount;
        public final int sampleRate;
        public final int frameSize;
        public final int channelLayout;

        private Ac4SyncFrame(
                int sequenceCount,
                int channelCount,
                int sampleRate,
                int frameSize,
                int channelLayout) {
            this.sequenceCount = sequenceCount;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.channelLayout = channelLayout;
        }
    }

    /**
     * Frame size table indexed by frame rate index.
     */
    private static final int[] FRAME_SIZE_TABLE = new int[]{
            2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    /**
     * Populates {@code buffer} with an AC-4 synchronization header.
     *
     * @param frameSize The frame size to write into the header.
     * @param buffer    The {@link ParsableByteArray} to populate with the header.
     */
    public static void writeSyncHeader(int frameSize, ParsableByteArray buffer) {
        // The header is 7 bytes: syncword 0xAC40, then 0xFFFF to say the size sits in the next
        // three bytes.
        buffer.reset(/* limit= */ 7);
        byte[] headerData = buffer.getData();
        headerData[0] = (byte) 0xAC;
        headerData[1] = 0x40;
        headerData[2] = (byte) 0xFF;
        headerData[3] = (byte) 0xFF;
        // The frame size is stored big-endian in 24 bits, and higher bits are dropped. For
        // example, 0x012345 is written as 01 23 45.
        headerData[4] = (byte) ((frameSize >> 16) & 0xFF);
        headerData[5] = (byte) ((frameSize >> 8) & 0xFF);
        headerData[6] = (byte) (frameSize & 0xFF);
    }

    /**
     * Creates the audio format of an AC4 elementary stream.
     *
     * @param ac4Data    The data in which the AC4 audio syncword is located.
     * @param trackId    The track identifier to set on the format.
     * @param language   The language to set on the format.
     * @param drmInitData {@link DrmInitData} to be included in the format. May be {@code null}.
     * @return The format for this AC4 audio stream.
     */
    public static Format createAudioFormat(
            ParsableByteArray ac4Data,
            String trackId,
            String language,
            DrmInitData drmInitData) {
        // This skips the first byte and tests bit 0x20 of the second, which moves the position
        // forward by two bytes.
        ac4Data.skipBytes(1);
        int sampleRate = ((ac4Data.readUnsignedByte() & 0x020) >> 5) == 1 ? 48000 : 44100;
        return new Format.Builder()
                .setId(trackId)
                .setSampleMimeType("audio/ac4")
                .setChannelCount(2)
                .setSampleRate(sampleRate)
                .setDrmInitData(drmInitData)
                .setLanguage(language)
                .build();
    }

    /**
     * Returns the channel layout value parsed from the AC-4 sync frame at the buffer's position.
     *
     * @param data The {@link ByteBuffer} from which to read the frame.
     * @return The parsed value; the buffer's position is left unchanged.
     */
    public static int parseSyncFrameSize(ByteBuffer data) {
        // At least 16 bytes must remain, or ByteBuffer.get throws BufferUnderflowException. The
        // position is restored so the caller can read the frame again.
        byte[] newArray = new byte[16];
        int position = data.position();
        data.get(newArray);
        data.position(position);

        Ac4SyncFrame syncFrame = parseSyncFrame(new ParsableBitArray(newArray));
        // This holds the table value that parseSyncFrame puts into channelLayout.
        return syncFrame.channelLayout;
    }

    /**
     * Parses an AC-4 sync frame.
     *
     * @param data The {@link ParsableBitArray} from which to read the frame.
     * @return The parsed AC-4 sync frame.
     */
    public static Ac4SyncFrame parseSyncFrame(ParsableBitArray data) {
        // The 16-bit syncword. 0xAC41 means two more bytes follow the payload.
        int syncFrame = data.readBits(16);
        // Combined size field; 0xFFFF means a 24-bit size follows.
        int size = data.readBits(16);
        int headerSize;
        // Short form uses a 4-byte header. Long form uses 0xFFFF plus 24 bits, which makes a
        // 7-byte header.
        if (size == 0xFFFF) {
            size = data.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        // For example, size 256 in short form with syncword 0xAC41 gives 256 + 4 + 2 = 262.
        int fullFrameSize = size + headerSize;
        if (syncFrame == 0xAC41) {
            fullFrameSize += 2;
        }

        int bitstreamVersion = data.readBits(2);
        // A 2-bit value of 3 is extended by a variable-length field.
        if (bitstreamVersion == 3) {
            bitstreamVersion += readVariableBits(data, 2);
        }

        // A 10-bit counter (0 to 1023). Only its value mod 5 is used below.
        int sequenceCount = data.readBits(10);

        // An optional field that is read and discarded so the next bits line up.
        if (data.readBit()) {
            if (data.readBits(3) > 0) {
                data.skipBits(2);
            }
        }

        boolean bEmdfInfo = data.readBit();
        int frameRateIndex = data.readBits(4);
        int sampleRate = bEmdfInfo ? 48_000 : 44_100;
        int frameSizeCode = 0;
        // The table is read unmodified only for 44.1 kHz with index 13, which gives 2048. Any
        // other 44.1 kHz index, or an index of 14 or 15 at 48 kHz, leaves the code at 0.
        if (sampleRate != 44_100 || frameRateIndex != 13) {
            if (sampleRate == 48_000 && frameRateIndex < FRAME_SIZE_TABLE.length) {
                frameSizeCode = FRAME_SIZE_TABLE[frameRateIndex];

                // Some frames in each group of five carry one extra unit.
                switch (sequenceCount % 5) {
                    case 2:
                        if (frameRateIndex != 8 && frameRateIndex != 11) {
                            break;
                        }
                        frameSizeCode++;
                        break;
                    case 1:
                    case 3:
                        if (frameRateIndex == 3 || frameRateIndex == 8) {
                            frameSizeCode++;
                        }
                        break;
                    case 4:
                        if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                            frameSizeCode++;
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            frameSizeCode = FRAME_SIZE_TABLE[frameRateIndex];
        }
        // Argument order: the version goes into sequenceCount, the full size into frameSize and
        // the table code into channelLayout. Channel count is always 2.
        return new Ac4SyncFrame(bitstreamVersion, 2, sampleRate, fullFrameSize, frameSizeCode);
    }

    /**
     * Parses an AC-4 sync frame byte array to find its size, or returns -1 in case of failure.
     *
     * @param frameHeader Raw AC-4 sync frame header.
     * @param syncword    Frame syncword.
     * @return Frame size when parsing is successful, otherwise -1.
     */
    public static int parseFrameSize(byte[] frameHeader, int syncword) {
        // Seven bytes are required even when the size uses the 4-byte short form.
        if (frameHeader.length < 7) {
            return -1;
        }

        // Combined size field; 0xFFFF means a 24-bit size follows.
        int size = ((frameHeader[2] & 0xFF) << 8) | (frameHeader[3] & 0xFF);
        int headerSize;
        int fullFrameSize;
        if (size == 0xFFFF) {
            // A 24-bit big-endian size taken from bytes 4 to 6. Bytes 0 and 1 are not checked
            // here, because the caller passes the syncword separately.
            size = ((frameHeader[4] & 0xFF) << 16) | ((frameHeader[5] & 0xFF) << 8) | (frameHeader[6] & 0xFF);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        // 0xAC41 frames carry two extra bytes that count toward the frame size.
        if (syncword == 0xAC41) {
            headerSize += 2;
        }
        fullFrameSize = size + headerSize;

        return fullFrameSize;
    }

    /**
     * Reads a variable-length value made of {@code nBits}-bit chunks, each followed by a
     * continuation bit.
     */
    private static int readVariableBits(ParsableBitArray data, int nBits) {
        int value = 0;
        boolean moreBits = true;
        // Adding one before each shift keeps the encodings distinct. With nBits 2, reading 01
        // (more), then 10 (stop) gives ((1 + 1) << 2) + 2 = 10.
        while (moreBits) {
            value += data.readBits(nBits);
            moreBits = data.readBit();
            if (moreBits) {
                value++;
                value <<= nBits;
            }
        }
        return value;
    }
}
