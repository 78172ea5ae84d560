/*
 * Implements CustomUiDao on Room. getAll wraps a newest-first query in a Flowable that Room
 * re-runs each time the CustomUiEntity table changes, mapping each row to a HistoryItem. delete
 * binds one item's id into a prepared DELETE, and deleteAll runs one shared statement. Both write
 * inside a transaction that commits only if the statement completes.
 */
package com.sydeza.casttv.ui;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * CustomUiDao over the CustomUiEntity table, written like BookmarkDaoImpl.
 */
public final class CustomUiDao_Impl implements CustomUiDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<HistoryItem> __deleteAdapter;
    private final SharedSQLiteStatement __deleteAllStatement;

    public CustomUiDao_Impl(final RoomDatabase database) {
        this.__db = database;
        // Binds the item's id to the single placeholder. A null id binds NULL, and because id =
        // NULL is never true in SQL, such an item deletes no row.
        this.__deleteAdapter = new EntityDeletionOrUpdateAdapter<HistoryItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CustomUiEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryItem entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        // Compiled once and reused, so every acquire must be paired with a release.
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM CustomUiEntity";
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flowable<List<HistoryItem>> getAll() {
        // Newest first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CustomUiEntity ORDER BY time DESC", 0);
        // false means the query does not run in a transaction. The table array tells Room which
        // table's changes trigger a new emission.
        return RxRoom.createFlowable(this.__db, false, new String[]{"CustomUiEntity"}, new Callable<List<HistoryItem>>() {
            @Override
            public List<HistoryItem> call() {
                Cursor cursor = DBUtil.query(CustomUiDao_Impl.this.__db, query, false, null);
                try {
                    // Looked up by name once per run. A missing column throws
                    // IllegalArgumentException.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    List<HistoryItem> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new HistoryItem(
                                cursor.isNull(idIndex) ? null : cursor.getInt(idIndex),
                                cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex),
                                cursor.getLong(timeIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            // Returns the pooled query object once the callable is garbage collected, because the
            // Flowable may re-run call() for as long as it is subscribed.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void delete(final HistoryItem item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deleteAdapter.handle(item);
            // Marks the transaction to commit. If handle throws, this line is skipped and
            // endTransaction rolls the delete back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__deleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after the transaction ends, inside finally, so the statement goes back even
            // when the update throws.
            this.__deleteAllStatement.release(_stmt);
        }
    }
}
