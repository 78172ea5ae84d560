package com.sydeza.casttv.ui;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Parses a continuous Ac4 byte stream and extracts individual frames.
 */
public final class Ac4Reader implements ElementaryStreamReader {

    private static final int HEADER_SIZE = 16;
    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    private static final long TIME_UNSET = -9223372036854775807L;
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int BUFFER_FLAG_KEY_FRAME = 1;
    private static final String AUDIO_AC4 = "audio/ac4";
    private static final long MICROS_PER_SECOND = 1000000L;

    private final @Nullable
    String language;
    private final ParsableBitArray headerBitArray;
    private final ParsableByteArray headerBuffer;

    private String trackId;
    private TrackOutput trackOutput;
    private Format format;
    private long sampleDurationUs;
    private int frameSize;

    private int state;
    private int bytesRead;

    private boolean foundSync;
    private boolean frameFlag;
    private long pendingTimeUs;

    public Ac4Reader() {
        this(null);
    }

    public Ac4Reader(@Nullable String language) {
        headerBitArray = new ParsableBitArray(new byte[HEADER_SIZE]);
        headerBuffer = new ParsableByteArray(headerBitArray.data);
        state = STATE_FINDING_SYNC;
        foundSync = false;
        frameFlag = false;
        // Set the time to unset.
        pendingTimeUs = TIME_UNSET;
        this.language = language;
    }

    @Override
    public void seek() {
        state = STATE_FINDING_SYNC;
        bytesRead = 0;
        foundSync = false;
        frameFlag = false;
        // Set the time to unset.
        pendingTimeUs = TIME_UNSET;
    }

    @Override
    public void createTracks(ExtractorOutput output, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        trackId = idGenerator.getFormatId();
        trackOutput = output.track(idGenerator.getTrackId(), TRACK_TYPE_AUDIO);
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        if (pesTimeUs != TIME_UNSET) {
            this.pendingTimeUs = pesTimeUs;
        }
    }

    @Override
    public void consume(ParsableByteArray data) {
        Assertions.checkStateNotNull(trackOutput);

        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (findSyncword(data)) {
                        // Syncword found. Reset the header buffer and start reading it.
                        state = STATE_READING_HEADER;
                        byte[] headerDataBuffer = headerBuffer.getData();
                        headerDataBuffer[0] = (byte) 0xAC;
                        headerDataBuffer[1] = (byte) (frameFlag ? 0x41 : 0x40);
                        bytesRead = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    // Read the remainder of the frame header.
                    if (readBytes(data, headerBuffer.getData(), HEADER_SIZE)) {
                        parseHeader();
                        headerBuffer.setPosition(0);
                        trackOutput.sampleData(headerBuffer, HEADER_SIZE);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // Read the frame data.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    trackOutput.sampleData(data, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameSize) {
                        if (pendingTimeUs != TIME_UNSET) {
                            trackOutput.sampleMetadata(pendingTimeUs, BUFFER_FLAG_KEY_FRAME, frameSize, 0,
                                    null);
                            pendingTimeUs += sampleDurationUs;
                        }
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    /**
     * Attempts to read the specified number of {@code bytes} into {@code buffer}.
     *
     * @param data   The source from which to read.
     * @param buffer The target into which data is to be read.
     * @param bytes  The number of bytes to read.
     * @return Whether the required number of bytes have been read.
     */
    private boolean readBytes(ParsableByteArray data, byte[] buffer, int bytes) {
        int bytesToRead = Math.min(data.bytesLeft(), bytes - bytesRead);
        data.readBytes(buffer, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == bytes;
    }

    /**
     * Locates the AC4 syncword within the provided {@code pesBuffer}.
     *
     * <p>If the syncword is found then {@code pesBuffer}'s position is set to the byte following the
     * syncword. If the syncword is not found, then {@code pesBuffer}'s position is set such that all
     * bytes preceding the current position have been discarded.
     *
     * @param pesBuffer The buffer whose position should be updated.
     * @return True if the sync word was found, false otherwise.
     */
    private boolean findSyncword(ParsableByteArray pesBuffer) {
        while (pesBuffer.bytesLeft() > 0) {
            if (!foundSync) {
                foundSync = pesBuffer.readUnsignedByte() == 0xAC;
            } else {
                int value = pesBuffer.readUnsignedByte();
                foundSync = value == 0xAC;
                if (value == 0x40 || value == 0x41) {
                    frameFlag = (value == 0x41);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses the AC4 frame header, populating {@link #format} and {@link #frameSize} with the parsed
     * data, and {@link #sampleDurationUs}.
     */
    private void parseHeader() {
        headerBitArray.setPosition(0);
        Ac4Util.Ac4SyncFrame syncFrame = Ac4Util.parseSyncFrame(headerBitArray);
        if (format == null
                || syncFrame.channelCount != format.channelCount
                || syncFrame.sampleRate != format.sampleRate
                || !AUDIO_AC4.equals(format.sampleMimeType)) {
            format =
                    new Format.Builder()
                            .setId(trackId)
                            .setSampleMimeType(AUDIO_AC4)
                            .setChannelCount(syncFrame.channelCount)
                            .setSampleRate(syncFrame.sampleRate)
                            .setLanguage(language)
                            .build();
            trackOutput.format(format);
        }
        frameSize = syncFrame.frameSize;
        // In this class a sample is an access unit (frame in AC4), but the format's sample rate
        // specifies the number of PCM audio samples per second.
        sampleDurationUs = (MICROS_PER_SECOND * syncFrame.channelLayout) / format.sampleRate;
    }
}
