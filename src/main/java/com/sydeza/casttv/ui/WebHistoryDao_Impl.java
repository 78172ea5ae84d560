/*
 * Reads and writes visited-page rows of the WebHistoryEntity table through Room. The constructor
 * compiles every write once: two adapters bind a WebHistoryItem by position, and two shared
 * statements take at most a time bound. Each write method opens its own transaction and commits
 * only if its statement finished. search returns a Flowable that rereads the table whenever Room
 * sees it change, so subscribers get a new list after any write made here.
 */
package com.sydeza.casttv.ui;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * WebHistoryDao over the WebHistoryEntity table, written like BookmarkDaoImpl: each statement
 * binds its values by position.
 */
public final class WebHistoryDao_Impl implements WebHistoryDao {
    /**
     * All statements below are compiled against this database, and every write opens and ends its
     * own transaction on it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<WebHistoryItem> __insertAdapter;
    private final EntityDeletionOrUpdateAdapter<WebHistoryItem> __deleteAdapter;
    private final SharedSQLiteStatement __deleteAllStatement;
    private final SharedSQLiteStatement __deleteOlderThanStatement;

    public WebHistoryDao_Impl(final RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new EntityInsertionAdapter<WebHistoryItem>(database) {
            @Override
            public String createQuery() {
                // A page visited again replaces its row, so its time moves to the newest.
                return "INSERT OR REPLACE INTO `WebHistoryEntity` (`url`,`title`,`hostUrl`,`time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WebHistoryItem entity) {
                // Positions 1 to 4 follow the column list in createQuery; the three strings may be
                // null, while time is always bound as a number.
                bindStringOrNull(statement, 1, entity.getUrl());
                bindStringOrNull(statement, 2, entity.getTitle());
                bindStringOrNull(statement, 3, entity.getHostUrl());
                statement.bindLong(4, entity.getTime());
            }
        };
        this.__deleteAdapter = new EntityDeletionOrUpdateAdapter<WebHistoryItem>(database) {
            @Override
            public String createQuery() {
                // Only url is matched, so the row is removed whatever its title or time; a null
                // url binds NULL, and url = NULL matches no row.
                return "DELETE FROM `WebHistoryEntity` WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WebHistoryItem entity) {
                bindStringOrNull(statement, 1, entity.getUrl());
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM WebHistoryEntity";
            }
        };
        this.__deleteOlderThanStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only strictly older rows are removed: deleteOlderThan(1000) drops a row with
                // time 999 and keeps one with time 1000.
                return "DELETE FROM WebHistoryEntity WHERE time < ?";
            }
        };
    }

    /**
     * Room asks each DAO for its type converters; none are needed because every column is a String
     * or a long.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Sends null to bindNull so the column stores SQL NULL instead of passing null to bindString.
     */
    private static void bindStringOrNull(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insert(final WebHistoryItem item) {
        // This throws when called inside a suspending transaction; otherwise the insert runs in a
        // transaction of its own.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapter.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            // Also reached when the adapter throws; without setTransactionSuccessful the
            // transaction rolls back.
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final WebHistoryItem item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the url-keyed DELETE; an item whose url is not stored removes nothing
            // and raises no error.
            this.__deleteAdapter.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteOlderThan(final long time) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and must be released in finally so the
        // next call can reuse it.
        SupportSQLiteStatement _stmt = this.__deleteOlderThanStatement.acquire();
        _stmt.bindLong(1, time);
        this.__db.beginTransaction();
        try {
            // _result is the number of rows the DELETE removed, handed back to the caller.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__deleteOlderThanStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__deleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            // The deleted-row count is discarded here.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public Flowable<List<WebHistoryItem>> search(String title) {
        // Titles containing the text, newest first. A null text matches no row.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM WebHistoryEntity WHERE title like '%' ||? ||'%' ORDER BY time DESC", 1);
        // The value is bound once, before any subscription. SQLite joins it with % signs, so a %
        // or _ typed into it still acts as a wildcard: a_c matches abc.
        if (title == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, title);
        }
        // false means no transaction wraps the read. The table list makes Room rerun the callable
        // whenever WebHistoryEntity changes, so each insert or delete pushes a fresh list.
        return RxRoom.createFlowable(this.__db, false, new String[]{"WebHistoryEntity"}, new Callable<List<WebHistoryItem>>() {
            @Override
            public List<WebHistoryItem> call() {
                Cursor cursor = DBUtil.query(WebHistoryDao_Impl.this.__db, query, false, null);
                try {
                    // Column indexes are looked up by name on each run and throw if a column is
                    // missing.
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int hostUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hostUrl");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    List<WebHistoryItem> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row becomes one item in cursor order, newest time first; a NULL
                        // string column stays Java null.
                        result.add(new WebHistoryItem(
                                cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex),
                                cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex),
                                cursor.isNull(hostUrlIndex) ? null : cursor.getString(hostUrlIndex),
                                cursor.getLong(timeIndex)));
                    }
                    return result;
                } finally {
                    // The cursor is closed on every run, including when a lookup or read throws.
                    cursor.close();
                }
            }

            // Because of that, the query goes back to Room's pool only when the callable is
            // garbage collected, not after each run.
            @Override
            protected void finalize() {
                // The query is shared by every re-run of the callable.
                query.release();
            }
        });
    }
}
