package com.sydeza.casttv.ui;

/**
 * Helpers for measuring, encoding and checking UTF-8. Bytes arrive as sign-extended ints, so every
 * byte at or above 0x80 is negative, and the range checks compare against negative bounds.
 */
abstract class Utf8Codec {

    public static final int ZERO = 0;

    /**
     * Set once in the static initializer and shared by processRange and isValidUtf8Range.
     */
    private static final Utf8Processor processor;

    static {
        // The unsafe state is only read when unsafe access is available; the safe processor is
        // used either way.
        if (UnsafeSupport.hasUnsafeArrayOperations() && UnsafeSupport.hasUnsafeByteBufferOperations()) {
            int state = UnsafeUtf8State.value;
        }
        processor = new SafeUtf8Processor();
    }

    /**
     * Decodes a two byte multibyte sequence.
     *
     * @param byte1 The first byte of the multibyte sequence
     * @param byte2 The second byte of the multibyte sequence
     * @return the combined value, or -1 on error
     */
    static int partialTwo(int byte1, int byte2) {
        // byte1 stays in the low eight bits and byte2 is XORed in from bit 8 up, so a split
        // sequence can be carried as one int state.
        return twoByteSequence(byte1, byte2);
    }

    /**
     * Similar to {@link #partialTwo(int, int)} but for three byte sequences.
     *
     * @param byte1 The first byte of the multibyte sequence
     * @param byte2 The second byte of the multibyte sequence
     * @param byte3 The third byte of the multibyte sequence
     * @return the combined value, or -1 on error
     */
    static int partialThree(int byte1, int byte2, int byte3) {
        return threeByteSequence(byte1, byte2, byte3);
    }

    /** Decodes the tail of a byte sequence with 0-2 bytes remaining before the limit. */
    static int tailValue(byte[] bytes, int index, int limit) {
        // index is one past the lead byte, so limit - index is the number of bytes left after it.
        // It must be 0, 1 or 2; any other gap raises AssertionError.
        int b0 = bytes[index - 1];
        switch (limit - index) {
            case 0:
                // A lead byte above -12 cannot start an incomplete sequence, so it is an error.
                return b0 > -12 ? -1 : b0;
            case 1:
                return twoByteSequence(b0, bytes[index]);
            case 2:
                return threeByteSequence(b0, bytes[index], bytes[index + 1]);
            default:
                throw new AssertionError();
        }
    }

    /**
     * Encodes the string as UTF-8 into the array starting at offset and returns the index after
     * the last written byte.
     */
    static int encodeUtf8Into(String sequence, byte[] bytes, int offset, int length) {
        int utf16Length = sequence.length();
        int j = offset;
        int i = 0;
        // limit is exclusive. The caller must size the array to hold offset + length bytes.
        int limit = offset + length;
        // Fast path for a leading run of ASCII characters.
        for (char c; i < utf16Length && i + j < limit && (c = sequence.charAt(i)) < 0x80; i++) {
            // j is still offset here, so j + i is the write position. If every char is ASCII and
            // fits, the result is offset + utf16Length; for example, "abc" at offset 5 returns 8.
            bytes[j + i] = (byte) c;
        }
        if (i == utf16Length) {
            return j + utf16Length;
        }
        j += i;
        for (char c; i < utf16Length; i++) {
            c = sequence.charAt(i);
            if (c < 0x80 && j < limit) {
                bytes[j++] = (byte) c;
            } else if (c < 0x800 && j <= limit - 2) { // 11 bits, two UTF-8 bytes
                // The byte cast keeps only the low eight bits of the shifted prefix. For example,
                // 'é' (U+00E9) becomes 0xC3 0xA9.
                bytes[j++] = (byte) ((0xF << 6) | (c >>> 6));
                bytes[j++] = (byte) (0x80 | (0x3F & c));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
                    && j <= limit - 3) {
                // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
                bytes[j++] = (byte) ((0xF << 5) | (c >>> 12));
                bytes[j++] = (byte) (0x80 | (0x3F & (c >>> 6)));
                bytes[j++] = (byte) (0x80 | (0x3F & c));
            } else if (j <= limit - 4) {
                // Minimum code point represented by a surrogate pair is 0x10000, 17 bits, four
                // UTF-8 bytes
                final char low;
                // When a next char exists, ++i in the condition consumes it before the pair check.
                // On success, the loop's i++ then moves past the whole pair.
                if (i + 1 == sequence.length()
                        || !Character.isSurrogatePair(c, (low = sequence.charAt(++i)))) {
                    throw new UnpairedSurrogateException(i - 1, utf16Length);
                }
                // For example, U+1F600 is written as 0xF0 0x9F 0x98 0x80.
                int codePoint = Character.toCodePoint(c, low);
                bytes[j++] = (byte) ((0xF << 4) | (codePoint >>> 18));
                bytes[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                bytes[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                bytes[j++] = (byte) (0x80 | (0x3F & codePoint));
            } else {
                // If we are surrogates and we're not a surrogate pair, always throw an
                // UnpairedSurrogateException instead of an ArrayOutOfBoundsException.
                if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
                        && (i + 1 == sequence.length()
                                || !Character.isSurrogatePair(c, sequence.charAt(i + 1)))) {
                    throw new UnpairedSurrogateException(i, utf16Length);
                }
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + j);
            }
        }
        // This is the index after the last written byte, not a count. Subtract offset to get the
        // encoded length.
        return j;
    }

    /**
     * Returns the number of bytes needed to encode the string as UTF-8.
     *
     * @param sequence The string to encode.
     * @return The number of bytes required to encode the string using UTF-8.
     */
    static int encodedUtf8Length(String sequence) {
        int utf16Length = sequence.length();
        // Each UTF-16 char is counted as one byte up front; the loops below only add the extra
        // bytes.
        int utf8Length = utf16Length;
        int i = 0;

        // This loop optimizes for pure ASCII.
        while (i < utf16Length && sequence.charAt(i) < 0x80) {
            i++;
        }

        // This loop optimizes for chars less than 0x800.
        for (; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                // (0x7f - c) >>> 31 is 1 exactly when c > 0x7f, so 'é' adds 1 and 'a' adds 0.
                utf8Length += (0x7f - c) >>> 31; // branch free!
            } else {
                // Remaining chars, which may include surrogate pairs.
                int extra = 0;
                int remainingLength = sequence.length();
                // This loop shares i with the outer loop and runs to the end, so the break below
                // ends both loops.
                for (; i < remainingLength; i++) {
                    char ch = sequence.charAt(i);
                    if (ch < 0x800) {
                        extra += (0x7f - ch) >>> 31;
                    } else {
                        // A char from 0x800 up takes three bytes, two more than already counted.
                        // For example, "aé€" gives 3 + 1 + 2 = 6.
                        extra += 2;
                        if (Character.MIN_SURROGATE <= ch && ch <= Character.MAX_SURROGATE) {
                            // codePointAt returns the surrogate itself when no valid low surrogate
                            // follows it. For a valid pair, the two chars plus 2 make four bytes,
                            // and i++ skips the low surrogate.
                            if (Character.codePointAt(sequence, i) < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                                throw new UnpairedSurrogateException(i, remainingLength);
                            }
                            i++;
                        }
                    }
                }
                utf8Length += extra;
                break;
            }
        }

        if (utf8Length < utf16Length) {
            // Necessary and sufficient condition for overflow because of maximum 3x expansion
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }

    /**
     * Processes the range starting from the given state and returns the resulting state.
     */
    static int processRange(int state, byte[] bytes, int index, int limit) {
        // Pass the returned state into the next call to continue across range boundaries.
        return processor.processUtf8(state, bytes, index, limit);
    }

    /**
     * Returns whether the range is a valid UTF-8 sequence.
     */
    static boolean isValidUtf8Range(byte[] bytes, int index, int limit) {
        // Starts with no pending sequence (state 0) and accepts the range only when the final
        // state is also 0.
        return processor.processUtf8(0, bytes, index, limit) == 0;
    }

    /**
     * Returns the combined value of the two bytes, or -1 if an error occurred.
     */
    private static int twoByteSequence(int byte1, int byte2) {
        return (byte1 > -12 || byte2 > -65) ? -1 : (byte1 ^ (byte2 << 8));
    }

    /**
     * Returns the combined value of the three bytes, or -1 if an error occurred.
     */
    private static int threeByteSequence(int byte1, int byte2, int byte3) {
        // Same checks as twoByteSequence, with the third byte XORed in from bit 16.
        return (byte1 > -12 || byte2 > -65 || byte3 > -65)
                ? -1
                : (byte1 ^ (byte2 << 8) ^ (byte3 << 16));
    }
}
