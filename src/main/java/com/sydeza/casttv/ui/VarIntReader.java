/*
 * Reads variable-length integers whose length is marked by the highest set bit of the first byte.
 * readVarInt reads that byte, works out the length, reads the remaining bytes into a fixed 8-byte
 * buffer and decodes them big-endian. readState records that the first byte is already consumed,
 * so a retry after a failed second read does not read it again.
 */
package com.sydeza.casttv.ui;

import java.io.IOException;
import com.google.android.exoplayer2.extractor.ExtractorInput;

final class VarIntReader {
    /**
     * Index i holds the bit that marks a length of i + 1 bytes: 0x80 means 1 byte, 0x01 means 8.
     */
    private static final long[] lengthMasks = new long[]{128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
    private final byte[] buffer = new byte[8];
    private int readState;
    private int varintLength;

    public VarIntReader() {}

    public static long decodeValue(byte[] buffer, int length, boolean stripMask) {
        long result = (long)buffer[0] & 255L;
        if (stripMask) {
            // Example: bytes 0x41 0x23 give a length of 2. Stripping 0x40 leaves 0x01, so the
            // result is 0x0123 = 291; without stripping it is 0x4123.
            result &= ~lengthMasks[length - 1];
        }

        for(int i = 1; i < length; ++i) {
            result = result << 8 | (long)buffer[i] & 255L;
        }

        return result;
    }

    public static int lengthFromMask(int lengthMaskCandidate) {
        int result = -1;

        // Scans from the top bit down, so the first set bit wins; a zero byte returns -1.
        for(int i = 0; i < lengthMasks.length; ++i) {
            if ((lengthMaskCandidate & lengthMasks[i]) != 0L) {
                result = i + 1;
                break;
            }
        }

        return result;
    }

    public int getVarintLength() {
        return varintLength;
    }

    public long readVarInt(ExtractorInput dataBuffer, boolean gracefulEnd, boolean stripMask, int maxBytes) throws IOException {
        if (readState == 0) {
            if (!dataBuffer.readFully(buffer, 0, 1, gracefulEnd)) {
                // Returns -1 when gracefulEnd is set and the input ends cleanly before a new
                // value.
                return -1L;
            }

            varintLength = lengthFromMask(buffer[0] & 0xFF);
            if (varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            readState = 1;
        }

        // A value longer than maxBytes returns -2 without reading its remaining bytes.
        if (varintLength <= maxBytes) {
            if (varintLength != 1) {
                dataBuffer.readFully(buffer, 1, varintLength - 1);
            }

            readState = 0;
            return decodeValue(buffer, varintLength, stripMask);
        } else {
            readState = 0;
            return -2L;
        }
    }

    public void reset() {
        readState = 0;
        varintLength = 0;
    }
}
