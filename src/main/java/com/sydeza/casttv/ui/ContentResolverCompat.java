/*
 * Wraps ContentResolver.query so that a framework OperationCanceledException reaches callers as
 * the androidx.core.os version. queryCancelable accepts an androidx CancellationSignal, takes out
 * the framework signal it holds and hands it to query.
 */
package com.sydeza.casttv.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

public abstract class ContentResolverCompat {

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder,
            CancellationSignal cancellationSignal) {

        try {
            return resolver.query(uri, projection, selection, selectionArgs,
                    sortOrder, cancellationSignal);
        } catch (Exception ex) {

            // Only cancellation is translated. Any other exception is rethrown unchanged, and
            // because the catch variable is effectively final, Java's precise rethrow keeps the
            // method free of a throws clause.
            if (ex instanceof OperationCanceledException) {
                throw new androidx.core.os.OperationCanceledException();
            }

            throw ex;
        }
    }

    public static Cursor queryCancelable(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder,
            androidx.core.os.CancellationSignal cancellationHolder) {

        CancellationSignal cancellationSignal = null;

        // A null holder leaves the framework signal null, so the query runs with no way to cancel
        // it.
        if (cancellationHolder != null) {
            cancellationSignal = (CancellationSignal) cancellationHolder.getCancellationSignalObject();
        }

        return query(resolver, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);


    }

}
