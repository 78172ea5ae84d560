/*
 * Buffers reads from an upstream Source. Bytes are pulled into an in-memory Buffer2 in requests of
 * 8192 bytes, and every typed read is then served from that buffer. Fixed-size reads call require,
 * which loops on request until enough bytes are buffered or throws EOFException. The whole-content
 * reads (readByteArray(), readString, readByteString) instead drain the entire source with
 * writeAll first. All methods share the buffer and the closed flag, and the InputStream adapter
 * reads through the same buffer.
 */
package com.sydeza.casttv.ui;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class RealBufferedSource implements BufferedSource {
    /**
     * Upstream that refills ask for 8192 bytes at a time; close also closes it.
     */
    public final Source source;
    /**
     * Bytes already pulled from source but not yet consumed. Every read takes from its front.
     */
    public final Buffer2 buffer;
    public boolean closed;

    public RealBufferedSource(Source source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.buffer = new Buffer2();
    }

    /**
     * Drains the whole source into memory and only returns after the source reports its end.
     */
    @Override
    public byte[] readByteArray() {
        this.buffer.writeAll(this.source);
        return this.buffer.readByteArray();
    }
    /**
     * With no limit, a last line that lacks a newline byte ends in EOFException rather than being
     * returned.
     */
    @Override
    public String readUtf8Line() throws EOFException {
        return readUtf8LineLimit(Long.MAX_VALUE);
    }
    public long indexOf(byte b) {
        return indexOf(b, 0L, Long.MAX_VALUE);
    }
    /**
     * Searches [j, j2) and refills between attempts. Each retry restarts at the old buffer size,
     * because the bytes before it were already searched. E.g. 100 buffered bytes without a match
     * lead to one more read and a search from 100. Returns -1 once the buffer already reaches j2
     * or the source ends; j equal to j2 returns -1 at once.
     */
    public long indexOf(byte b, long j, long j2) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        boolean z = false;
        if (0 <= j && j2 >= j) {
            z = true;
        }
        if (!z) {
            String str = "fromIndex=" + j + " toIndex=" + j2;
            throw new IllegalArgumentException(str.toString());
        }
        while (j < j2) {
            long w0 = this.buffer.indexOf(b, j, j2);
            if (w0 != -1) {
                return w0;
            }
            long size = this.buffer.size();
            if (size >= j2 || this.source.read(this.buffer, 8192) == -1) {
                return -1L;
            }
            j = Math.max(j, size);
        }
        return -1L;
    }

    @Override
    public boolean exhausted() {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed");
        }
        // True only when nothing is buffered and one more read finds the source at its end. That
        // read may fill the buffer as a side effect.
        return this.buffer.exhausted() && this.source.read(this.buffer, ((long) 8192)) == -1;
    }
    @Override
    public String readString(Charset charset) {
        Intrinsics.checkNotNullParameter(charset, "charset");
        this.buffer.writeAll(this.source);
        return this.buffer.readString(charset);
    }
    @Override
    public Buffer2 buffer2() {
        return this.buffer;
    }
    @Override
    public int select(Options options) {
        Intrinsics.checkNotNullParameter(options, "options");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed");
        }
        do {
            // -2 means the buffered bytes are not yet enough to decide, so the loop reads another
            // chunk and retries. -1 means no option matches.
            int selectPrefixIndex = BufferUtilsKt.selectPrefixIndex(this.buffer, options, true);
            if (selectPrefixIndex != -2) {
                if (selectPrefixIndex == -1) {
                    return -1;
                }
                // On a match, exactly the matched option's bytes are consumed.
                int u = options.getByteStrings()[selectPrefixIndex].size();
                this.buffer.skip(u);
                return selectPrefixIndex;
            }
        } while (this.source.read(this.buffer, ((long) 8192)) != -1);
        // Reached when the source ended while the answer was still undecided.
        return -1;
    }

    @Override
    public long readHexadecimalUnsignedLong() throws EOFException {
        require(1);
        int i = 0;
        // Loads bytes until the first non-hex byte or the end of input, so the buffer's parser
        // sees the whole digit run. E.g. for "1aG" the loop stops at i = 2.
        while (true) {
            long j = (long) (i + 1);
            if (!request(j)) {
                break;
            }
            byte digit = this.buffer.getByte((long) i);
            // 48–57, 97–102 and 65–70 are the ASCII codes of 0–9, a–f and A–F.
            if ((digit < 48 || digit > 57) && ((digit < 97 || digit > 102) && (digit < 65 || digit > 70))) {
                // A non-hex first byte is reported with its value in hex. A later non-hex byte
                // just ends the number.
                if (i == 0) {
                    String num = Integer.toString((int) digit, RadixChecks.checkRadix(RadixChecks.checkRadix(16)));
                    Intrinsics.checkNotNullExpressionValue(num, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
                    throw new NumberFormatException("Expected leading [0-9a-fA-F] character but was 0x" + num);
                }
                break;
            } else {
                i++;
            }
        }
        return this.buffer.readHexadecimalUnsignedLong();
    }

    public int readIntLe() {
        require(4);
        return this.buffer.readIntLe();
    }

    public short readShortLe() throws EOFException {
        require(2);
        return this.buffer.readShortLe();
    }

    @Override
    public byte[] readByteArray(long j) {
        require(j);
        return this.buffer.readByteArray(j);
    }
    @Override
    public ByteString peek(long j) {
        require(j);
        return this.buffer.peek(j);
    }
    @Override
    public void skip(long j) {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed");
        }
        // The buffer is refilled only when it is empty. Bytes skipped before an EOFException stay
        // consumed.
        while (j > 0) {
            if (this.buffer.size() == 0 && this.source.read(this.buffer, ((long) 8192)) == -1) {
                throw sneakyThrow(new EOFException());
            }
            long min = Math.min(j, this.buffer.size());
            this.buffer.skip(min);
            j -= min;
        }
    }

    @Override
    public long readAll(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        long j = 0;
        // While reading, only complete segments are passed on, leaving a partial tail buffered for
        // the next read to fill.
        while (this.source.read(this.buffer, ((long) 8192)) != -1) {
            long s = this.buffer.completeSegmentByteCount();
            if (s > 0) {
                j += s;
                sink.write(this.buffer, s);
            }
        }
        // After the source ends, any remaining tail is written in one call. The total counts every
        // byte handed to sink, including bytes that were buffered before the call.
        if (this.buffer.size() <= 0) {
            return j;
        }
        long size = j + this.buffer.size();
        Buffer2 buffer2 = this.buffer;
        sink.write(buffer2, buffer2.size());
        return size;
    }
    @Override
    public ByteString readByteString() {
        this.buffer.writeAll(this.source);
        return this.buffer.readByteString();
    }

    @Override
    public long read(Buffer2 buffer2, long j) {
        Intrinsics.checkNotNullParameter(buffer2, "sink");
        // At most one upstream read is made, so fewer than j bytes may be returned. -1 comes back
        // only when nothing is buffered and the source has ended.
        if (!(j >= 0)) {
            throw new IllegalArgumentException(("byteCount < 0: " + j).toString());
        } else if (!(!this.closed)) {
            throw new IllegalStateException("closed");
        } else if (this.buffer.size() == 0 && this.source.read(this.buffer, ((long) 8192)) == -1) {
            return -1;
        } else {
            return this.buffer.read(buffer2, Math.min(j, this.buffer.size()));
        }
    }
    @Override
    public void readFully(Buffer2 buffer2, long j) {
        try {
            Intrinsics.checkNotNullParameter(buffer2, "sink");
            try {
                // require either buffers all j bytes or throws; readFully below then moves them.
                require(j);
            } catch (Throwable e) {
                if (e instanceof EOFException) {
                    // Hand the bytes that did arrive to the sink before failing
                    buffer2.writeAll(this.buffer);
                }
                throw e;
            }
            this.buffer.readFully(buffer2, j);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    @Override
    public byte readByte() {
        // require loads all needed bytes first, so a short source throws EOFException and nothing
        // is consumed. The same holds for the other fixed-size reads.
        require(1);
        return this.buffer.readByte();
    }

    @Override
    public int readInt() {
        require(4);
        return this.buffer.readInt();
    }

    @Override
    public long readLong() {
        require(8);
        return this.buffer.readLong();
    }

    @Override
    public short readShort() throws EOFException {
        require(2);
        return this.buffer.readShort();
    }

    @Override
    public String readUtf8LineLimit(long j) throws EOFException {
        if (j >= 0) {
            // Searching one byte past the limit lets a line of exactly j bytes end in a newline.
            // Long.MAX_VALUE is kept as is, since adding one would overflow.
            long j2 = j == Long.MAX_VALUE ? Long.MAX_VALUE : j + 1;
            long indexOf = indexOf((byte) 10, 0, j2);
            if (indexOf != -1) {
                return BufferUtilsKt.readLine(this.buffer, indexOf);
            }
            // Also accepts a line of exactly j bytes ending in CR LF. E.g. limit 5 and
            // "hello\r\n": j2 = 6, there is no LF in the first 6 bytes, byte 5 is CR and byte 6 is
            // LF, so the line is read up to index 6.
            if (j2 < Long.MAX_VALUE && request(j2) && this.buffer.getByte(j2 - 1) == 13 && request(1 + j2) && this.buffer.getByte(j2) == 10) {
                return BufferUtilsKt.readLine(this.buffer, j2);
            }
            Buffer2 buffer2 = new Buffer2();
            Buffer2 buffer22 = this.buffer;
            // The error message shows at most the first 32 buffered bytes in hex. They are copied,
            // so the buffer keeps them.
            buffer22.copyTo(buffer2, 0L, Math.min(32, buffer22.size()));
            throw new EOFException("\\n not found: limit=" + Math.min(this.buffer.size(), j) + " content=" + buffer2.readByteString().hex() + "\u2026");
        } else {
            throw new IllegalArgumentException(("limit < 0: " + j).toString());
        }
    }

    public boolean request(long j) {
        if (!(j >= 0)) {
            throw new IllegalArgumentException(("byteCount < 0: " + j).toString());
        } else if (!(!this.closed)) {
            throw new IllegalStateException("closed");
        } else {
            // Keeps pulling chunks until j bytes are buffered and consumes nothing. false means
            // the source ended first.
            while (this.buffer.size() < j) {
                if (this.source.read(this.buffer, ((long) 8192)) == -1) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void require(long j) {
        if (!request(j)) {
            // sneakyThrow lets the checked EOFException escape, although require declares no
            // throws clause.
            throw sneakyThrow(new EOFException());
        }
    }

    @Override
    public int read(ByteBuffer byteBuffer) {
        Intrinsics.checkNotNullParameter(byteBuffer, "sink");
        // Refills once when the buffer is empty. -1 means both the buffer and the source are
        // exhausted.
        if (this.buffer.size() != 0 || this.source.read(this.buffer, ((long) 8192)) != -1) {
            return this.buffer.read(byteBuffer);
        }
        return -1;
    }
    @Override
    public InputStream inputStream2() {
        // The stream reads and closes through this source and its buffer, so mixing it with direct
        // reads consumes from the same bytes.
        return new InputStream() {
            @Override
            public int available() throws IOException {
                RealBufferedSource realBufferedSource = RealBufferedSource.this;
                if (!realBufferedSource.closed) {
                    // Reports only the bytes already buffered, never reading upstream, capped to
                    // fit an int.
                    return (int) Math.min(realBufferedSource.buffer.size(), (long) Integer.MAX_VALUE);
                }
                throw new IOException("closed");
            }

            @Override
            public void close() throws IOException {
                RealBufferedSource.this.close();
            }

            @Override
            public int read() throws IOException {
                RealBufferedSource realBufferedSource = RealBufferedSource.this;
                if (!realBufferedSource.closed) {
                    if (realBufferedSource.buffer.size() == 0) {
                        RealBufferedSource realBufferedSource2 = RealBufferedSource.this;
                        if (realBufferedSource2.source.read(realBufferedSource2.buffer, ((long) 8192)) == -1) {
                            return -1;
                        }
                    }
                    // Masking with 255 maps the signed byte to 0–255, e.g. -1 becomes 255, so -1
                    // can only mean end of stream.
                    return RealBufferedSource.this.buffer.readByte() & 255;
                }
                throw new IOException("closed");
            }

            @Override
            public int read(byte[] data, int i, int i2) throws IOException {
                Intrinsics.checkNotNullParameter(data, "data");
                RealBufferedSource realBufferedSource = RealBufferedSource.this;
                if (!realBufferedSource.closed) {
                    // An offset and count outside data are rejected before any read.
                    ArrayBounds.checkOffsetAndCount(data.length, i, i2);
                    if (RealBufferedSource.this.buffer.size() == 0) {
                        RealBufferedSource realBufferedSource2 = RealBufferedSource.this;
                        if (realBufferedSource2.source.read(realBufferedSource2.buffer, ((long) 8192)) == -1) {
                            return -1;
                        }
                    }
                    // May return fewer than i2 bytes, since only one refill is tried.
                    return RealBufferedSource.this.buffer.read(data, i, i2);
                }
                throw new IOException("closed");
            }

            @Override
            public String toString() {
                return RealBufferedSource.this + ".inputStream()";
            }
        };
    }
    @Override
    public Timeout timeout() {
        return this.source.timeout();
    }
    @Override
    public void close() throws IOException {
        // The flag is set first, so a second call does nothing. Unread buffered bytes are
        // discarded.
        if (!this.closed) {
            this.closed = true;
            this.source.close();
            this.buffer.clear();
        }
    }
    @Override
    public boolean isOpen() {
        return !this.closed;
    }
    @Override
    public String toString() {
        return "buffer(" + this.source + ")";
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(...). The method
        // itself always throws and never returns.
        throw (T) thrown;
    }
}
