package com.sydeza.casttv.ui;

import android.graphics.Bitmap;

/**
 * Routes FrameDecoder buffers through the caches. bitmapCache is required, while arrayCache may be
 * null.
 */
public final class ArrayPoolAdapter implements FrameDecoder.BitmapSource {
    private final BitmapCache bitmapCache;
    private final ArrayCache arrayCache;

    public ArrayPoolAdapter(BitmapCache bitmapCache, ArrayCache arrayCache) {
        this.bitmapCache = bitmapCache;
        this.arrayCache = arrayCache;
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        this.bitmapCache.put(bitmap);
    }

    @Override
    public int[] obtainIntArray(int i) {
        // With no arrayCache, arrays are allocated fresh at the requested size.
        ArrayCache arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return new int[i];
        }
        return (int[]) arrayCache.get(i, int[].class);
    }

    @Override
    public byte[] obtainByteArray(int i) {
        ArrayCache arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return new byte[i];
        }
        return (byte[]) arrayCache.get(i, byte[].class);
    }

    @Override
    public void releaseIntArray(int[] iArr) {
        // With no arrayCache, released arrays are simply dropped.
        ArrayCache arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return;
        }
        arrayCache.put(iArr);
    }

    @Override
    public void releaseByteArray(byte[] bArr) {
        ArrayCache arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return;
        }
        arrayCache.put(bArr);
    }

    @Override
    public Bitmap obtainBitmap(int i, int i2, Bitmap.Config config) {
        return this.bitmapCache.get(i, i2, config);
    }
}
