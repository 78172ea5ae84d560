/*
 * Bridges Glide's GIF decoder to shared pools: bitmaps are always taken from and returned to the
 * BitmapPool, while int and byte arrays use the ArrayPool when one is given. With a null
 * ArrayPool, arrays are allocated fresh and released arrays are simply dropped.
 */
package com.sydeza.casttv.ui;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import android.graphics.Bitmap;

public final class ArrayPoolAdapter implements GifDecoder.BitmapProvider {
    private final BitmapPool bitmapCache;
    /**
     * May be null; every array method checks it before use.
     */
    private final ArrayPool arrayCache;

    public ArrayPoolAdapter(BitmapPool bitmapCache, ArrayPool arrayCache) {
        this.bitmapCache = bitmapCache;
        this.arrayCache = arrayCache;
    }

    @Override
    public void release(Bitmap bitmap) {
        // Returns the bitmap to the BitmapPool so a later obtain can reuse it.
        this.bitmapCache.put(bitmap);
    }

    @Override
    public int[] obtainIntArray(int size) {
        ArrayPool arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return new int[size];
        }
        // The pooled array may be longer than size, so callers should rely on size rather than
        // length.
        return (int[]) arrayCache.get(size, int[].class);
    }

    @Override
    public byte[] obtainByteArray(int size) {
        ArrayPool arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return new byte[size];
        }
        return (byte[]) arrayCache.get(size, byte[].class);
    }

    @Override
    public void release(int[] array) {
        ArrayPool arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return;
        }
        arrayCache.put(array);
    }

    @Override
    public void release(byte[] bytes) {
        ArrayPool arrayCache = this.arrayCache;
        if (arrayCache == null) {
            return;
        }
        arrayCache.put(bytes);
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return this.bitmapCache.get(width, height, config);
    }
}
