package com.sydeza.casttv.ui;

/**
 * Pairs a byte array with a size. The array reference is stored as given, and neither value is
 * checked.
 */
public final class DataSlice {
    public final byte[] data;
    public final int size;

    public DataSlice(byte[] bArr, int i2) {
        this.data = bArr;
        this.size = i2;
    }
}
