package com.sydeza.casttv.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

/**
 * Starts the media store loads of the local media tabs on the activity's LoaderManager, one
 * loader id per media type (0 images, 1 videos, 2 audio); the folders reach the listener on the
 * main thread. The finish calls drop the loader so the next load reads the store again.
 */
public final class MediaLoader {
    private MediaLoader() {
    }

    public static void loadImages(FragmentActivity activity, LoaderResultListener listener) {
        load(activity, listener, 0);
    }

    public static void loadVideos(FragmentActivity activity, LoaderResultListener listener) {
        load(activity, listener, 1);
    }

    public static void loadAudios(FragmentActivity activity, LoaderResultListener listener) {
        load(activity, listener, 2);
    }

    public static void finishImageLoad(FragmentActivity activity) {
        LoaderManager.getInstance(activity).destroyLoader(0);
    }

    public static void finishVideoLoad(FragmentActivity activity) {
        LoaderManager.getInstance(activity).destroyLoader(1);
    }

    public static void finishAudioLoad(FragmentActivity activity) {
        LoaderManager.getInstance(activity).destroyLoader(2);
    }

    private static void load(FragmentActivity activity, LoaderResultListener listener, int type) {
        LoaderManager.getInstance(activity).restartLoader(type, null, new MediaLoaderCallbacks(activity, listener, type));
    }
}
