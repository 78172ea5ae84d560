/*
 * Loader that queries the whole audio table, with no selection, through a fixed projection, newest
 * first by date_added.
 */
package com.sydeza.casttv.utils.media;

import android.content.Context;
import android.os.Build;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/** Reads the audio files of the media store, newest first; column 0 is the row id. */
public class AudioLoader extends CursorLoader {
    /**
     * Before Android 10, relative_path and bucket_display_name are NULL aliases, so the column
     * count and order are the same on every version and readers can use fixed indexes.
     */
    static final String[] PROJECTION = {"_id", "_data",
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "relative_path" : "NULL AS relative_path",
            "title", "_size", "date_added",
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "bucket_display_name" : "NULL AS bucket_display_name",
            "mime_type", "duration", "artist"};

    public AudioLoader(Context context) {
        super(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, "date_added DESC");
    }
}
