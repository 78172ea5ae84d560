package com.sydeza.casttv.ui;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import android.graphics.Bitmap;

/**
 * Routes FrameDecoder buffers through the caches. bitmapCache is required, while arrayCache may be
 * null.
 */
public final class ArrayPoolAdapter implements GifDecoder.BitmapProvider {
    private final BitmapPool bitmapCache;
    private final ArrayPool arrayCache;

    public ArrayPoolAdapter(BitmapPool bitmapCache, ArrayPool arrayCache) {
        this.bitmapCache = bitmapCache;
        this.arrayCache = arrayCache;
    }

    @Override
    public void release(Bitmap bitmap) {
        this.bitmapCache.put(bitmap);
    }

    @Override
    public int[] obtainIntArray(int i) {
        // With no arrayCache, arrays are allocated fresh at the requested size.
        ArrayPool arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return new int[i];
        }
        return (int[]) arrayCache.get(i, int[].class);
    }

    @Override
    public byte[] obtainByteArray(int i) {
        ArrayPool arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return new byte[i];
        }
        return (byte[]) arrayCache.get(i, byte[].class);
    }

    @Override
    public void release(int[] iArr) {
        // With no arrayCache, released arrays are simply dropped.
        ArrayPool arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return;
        }
        arrayCache.put(iArr);
    }

    @Override
    public void release(byte[] bArr) {
        ArrayPool arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return;
        }
        arrayCache.put(bArr);
    }

    @Override
    public Bitmap obtain(int i, int i2, Bitmap.Config config) {
        return this.bitmapCache.get(i, i2, config);
    }
}
