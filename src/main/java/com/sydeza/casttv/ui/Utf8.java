/*
 * Decodes UTF-8 sequences of two, three or four bytes into a char array. Each method first rejects
 * invalid input with InvalidProtocolBufferException, then assembles the payload bits. Four-byte
 * sequences produce a surrogate pair.
 */
package com.sydeza.casttv.ui;

import com.google.protobuf.InvalidProtocolBufferException;

abstract class Utf8 {

  /** Returns whether the byte is not a UTF-8 continuation byte. */
  private static boolean isMalformed(byte b) {
    // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so any byte above -65 is
    // rejected.
    return b > (byte) 0xBF;
  }

  /** Returns whether the byte is an ASCII character. */
  static boolean isAscii(byte b) {
    return b >= 0;
  }

  static void decodeTwoBytes(byte byte1, byte byte2, char[] resultArr, int resultPos)
          throws InvalidProtocolBufferException {
    // Lead bytes below 0xC2 are rejected because they would encode values under 0x80 in two bytes.
    // Example: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
    if (byte1 < (byte) 0xC2 || isMalformed(byte2)) {
      throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
    }
    resultArr[resultPos] = (char) (((byte1 & 0x1F) << 6) | (byte2 & 0x3F));
  }

  static void decodeThreeBytes(
          byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos)
          throws InvalidProtocolBufferException {
    // E0 followed by a second byte below A0 is an overlong encoding, and ED followed by A0 or
    // above would encode a surrogate; both are rejected.
    if (isMalformed(byte2)
            || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
            || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
            || isMalformed(byte3)) {
      throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
    }
    resultArr[resultPos] =
            (char) (((byte1 & 0x0F) << 12) | ((byte2 & 0x3F) << 6) | (byte3 & 0x3F));
  }

  static void decodeFourBytes(
          byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos)
          throws InvalidProtocolBufferException {
    // The shifted sum is zero only for planes 1 to 16. Example: F0 8F gives -1 and is rejected,
    // while F4 90 gives 1 and is also rejected.
    if (isMalformed(byte2)
            || (((byte1 << 28) + (byte2 + 0x70)) >> 30) != 0
            || isMalformed(byte3)
            || isMalformed(byte4)) {
      throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
    }
    int codepoint =
            ((byte1 & 0x07) << 18)
                    | ((byte2 & 0x3F) << 12)
                    | ((byte3 & 0x3F) << 6)
                    | (byte4 & 0x3F);
    // Example: F0 9F 98 80 gives code point 0x1F600, which becomes the high surrogate 0x7D +
    // 0xD7C0 = 0xD83D and the low surrogate 0x200 + 0xDC00 = 0xDE00. resultArr needs room at
    // resultPos + 1.
    resultArr[resultPos] = (char) ((codepoint >>> 10)
            + (Character.MIN_HIGH_SURROGATE - (Character.MIN_SUPPLEMENTARY_CODE_POINT >>> 10)));
    resultArr[resultPos + 1] = (char) ((codepoint & 0x03FF) + Character.MIN_LOW_SURROGATE);
  }
}
