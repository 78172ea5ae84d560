/*
 * Writes player messages to the Android log under one fixed tag, at info or error level.
 */
package com.sydeza.videoplayer.utils;

import android.util.Log;

/**
 * The player's log.
 */
public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        Log.i(TAG, log);
    }

    public static void printfError(String log) {
        Log.e(TAG, log);
    }
}
