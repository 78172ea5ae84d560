/*
 * Satellite storage built on Room's helpers. Writes use one compiled insert statement and one
 * compiled delete statement, each inside a transaction. Reads acquire a RoomSQLiteQuery that
 * createFlowable wraps in a Flowable, which runs the query again whenever SatelliteEntity is
 * invalidated. Each row maps id to Satellite.id and title to its name. Both writes assert they are
 * not inside a suspending transaction.
 */
package com.sydeza.casttv.ui;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SatelliteDao over the SatelliteEntity table, written like BookmarkDaoImpl. The column title
 * holds Satellite.name.
 */
public final class SatelliteDao_Impl implements SatelliteDao {
    /**
     * One database handle is used by every statement, query and transaction below.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Satellite> __insertAdapter;
    private final SharedSQLiteStatement __deleteAllStatement;

    public SatelliteDao_Impl(final RoomDatabase database) {
        this.__db = database;
        // Binds one Satellite per executed row: the id at parameter 1 and the name at parameter 2.
        this.__insertAdapter = new EntityInsertionAdapter<Satellite>(database) {
            @Override
            public String createQuery() {
                // A satellite sent again by the box replaces the row with the same id.
                return "INSERT OR REPLACE INTO `SatelliteEntity` (`id`,`title`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Satellite entity) {
                statement.bindLong(1, entity.getId());
                // A null name is stored as SQL NULL, and createFlowable reads it back as null.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
            }
        };
        // The DELETE is compiled once and lent out through acquire and release in deleteAll.
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM SatelliteEntity";
            }
        };
    }

    /**
     * No type converters are needed, because every column maps to an int or a String.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<Satellite> list) {
        // One transaction, so a failure leaves none of the list stored.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the insert once per element, so an empty list leaves the table unchanged.
            this.__insertAdapter.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Flowable<List<Satellite>> getAll() {
        // The query takes no arguments, so the count passed to acquire is 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SatelliteEntity ORDER BY id ASC", 0);
        return createFlowable(query);
    }

    @Override
    public Flowable<List<Satellite>> search(String title) {
        // Titles containing the text. A null text matches no row.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SatelliteEntity WHERE title like '%' ||? ||'%' ORDER BY id ASC", 1);
        if (title == null) {
            query.bindNull(1);
        } else {
            // For "Astra" the pattern becomes '%Astra%' and matches a title such as "Astra 19.2E".
            // A % or _ in the text also acts as a wildcard.
            query.bindString(1, title);
        }
        return createFlowable(query);
    }

    private Flowable<List<Satellite>> createFlowable(final RoomSQLiteQuery query) {
        // false means the callable is not wrapped in a transaction. The table array names what
        // Room watches, and each invalidation re-runs call and emits a fresh list.
        return RxRoom.createFlowable(this.__db, false, new String[]{"SatelliteEntity"}, new Callable<List<Satellite>>() {
            @Override
            public List<Satellite> call() {
                // The same query object serves every re-run, which is why it is released only in
                // finalize rather than after each call.
                Cursor cursor = DBUtil.query(SatelliteDao_Impl.this.__db, query, false, null);
                try {
                    // Throws if the table lacks the column, before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    // The list is sized from the cursor's row count, so an empty table yields an
                    // empty list, never null.
                    List<Satellite> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new Satellite(cursor.getInt(idIndex),
                                cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query to Room's pool once the callable is garbage-collected, that
                // is, after the Flowable is no longer referenced.
                query.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally, so it goes
        // back even when the delete throws.
        SupportSQLiteStatement _stmt = this.__deleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAllStatement.release(_stmt);
        }
    }
}
