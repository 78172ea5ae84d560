package com.sydeza.casttv.ui;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

/**
 * Parses a continuous (E-)AC-3 byte stream and extracts individual frames.
 */
public final class Ac3Reader implements ElementaryStreamReader {

    /**
     * The header is read into this 128-byte array, and headerBytes wraps the same array. So the
     * bits parsed are exactly the bytes later sent as sample data.
     */
    private final ParsableBitArray headerBits = new ParsableBitArray(new byte[128]);
    private final ParsableByteArray headerBytes = new ParsableByteArray(headerBits.data);
    private String trackId;
    private TrackOutput output;
    private final String language;

    /**
     * 0 searches for the syncword, 1 reads the header, 2 copies the rest of the frame.
     */
    private int state = 0;
    private int bytesRead;

    private boolean foundSyncword;
    private long sampleDurationUs;
    // -9223372036854775807L means that no timestamp is pending.
    private long pendingTimeUs = -9223372036854775807L;

    // Used when parsing the sample data.
    private int frameSize;

    // Used only while parsing the header of a sample.
    private Format format;

    public Ac3Reader() {
        this(null);
    }

    public Ac3Reader(String language) {
        this.language = language;
    }

    @Override
    public void seek() {
        // format is kept, so an unchanged format is not announced again after a reset.
        state = 0;
        bytesRead = 0;
        foundSyncword = false;
        pendingTimeUs = -9223372036854775807L;
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        // A packet without a timestamp keeps the previously pending time.
        if (pesTimeUs != -9223372036854775807L) {
            pendingTimeUs = pesTimeUs;
        }
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        trackId = idGenerator.getFormatId();
        output = extractorOutput.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    @Override
    public void consume(ParsableByteArray data) {
        Assertions.checkNotNull(output);
        while (data.bytesLeft() > 0) {
            switch (state) {
                case 0:
                    if (findSyncword(data)) {
                        state = 1;
                        // findSyncword already consumed these two bytes, so they are written back
                        // and bytesRead starts at 2.
                        headerBytes.getData()[0] = 0x0B;
                        headerBytes.getData()[1] = 0x77;
                        bytesRead = 2;
                    }
                    break;
                case 1:
                    // On a short buffer readBytes returns false and keeps the partial count in
                    // bytesRead, so the next consume call resumes the header.
                    if (readBytes(data, headerBytes.getData(), 128)) {
                        parseAndOutputHeader();
                        headerBytes.setPosition(0);
                        // bytesRead is 128 here, so the header bytes count toward frameSize in
                        // state 2.
                        output.sampleData(headerBytes, 128);
                        state = 2;
                    }
                    break;
                case 2:
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    output.sampleData(data, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameSize) {
                        // Frames before the first timestamp are written without metadata. Each
                        // timed frame advances the time by one frame duration.
                        if (pendingTimeUs != -9223372036854775807L) {
                            output.sampleMetadata(pendingTimeUs, 1, frameSize, 0, null);
                            pendingTimeUs += sampleDurationUs;
                        }
                        state = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Attempts to read {@code targetLength} bytes from {@code data} into {@code buffer}, returning
     * whether the target length was reached. If the target length was not reached, the appropriate
     * value of {@link #bytesRead} is maintained to allow subsequent calls to this method to read the
     * remainder.
     *
     * @param data The source from which to read.
     * @param buffer The buffer into which bytes should be read.
     * @param targetLength The target length of the read.
     * @return Whether the target length was reached.
     */
    private boolean readBytes(ParsableByteArray data, byte[] buffer, int targetLength) {
        int bytesToRead = Math.min(data.bytesLeft(), targetLength - bytesRead);
        data.readBytes(buffer, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == targetLength;
    }

    private void parseAndOutputHeader() {
        headerBits.setPosition(0);
        Ac3Util.SyncFrameInfo frameInfo = Ac3Util.parseAc3SyncframeInfo(headerBits);
        // A new Format is emitted only when channel count, sample rate or MIME type changes.
        if (format == null
                || frameInfo.channelCount != format.channelCount
                || frameInfo.sampleRate != format.sampleRate
                || !Util.areEqual(frameInfo.mimeType, format.sampleMimeType)) {
            Format.Builder formatBuilder =
                    new Format.Builder()
                            .setId(trackId)
                            .setSampleMimeType(frameInfo.mimeType)
                            .setChannelCount(frameInfo.channelCount)
                            .setSampleRate(frameInfo.sampleRate)
                            .setLanguage(language)
                            .setAverageBitrate(frameInfo.bitrate);
            if ("audio/ac3".equals(frameInfo.mimeType)) {
                formatBuilder.setPeakBitrate(frameInfo.bitrate);
            }
            format = formatBuilder.build();
            output.format(format);
        }
        // For example, 1536 samples at 48000 Hz give 1536 * 1000000 / 48000 = 32000 us. The
        // multiply is in long to avoid int overflow.
        frameSize = frameInfo.frameSize;
        // Duration of one frame in microseconds.
        sampleDurationUs = (frameInfo.sampleCount * 1000000L) / format.sampleRate;
    }

    /**
     * Reads from {@code data} until the syncword 0x0B 0x77 has been read and returns whether it was
     * found before the data ran out.
     */
    private boolean findSyncword(ParsableByteArray data) {
        while (true) {
            if (data.bytesLeft() <= 0) {
                return false;
            }
            // foundSyncword survives across calls, so 0x0B ending one buffer and 0x77 starting the
            // next still match.
            if (!foundSyncword) {
                foundSyncword = data.readUnsignedByte() == 0x0B;
                continue;
            }
            int secondByte = data.readUnsignedByte();
            if (secondByte == 0x77) {
                foundSyncword = false;
                return true;
            }
            // A second byte of 0x0B may itself start the syncword, as in 0x0B 0x0B 0x77.
            foundSyncword = secondByte == 0x0B;
        }
    }
}
