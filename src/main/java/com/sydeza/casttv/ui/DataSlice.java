/*
 * Holds a byte array together with a size, both in final fields.
 */
package com.sydeza.casttv.ui;

public final class DataSlice {
    public final byte[] data;
    public final int size;

    public DataSlice(byte[] data, int size) {
        this.data = data;
        this.size = size;
    }
}
