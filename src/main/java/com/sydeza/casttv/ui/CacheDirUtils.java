package com.sydeza.casttv.ui;

import android.content.Context;

import java.io.File;

/** Where downloaded web videos are kept. */
public final class CacheDirUtils {

    private CacheDirUtils() {
    }

    /**
     * The "Video" folder in the app's external files dir, or in its internal files dir when no
     * external storage is mounted. The folder itself is not created here.
     */
    public static File getVideoCacheDir(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, "Video");
    }
}
