/*
 * The setters configure the source and target, and start reads them later on a new thread, so all
 * of them must be set before start. When startOffset is positive it requests the rest of the file
 * and resumes only if the server answers 206. Otherwise it truncates the file and writes from byte
 * zero. The callback runs once, on the worker thread, with state 1 or 2; without a callback the
 * result is dropped.
 */
package com.sydeza.casttv.update;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a worker thread into savePath/fileName, from startOffset on (a Range
 * request), and reports the state: 1 downloaded, 2 failed.
 */
final class UpdateDownloader {
    interface Callback {
        void onState(int state);
    }

    private final Context context;
    private String savePath;
    private long startOffset;
    private String fileName;
    private String url;
    private Callback callback;

    UpdateDownloader(Context context) {
        this.context = context;
    }

    void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    void setFileName(String fileName) {
        this.fileName = fileName;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    void start() {
        new Thread(() -> {
            // Stays 2 (failed) unless the body is fully written and the stream closed without an
            // exception.
            int state = 2;
            try {
                File dir = new File(savePath);
                // The result is ignored; if the folder cannot be made, opening the file throws and
                // the state stays 2.
                dir.mkdirs();
                File file = new File(dir, fileName);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (startOffset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + startOffset + "-");
                }
                try (InputStream in = connection.getInputStream();
                     RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    // For example, startOffset 5000 with a 206 answer keeps the first 5000 bytes
                    // and appends after them. A 200 answer, where the server ignored Range, gives
                    // offset 0, so the whole body is rewritten.
                    long offset = startOffset > 0
                            && connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL
                            ? startOffset : 0;
                    // Cuts off anything past the write start, so a longer earlier file or a stale
                    // tail cannot survive past the new end.
                    out.setLength(offset);
                    out.seek(offset);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                state = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onState(state);
            }
        }, "UpdateDownloader").start();
    }
}
