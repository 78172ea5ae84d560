package com.sydeza.casttv;

import java.io.File;

/**
 * Loads the native stand-ins (stubs/jni, built into target/jni) into the Robolectric sandbox.
 * Robolectric turns System.loadLibrary into a no-op, so this does what the Android runtime does
 * when the app's classes load their libraries.
 */
public final class NativeLibs {
    private static boolean loaded;

    private NativeLibs() {
    }

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        File[] libs = new File("target/jni").listFiles((dir, name) -> name.endsWith(".so"));
        if (libs != null) {
            for (File lib : libs) {
                System.load(lib.getAbsolutePath());
            }
        }
        loaded = true;
    }
}
