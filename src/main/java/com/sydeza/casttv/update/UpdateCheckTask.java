/*
 * Fetches the update answer as UTF-8 text with a plain HTTP GET, on a new thread for each execute
 * call. It then reports the result through UpdateCallback from that worker thread, not from the
 * main thread. The address is read from the MMKV key "updateUrl" when execute is called, falling
 * back to a built-in address. Any failure, including an HTTP error status that makes
 * getInputStream throw, reports success false with null text.
 */
package com.sydeza.casttv.update;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the update server's answer on a worker thread and hands it to the callback. MMKV
 * "updateUrl" points the check at another server, such as a local stand-in.
 */
final class UpdateCheckTask {
    private final Context context;
    private final UpdateCallback callback;

    UpdateCheckTask(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    void execute(String mode) {
        // Read before the thread starts, so changing the key after execute does not affect a check
        // already running.
        final String address = MMKV.defaultMMKV().decodeString("updateUrl", "https://www.vendor.example/apk/update.json");
        new Thread(() -> {
            String text = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    text = new String(out.toByteArray(), StandardCharsets.UTF_8);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs exactly once per execute, on the worker thread. success is true only when the
            // whole body was read.
            callback.onResult(0, text != null, text);
        }, "UpdateCheckTask").start();
    }
}
