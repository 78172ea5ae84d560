/*
 * Pools byte arrays by length: sizeOf casts to byte[] and returns its length, getMaxSize always
 * reports 1, and newArray allocates a new zero-filled array on each call.
 */
package com.sydeza.casttv.ui;

public final class ByteArrayPool implements ObjectPool {
    @Override
    public int getMaxSize() {
        return 1;
    }
    @Override
    public int sizeOf(Object obj) {
        return sizeOfBytes((byte[]) obj);
    }
    public int sizeOfBytes(byte[] bytes) {
        return bytes.length;
    }
    @Override
    public String getName() {
        return "ByteArrayPool";
    }
    @Override
    public byte[] newArray(int i) {
        return new byte[i];
    }
}
