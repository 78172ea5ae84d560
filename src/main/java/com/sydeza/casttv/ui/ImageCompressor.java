/*
 * Shrinks picture files to a byte limit for upload or casting. A caller chains with, load for each
 * file, and the two size setters, then calls compress. compress handles the loaded files one at a
 * time. Each oversized file is decoded, re-encoded at falling JPEG quality, and decoded again at
 * half the size until it fits or reaches 64 px on its shorter side. The result is written under
 * the cache directory. The files list is never cleared, so calling compress again reprocesses
 * every file.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Re-encodes pictures as JPEG until each fits in maxSize bytes: first lowering the quality, then
 * halving the size. A file no larger than ignoreSize (or already within maxSize) is returned as
 * it is; the others are written to the cache directory. compress() returns the files in the order
 * they were loaded.
 */
public final class ImageCompressor {
    private final Context context;
    private final List<File> files = new ArrayList<>();
    /**
     * Defaults to 0, so by default no file is skipped for being small.
     */
    private long ignoreSize;
    /**
     * With the default of Long.MAX_VALUE, every file passes the check below and nothing is
     * re-encoded until setMaxSize is called.
     */
    private long maxSize = Long.MAX_VALUE;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File file) {
        files.add(file);
        return this;
    }

    public ImageCompressor setIgnoreSize(int ignoreSize) {
        this.ignoreSize = ignoreSize;
        return this;
    }

    public ImageCompressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public List<File> compress() throws IOException {
        List<File> result = new ArrayList<>();
        for (File file : files) {
            result.add(compress(file));
        }
        return result;
    }

    private File compress(File file) throws IOException {
        long length = file.length();
        // A file is kept as it is when it fits either limit. With ignoreSize 100 KB and maxSize
        // 200 KB, a 150 KB file is returned untouched.
        if (length <= ignoreSize || length <= maxSize) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A value of 1 decodes at full size. The loop doubles it to 2, 4 and so on, each step
        // halving width and height.
        options.inSampleSize = 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("not a picture: " + file);
            }
            // Tries quality 90, 80 and so on down to 30, seven encodings in all. If none fits, out
            // keeps the quality-30 result.
            for (int quality = 90; quality >= 30; quality -= 10) {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxSize) break;
            }
            // Measured before recycle, since the bitmap cannot be used afterwards. Stopping at 64
            // px means the written file can still exceed maxSize.
            boolean small = bitmap.getWidth() <= 64 || bitmap.getHeight() <= 64;
            bitmap.recycle();
            if (out.size() <= maxSize || small) break;
            options.inSampleSize *= 2;
        }
        // Adding the hex hash of the full path keeps same-named files from different folders
        // apart. Compressing the same source again overwrites its earlier output.
        File target = new File(context.getCacheDir(), "compressed_"
                + Integer.toHexString(file.getAbsolutePath().hashCode()) + "_" + file.getName());
        try (FileOutputStream output = new FileOutputStream(target)) {
            out.writeTo(output);
        }
        return target;
    }
}
