package com.sydeza.casttv.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Passes a stream through without its leading UTF-8 byte order mark (EF BB BF), so JSON readers
 * see the text from its first character. Streams without a mark are passed on unchanged.
 */
public final class BomInputStream extends PushbackInputStream {
    private boolean checked;

    public BomInputStream(InputStream in) {
        super(in, 3);
    }

    private void skipBom() throws IOException {
        if (checked) {
            return;
        }
        checked = true;
        byte[] head = new byte[3];
        int count = 0;
        while (count < 3) {
            int read = super.read(head, count, 3 - count);
            if (read < 0) {
                break;
            }
            count += read;
        }
        boolean bom = count == 3 && (head[0] & 0xFF) == 0xEF && (head[1] & 0xFF) == 0xBB
                && (head[2] & 0xFF) == 0xBF;
        if (!bom && count > 0) {
            unread(head, 0, count);
        }
    }

    @Override
    public int read() throws IOException {
        skipBom();
        return super.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        skipBom();
        return super.read(b, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        skipBom();
        return super.skip(n);
    }

    @Override
    public int available() throws IOException {
        skipBom();
        return super.available();
    }
}
