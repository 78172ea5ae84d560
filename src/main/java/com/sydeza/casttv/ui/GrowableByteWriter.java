/*
 * A Writer that stores characters as single bytes in an in-memory array and grows that array as
 * needed. Each write copies ASCII characters straight in as bytes. At the first character above
 * 127, it passes the rest of the input to encodeOverflow, which encodes that rest as ISO-8859-1
 * through a reusable side stream and copies the bytes in. The bytes stay in memory until writeTo
 * sends them to a stream; close and flush do nothing.
 */
package com.sydeza.casttv.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class GrowableByteWriter extends Writer {
    private byte[] buffer;
    /**
     * Number of bytes written so far; array slots at and after this index hold nothing yet.
     */
    private int count;
    private ExposedByteArrayOutputStream overflowStream = null;
    private OutputStreamWriter overflowWriter = null;
    /**
     * When true, running out of room throws an IOException instead of growing the array.
     */
    private boolean fixedSize = false;

    public GrowableByteWriter(int size) {
        buffer = new byte[size];
    }

    private void encodeOverflow(char[] chars, int offset, int length) throws IOException {
        if (overflowStream == null) {
            overflowStream = new ExposedByteArrayOutputStream(length * 2);
            overflowWriter = new OutputStreamWriter(overflowStream, "ISO-8859-1");
        } else {
            // The side stream is reused across calls, so bytes from an earlier run are cleared
            // before the new run is encoded.
            overflowStream.reset();
        }

        overflowWriter.write(chars, offset, length);
        overflowWriter.flush();

        int size = overflowStream.getCount();
        // Reserves room for the encoded size, which the callers cannot know before encoding.
        ensureCapacity(size);
        System.arraycopy(overflowStream.getBuffer(), 0, buffer, count, size);
        count += size;
    }

    @Override
    public void close() {
    }

    public void release() {
        // Drops the array; every later write, ensureCapacity or writeTo dereferences it, so the
        // writer cannot be used after this.
        buffer = null;
    }

    public void ensureCapacity(int growSize) throws IOException {
        if (count + growSize > buffer.length) {
            if (fixedSize) {
                throw new IOException("Buffer overflow: " + buffer.length);
            }

            byte[] existing = buffer;
            // Grows to a third more than the old length plus the request: length 10, count 8 and
            // growSize 5 give 13 > 10 and a new array of (10 + 5) * 4 / 3 = 20 bytes.
            buffer = new byte[(buffer.length + growSize) * 4 / 3];
            System.arraycopy(existing, 0, buffer, 0, count);
        }
    }

    @Override
    public void flush() {
    }

    public int size() {
      return count;
    }

    public void appendChar(char c) throws IOException {
      ensureCapacity(1);
      if (c < 0 || c > 127) {
        char[] data = { c };
        encodeOverflow(data, 0, 1);
      } else {
        buffer[count++] = (byte) c;
      }
    }

    public void writeTo(OutputStream stream) throws IOException {
        stream.write(buffer, 0, count);
    }

    @Override
    public void write(char[] chars) throws IOException {
        ensureCapacity(chars.length);
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c < 0 || c > 127) {
                encodeOverflow(chars, i, chars.length - i);
                break;
            }

            buffer[count++] = (byte) c;
        }
    }

    @Override
    public void write(char[] chars, int offset, int length) throws IOException {
        ensureCapacity(length);
        for (int i = 0; i < length; i++) {
            char c = chars[offset + i];
            if (c < 0 || c > 127) {
                encodeOverflow(chars, offset + i, length - i);
                break;
            }

            buffer[count++] = (byte) c;
        }
    }

    @Override
    public void write(String str) throws IOException {
        if (str == null) {
            // A null string is written as the four characters n, u, l, l.
            write("null", 0, 4);
            return;
        }

        int length = str.length();
        ensureCapacity(length);
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (c < 0 || c > 127) {
                encodeOverflow(str.toCharArray(), i, length - i);
                break;
            }

            buffer[count++] = (byte) c;
        }
    }

    @Override
    public void write(String str, int offset, int length) throws IOException {
        ensureCapacity(length);
        for (int i = 0; i < length; i++) {
            char c = str.charAt(offset + i);
            if (c < 0 || c > 127) {
                encodeOverflow(str.toCharArray(), offset + i, length - i);
                break;
            }

            buffer[count++] = (byte) c;
        }
    }
}
