/*
 * Runs a media-store load for one of four kinds chosen by loaderType. onCreateLoader builds the
 * matching CursorLoader and stores it, and onLoadFinished passes the cursor to dispatchCursor. For
 * images, videos and audio the cursor is rewound, createMediaFile turns each row into a MediaFile,
 * and videos and audio without a positive duration are dropped. deliverResults then groups the
 * files by getFolderName into ImageDirectory objects for the listener. For type 3 the cursor is
 * only rewound and nothing is delivered.
 */
package com.sydeza.casttv.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.sydeza.casttv.utils.media.AudioLoader;
import com.sydeza.casttv.utils.media.FileLoader;
import com.sydeza.casttv.utils.media.ImageLoader;
import com.sydeza.casttv.utils.media.MediaFile;
import com.sydeza.casttv.utils.media.VideoLoader;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loader callbacks that read images (0), videos (1), audio (2) or files (3) from the media store
 * and deliver them grouped by folder.
 */
public final class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    /**
     * Must be 0 to 3. With any other value onCreateLoader sets no loader, and its call to
     * getLoader throws.
     */
    private int loaderType;

    /** Allows the host of this LoaderCallback to observe the loaded data. */
    private LoaderResultListener callback;

    /**
     * Held weakly so these callbacks do not keep the context alive. Each read null-checks it, so a
     * cleared reference makes the read throw.
     */
    private WeakReference<Context> contextRef;

    /**
     * Set through setLoader and read through getLoader, which throws if it was never set.
     */
    public CursorLoader loader;

    public static final Companion Companion = new Companion(null);


    /**
     * Only the context is null-checked. A null callback is accepted; deliverResults then does the
     * work but hands the result to no one.
     */
    public MediaLoaderCallbacks(Context context, LoaderResultListener callback, int loaderType) {

        Intrinsics.checkNotNullParameter(context, "context");
        this.contextRef = new WeakReference(context);

        this.callback = callback;
        this.loaderType = loaderType;
    }

    /**
     * Audio rows are kept only when their duration is non-null and positive.
     */
    private final void loadAudioFiles(Cursor cursor)
    {
        List mediaFiles;
        MediaFile mediaFile;
        // The cursor may arrive already moved. Without rewinding to -1, moveToNext would start
        // mid-way and skip rows.
        if (cursor.getPosition() != -1) {
            cursor.moveToPosition(-1);
        }
        mediaFiles = new ArrayList();
        while (cursor.moveToNext()) {
            Uri externalContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(externalContentUri, "EXTERNAL_CONTENT_URI");
            // Type 2 makes createMediaFile read duration and artist instead of bucket name.
            mediaFile = createMediaFile(
                    cursor,
                    2,
                    externalContentUri
            );
            // The nested checks avoid unboxing a null duration. For example, a 0 ms track is
            // dropped and a 1 ms track is kept.
            if (mediaFile.getDuration() != null) {
                if (mediaFile.getDuration().longValue() > 0) {
                    mediaFiles.add(mediaFile);
                }
            }
        }

        deliverResults(mediaFiles);
    }

    /**
     * Only rewinds; dispatchCursor uses this for type 3, which delivers no result.
     */
    private final void resetCursor(Cursor cursor)
    {
        if (cursor.getPosition() != -1) {
            cursor.moveToPosition(-1);
        }
    }

    /**
     * Images keep every row with no duration filter, because createMediaFile leaves their duration
     * at 0 and a filter would drop them all.
     */
    private final void loadImages(Cursor cursor){
        List mediaFiles;
        MediaFile mediaFile;
        if (cursor.getPosition() != -1) {
            cursor.moveToPosition(-1);
        }
        mediaFiles = new ArrayList();
        while (cursor.moveToNext()) {
            Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(externalContentUri, "EXTERNAL_CONTENT_URI");
            // Type 0 makes createMediaFile read the bucket name but no duration.
            mediaFile = createMediaFile(cursor, 0, externalContentUri);

            mediaFiles.add(mediaFile);
        }
        deliverResults(mediaFiles);
    }

    /**
     * Same flow as loadAudioFiles with the video collection: a video whose duration reads 0 is
     * dropped.
     */
    private final void loadVideos(Cursor cursor)
    {
        List mediaFiles;
        MediaFile mediaFile;
        if (cursor.getPosition() != -1) {
            cursor.moveToPosition(-1);
        }
        mediaFiles = new ArrayList();

        while (cursor.moveToNext()) {
            Uri externalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Intrinsics.checkNotNullExpressionValue(externalContentUri, "EXTERNAL_CONTENT_URI");
            mediaFile = createMediaFile(
                    cursor,
                    1,
                    externalContentUri
            );
            if (mediaFile.getDuration() != null) {
                if (mediaFile.getDuration().longValue() > 0) {
                    mediaFiles.add(mediaFile);
                }
            }
        }

        deliverResults(mediaFiles);
    }

    /** Groups the files by folder name and hands one directory per folder to the callback. */
    private final void deliverResults(List list) {
        // LinkedHashMap keeps folders in the order their first file appears, so directories follow
        // the cursor order.
        Map filesByFolder = new LinkedHashMap();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            MediaFile mediaFile = (MediaFile) it.next();
            // For a folder already seen, the file is appended; the null check only guards the map
            // lookup.
            if (filesByFolder.containsKey(mediaFile.getFolderName())) {
                List folderFiles = (List) filesByFolder.get(mediaFile.getFolderName());
                if (folderFiles != null) {
                    folderFiles.add(mediaFile);
                }
            } else {
                // For a new folder, a one-element list is started; a null folder name throws here.
                String folderName = mediaFile.getFolderName();
                Intrinsics.checkNotNull(folderName);
                filesByFolder.put(folderName, CollectionsKt.arrayListOf(new MediaFile[]{mediaFile}));
            }
        }

        List directories = new ArrayList();
        // Each directory takes its path, folder name and URI from the first file of its folder.
        // For example, folder A holding files x, y and z uses x's path and URI, with all three
        // files attached.
        for (Object entry : filesByFolder.entrySet()) {
            MediaFile firstFile;
            String folder = (String) ((Map.Entry) entry).getKey();
            List folderFiles = (List) filesByFolder.get(folder);
            if (folderFiles != null) {
                // get(0) always finds a file, because every list is created holding one.
                firstFile = (MediaFile) folderFiles.get(0);
            } else {
                firstFile = null;
            }
            if (firstFile != null) {
                String path = firstFile.getPath();
                String folderName = firstFile.getFolderName();

                Uri fileUri = firstFile.getUri();

                Intrinsics.checkNotNull(fileUri);
                Object files = filesByFolder.get(folder);

                Intrinsics.checkNotNull(files);
                directories.add(new ImageDirectory(path, folderName, fileUri, (List) files));
            }
        }

        // Sent even when the list is empty. A null listener drops the result.
        LoaderResultListener listener = callback;
        if (listener != null) {
            listener.onResult(directories);
        }

    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        Cursor cursor2 = (Cursor) cursor;
        dispatchCursor(loader, cursor2);
    }

    /**
     * Ignores id and bundle; the kind comes only from loaderType. Each branch reads the weak
     * context and throws if it is gone.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        int type = this.loaderType;
        Context context = null;

        if (type == 0) {
            if (contextRef != null) {
                context = contextRef.get();
            }
            Intrinsics.checkNotNull(context);
            setLoader(new ImageLoader(context));
        } else if (type == 1) {
            if (contextRef != null) {
                context = contextRef.get();
            }
            Intrinsics.checkNotNull(context);
            setLoader(new VideoLoader(context));
        } else if (type == 2) {
            if (contextRef != null) {
                context = contextRef.get();
            }
            Intrinsics.checkNotNull(context);
            setLoader(new AudioLoader(context));
        } else if (type == 3) {
            if (contextRef != null) {
                context = contextRef.get();
            }
            Intrinsics.checkNotNull(context);
            setLoader(new FileLoader(context));
        }

        return getLoader();
    }

    /** Nothing needs to be cleaned up here. */
    @Override
    public void onLoaderReset(Loader loader) {
        Intrinsics.checkNotNullParameter(loader, "loader");
    }

    /**
     * If setLoader was never called, throwUninitializedPropertyAccessException throws, naming
     * mLoader. The trailing return null is not reached.
     */
    public final CursorLoader getLoader() {
        CursorLoader cursorLoader = this.loader;
        if (cursorLoader != null) {
            return cursorLoader;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoader");
        return null;
    }

    /**
     * Reads the columns shared by every type, then type-specific ones: bucket name for images (0)
     * and videos (1), duration for videos and audio (2), and artist for audio. Other types keep
     * duration 0 and an empty bucket name and artist.
     */
    public final MediaFile createMediaFile(Cursor cursor, int type, Uri contentUri) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(contentUri, "contentUri");
        // Columns are found by name, so the query projection must include each one read here;
        // getColumnIndex gives -1 for a missing column.
        String cId = cursor.getString(cursor.getColumnIndex("_id"));
        String path;
        // From Android 10 (Q), the path comes from relative_path instead of _data.
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            path = cursor.getString(cursor.getColumnIndex("relative_path"));
        } else {
            path = cursor.getString(cursor.getColumnIndex("_data"));
        }
        String title;
        // A missing title falls back to the unknown string. That needs the context, so a cleared
        // reference throws here.
        if (cursor.getString(cursor.getColumnIndex("title")) == null) {
            Context context = contextRef != null ? contextRef.get() : null;
            title = context != null ? context.getString(StringResources.unknown) : null;
            Intrinsics.checkNotNull(title);
        } else {
            title = cursor.getString(cursor.getColumnIndex("title"));
        }

        long fileSize = cursor.getLong(cursor.getColumnIndex("_size"));
        long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
        long duration = 0;
        // Defaults kept by types that skip a branch, such as the artist for images and videos.
        String bucketName = "";
        String artist = "";


        if (type != 0) {
            if (type == 1) {

                if (cursor.getString(cursor.getColumnIndex("bucket_display_name")) == null) {
                    Context context = contextRef != null ? contextRef.get() : null;
                    bucketName = context != null ? context.getString(StringResources.unknown) : null;
                    Intrinsics.checkNotNull(bucketName);
                } else {
                    bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    Intrinsics.checkNotNull(bucketName);
                }
                duration = cursor.getLong(cursor.getColumnIndex("duration"));
            } else {
                if (type == 2) {
                    duration = cursor.getLong(cursor.getColumnIndex("duration"));

                    if (cursor.getString(cursor.getColumnIndex("artist")) == null) {
                        Context context = contextRef != null ? contextRef.get() : null;
                        artist = context != null ? context.getString(StringResources.unknown) : null;
                        Intrinsics.checkNotNull(artist);
                    } else {
                        artist = cursor.getString(cursor.getColumnIndex("artist"));
                        Intrinsics.checkNotNull(artist);
                    }
                }
            }
        } else {
            if (cursor.getString(cursor.getColumnIndex("bucket_display_name")) == null) {
                Context context = contextRef != null ? contextRef.get() : null;
                bucketName = context != null ? context.getString(StringResources.unknown) : null;
                Intrinsics.checkNotNull(bucketName);
            } else {
                bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                Intrinsics.checkNotNull(bucketName);
            }

        }

        // The URI id is read from column 0, not from the _id column looked up by name. The two
        // agree only if _id is the first projected column.
        Uri uriId = ContentUris.withAppendedId(contentUri, cursor.getLong(0));
        Intrinsics.checkNotNullExpressionValue(uriId, "withAppendedId(...)");
        // A bucket named "0" is shown as the SD card.
        if (Intrinsics.areEqual(bucketName, "0")) {
            Context context = contextRef != null ? contextRef.get() : null;
            bucketName = context != null ? context.getString(StringResources.sd_card) : null;
            Intrinsics.checkNotNull(bucketName);
        }

        // For every type, the fifth argument is always an empty string and the ninth is always 0.
        return new MediaFile(
                cId,
                title,
                path,
                Long.valueOf(fileSize),
                "",
                bucketName,
                Long.valueOf(duration),
                Long.valueOf(dateAdded),
                Integer.valueOf(0),
                artist,
                uriId
        );
    }



    /**
     * Routes by loaderType: 0 images, 1 videos, 2 audio, 3 rewind only. Any other type, or a null
     * cursor, returns without calling the listener.
     */
    public void dispatchCursor(Loader loader, Cursor cursor) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        int type = this.loaderType;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        return;
                    }
                    if (cursor != null) {
                        resetCursor(cursor);
                        return;
                    }
                    return;
                }
                if (cursor != null) {
                    loadAudioFiles(cursor);
                    return;
                }
                return;
            }
            if (cursor != null) {

                loadVideos(cursor);
                return;
            }
            return;
        }
        if (cursor != null) {
            loadImages(cursor);
        }
    }

    /**
     * Rejects null through checkNotNullParameter, but the public field can still be assigned
     * directly.
     */
    public final void setLoader(CursorLoader cursorLoader) {
        Intrinsics.checkNotNullParameter(cursorLoader, "<set-?>");
        this.loader = cursorLoader;
    }



    /**
     * Empty companion holder; the marker constructor only delegates to the private one.
     */
    public static final class Companion{

        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
