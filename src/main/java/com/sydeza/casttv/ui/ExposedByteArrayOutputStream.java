package com.sydeza.casttv.ui;

import java.io.ByteArrayOutputStream;

/**
 * ByteArrayOutputStream that hands out its buffer without copying it.
 */
public class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }

    public byte[] getBuffer() {
        return buf;
    }

    public int getCount() {
        return count;
    }
}
