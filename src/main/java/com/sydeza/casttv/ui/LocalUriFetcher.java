/*
 * Base for Glide data fetchers that open a content URI synchronously through a ContentResolver,
 * hand the opened resource to Glide and close it on cleanup. Subclasses decide how the resource
 * type is opened and closed.
 */
package com.sydeza.casttv.ui;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher implements DataFetcher {
    /**
     * Set by loadData and read by cleanup; it stays null if the first open failed.
     */
    private Object data;
    private final ContentResolver contentResolver;
    private final Uri uri;

    public LocalUriFetcher(ContentResolver resolver, Uri uri) {
        contentResolver = resolver;
        this.uri = uri;
    }



    @Override
    public final void loadData(Priority priority, DataCallback callback) {
        try {
            data = openResource(uri, contentResolver);
            callback.onDataReady(data);
        } catch (FileNotFoundException e) {
            Log.isLoggable("LocalUriFetcher", Log.DEBUG);
            // Only FileNotFoundException is reported as a load failure; other exceptions propagate
            // out of this method.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // An IOException from closing is swallowed, so cleanup never throws it.
        if (data != null) {
            try {
                close(data);
            } catch (IOException ignored) {
                // Ignored.
            }
        }
    }



    @Override
    public void cancel() {
    }

    protected abstract void close(Object data) throws IOException;

    protected abstract Object openResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException;



    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

}
