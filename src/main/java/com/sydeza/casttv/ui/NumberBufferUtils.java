/*
 * Reads and writes numbers as ASCII bytes in a Buffer, using its read and write indexes. writeLong
 * appends decimal digits and writeInt appends hexadecimal digits at the write end. writeHexInt
 * instead prepends hex digits before the read index and moves that index back. parseInt and
 * parseLong read a decimal number from the readable bytes; the other methods are small helpers
 * over the same Buffer API.
 */
package com.sydeza.casttv.ui;

public abstract class NumberBufferUtils {

  /**
   * Entries 0 to 9 also serve as the decimal digits for writeLong.
   */
  static final byte[] HEX_DIGITS = new byte[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  private static final int[] INT_POWERS_OF_TEN = {1000000000, 100000000, 10000000, 1000000, 100000, 10000, 1000, 100, 10, 1};
  private static final int[] INT_POWERS_OF_SIXTEEN = {0x10000000, 0x1000000, 0x100000, 0x10000, 0x1000, 0x100, 0x10, 0x1};
  private static final long[] LONG_POWERS_OF_TEN = {1000000000000000000L, 100000000000000000L, 10000000000000000L,
      1000000000000000L, 100000000000000L, 10000000000000L, 1000000000000L, 100000000000L, 10000000000L,
      1000000000L, 100000000L, 10000000L, 1000000L, 100000L, 10000L, 1000L, 100L, 10L, 1L};

  public static boolean startsWith(Buffer buffer, Buffer prefix) {
    if (prefix.length() > buffer.length()) {
      return false;
    }

    int offset = buffer.readIndex();
    // Compares the prefix's readable bytes with the buffer's bytes from its read index; an empty
    // prefix always matches.
    for (int i = prefix.readIndex(); i < prefix.writeIndex(); i++) {
      if (prefix.getByte(i) != buffer.getByte(offset++)) {
        return false;
      }
    }

    return true;
  }


  public static void writeHexInt(Buffer buffer, int value) {
    if (value == 0) {
      buffer.setByte(buffer.readIndex() - 1, (byte) '0');
      buffer.setReadIndex(buffer.readIndex() - 1);
      return;
    }

    boolean negative = false;

    if (value < 0) {
      value = -value;
      negative = true;
    }

    // Needs free bytes before the read index, because digits go right to left, least significant
    // first: 0x2F puts F at readIndex - 1 and 2 at readIndex - 2, then the read index moves back
    // two.
    int offset = buffer.readIndex();

    while (value > 0) {
      int digit = value & ((1 << 4) - 1);
      buffer.setByte(offset - 1, HEX_DIGITS[digit]);
      value >>= 4;
      offset--;
    }

    if (negative) {
      buffer.setByte(offset - 1, (byte) '-');
      offset--;
    }

    buffer.setReadIndex(offset);
  }


  public static void writeNewLine(Buffer buffer) {
    buffer.writeByte((byte) '\r');
    buffer.writeByte((byte) '\n');
  }


  public static void writeLong(Buffer buffer, long value) {
    if (value < 0) {
      buffer.writeByte((byte) '-');
      // Long.MIN_VALUE can't be negated, so its leading 9 is written here and the remaining
      // 223372036854775808 goes through the loop, giving -9223372036854775808.
      if (value == Long.MIN_VALUE) {
        buffer.writeByte((byte) '9');
        value = 223372036854775808L;
      } else {
        value = -value;
      }
    }

    // A single digit comes straight from the digit table.
    if (value < 10) {
      buffer.writeByte(HEX_DIGITS[(int) value]);
    } else {
      // Zeros are written only after the first nonzero digit, which drops leading zeros: 105 skips
      // every power above 100, writes 1 at 100, writes 0 at 10 because 5 < 10, and writes 5 at 1.
      boolean lastDigitWritten = false;
      for (int i = 0; i < LONG_POWERS_OF_TEN.length; i++) {
        if (value < LONG_POWERS_OF_TEN[i]) {
          if (lastDigitWritten) {
            buffer.writeByte((byte) '0');
          }
        } else {
          long quotient = value / LONG_POWERS_OF_TEN[i];
          buffer.writeByte(HEX_DIGITS[(int) quotient]);
          value -= quotient * LONG_POWERS_OF_TEN[i];
          lastDigitWritten = true;
        }
      }
    }
  }


  public static void writeInt(Buffer buffer, int value) {
    if (value < 0) {
      buffer.writeByte((byte) '-');
      if (value == Integer.MIN_VALUE) {
        // Integer.MIN_VALUE can't be negated, so its hex form 80000000 is written directly.
        buffer.writeByte((byte) '8');
        buffer.writeByte((byte) '0');
        buffer.writeByte((byte) '0');
        buffer.writeByte((byte) '0');
        buffer.writeByte((byte) '0');
        buffer.writeByte((byte) '0');
        buffer.writeByte((byte) '0');
        buffer.writeByte((byte) '0');
        return;
      }
      value = -value;
    }

    // A single digit comes straight from the digit table.
    if (value < 16) {
      buffer.writeByte(HEX_DIGITS[value]);
    } else {
      boolean lastDigitWritten = false;
      // Same walk as in writeLong but in base 16: 419 gives 1 at 0x100 (remainder 163), A at 0x10
      // (remainder 3) and 3 at 1, so the output is 1A3.
      for (int i = 0; i < INT_POWERS_OF_SIXTEEN.length; i++) {
        if (value < INT_POWERS_OF_SIXTEEN[i]) {
          if (lastDigitWritten) {
            buffer.writeByte((byte) '0');
          }
        } else {
          int quotient = value / INT_POWERS_OF_SIXTEEN[i];
          buffer.writeByte(HEX_DIGITS[quotient]);
          value -= quotient * INT_POWERS_OF_SIXTEEN[i];
          lastDigitWritten = true;
        }
      }
    }
  }


  public static String asString(Buffer buffer) {
    if (buffer instanceof Buffers.ViewBuffer) {
      return buffer.toString();
    }
    return buffer.decode(Charsets.DEFAULT_CHARSET);
  }


  public static Buffer longToBuffer(long value) {
    // 32 bytes hold the longest output, the 20 characters of Long.MIN_VALUE.
    Buffer buffer = new ByteArrayBuffer(32);
    writeLong(buffer, value);
    return buffer;
  }

  public static int parseInt(Buffer in) {
    int pos = in.readIndex();

    boolean foundDigit = false;
    boolean negative = false;

    int result = 0;

    for (int i = pos; i < in.writeIndex(); i++) {
      int b = in.getByte(i);

      // Bytes at or below space are skipped before the digits and end the number after them, and a
      // minus sign counts only before the first digit: " -42x" parses as -42.
      if (b <= ' ') {
        if (foundDigit) {
          break;
        }
      } else if (b >= '0' && b <= '9') {
        foundDigit = true;
        result = result * 10;
        result = result + (b - '0');
      } else if (b == '-' && !foundDigit) {
        negative = true;
      } else {
        break;
      }
    }

    // Input with no digit at all throws, with the buffer's text as the message.
    if (!foundDigit) {
      throw new NumberFormatException(in.toString());
    }

    return (negative ? -result : result);
  }

  public static long parseLong(Buffer in) {
    int pos = in.readIndex();

    boolean foundDigit = false;
    boolean negative = false;

    long result = 0;

    for (int i = pos; i < in.writeIndex(); i++) {
      int b = in.getByte(i);

      if (b <= ' ') {
        if (foundDigit) {
          break;
        }
      } else if (b >= '0' && b <= '9') {
        foundDigit = true;
        result = result * 10L;
        result = result + (b - '0');
      } else if (b == '-' && !foundDigit) {
        negative = true;
      } else {
        break;
      }
    }

    if (!foundDigit) {
      throw new NumberFormatException(in.toString());
    }

    return (negative ? -result : result);
  }
}
