package com.sydeza.casttv.utils.media;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/** Reads every file row of the external media store; column 0 is the row id. */
public class FileLoader extends CursorLoader {
    public static final Companion Companion = new Companion();

    public FileLoader(Context context) {
        super(context, MediaStore.Files.getContentUri("external"), ImageLoader.PROJECTION, null, null, "date_added DESC");
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
