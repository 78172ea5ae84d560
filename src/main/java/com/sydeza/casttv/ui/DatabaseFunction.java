/*
 * Wraps a long id as a DatabaseProviders.Function. Its apply casts the input to SQLiteDatabase and
 * hands both to DatabaseProviders.access$700.
 */
package com.sydeza.casttv.ui;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseFunction implements DatabaseProviders.Function {
    private final long databaseId;

    private DatabaseFunction(long nativeId) {
        this.databaseId = nativeId;
    }

    public static DatabaseProviders.Function create(long nativeId) {
        return new DatabaseFunction(nativeId);
    }

    @Override
    public Object apply(Object input) {
        // Input that is not an SQLiteDatabase fails here with ClassCastException.
        return DatabaseProviders.access$700(this.databaseId, (SQLiteDatabase) input);
    }
}
