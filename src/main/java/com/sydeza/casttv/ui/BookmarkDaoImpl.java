/*
 * Stores, deletes and searches web bookmark rows in the WebBookmarkEntity table through a Room
 * database, with each row identified by its url column. The constructor compiles one statement
 * adapter per write operation, and every adapter shares the same database reference. Write methods
 * wrap each adapter call in a transaction that commits only if the call returns normally. search
 * hands Room a query that is re-run whenever the table changes. countByUrl queries once and
 * returns straight away.
 */
package com.sydeza.casttv.ui;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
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

public final class BookmarkDaoImpl implements BookmarkDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<WebBookmarkEntity> __insertAdapter;
    private final EntityDeletionOrUpdateAdapter<WebBookmarkEntity> __deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<WebBookmarkEntity> __updateAdapter;
    private final SharedSQLiteStatement __deleteAllAdapter;
    /**
     * Pairs a plain INSERT with an UPDATE keyed on url; Room's upsertion adapter tries the insert
     * first and runs the update when the insert hits a unique-constraint conflict.
     */
    private final EntityUpsertionAdapter<WebBookmarkEntity> __insertAndUpdateAdapter;

    public BookmarkDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.__insertAdapter = new EntityInsertionAdapter<WebBookmarkEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert whose key already exists overwrite that row instead
                // of failing.
                return "INSERT OR REPLACE INTO `WebBookmarkEntity` (`url`,`title`,`hostUrl`,`time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WebBookmarkEntity entity) {
                // A null field has to be bound with bindNull, because bindString does not take
                // null; the same pattern repeats for every string column below.
                if (entity.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUrl());
                }

                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }

                if (entity.getHostUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getHostUrl());
                }

                // time is a primitive long, so it is always bound and needs no null check.
                statement.bindLong(4, entity.getTime());
            }
        };
        this.__deleteAdapter = new EntityDeletionOrUpdateAdapter<WebBookmarkEntity>(database) {
            @Override
            public String createQuery() {
                // Only the url is used to find the row, so the entity's other fields do not affect
                // which row is deleted.
                return "DELETE FROM `WebBookmarkEntity` WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WebBookmarkEntity entity) {
                if (entity.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUrl());
                }

            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<WebBookmarkEntity>(database) {
            @Override
            public String createQuery() {
                // The fifth parameter repeats the entity's url in the WHERE clause, so this can
                // change title, hostUrl and time, but never move a row to a different url.
                return "UPDATE OR ABORT `WebBookmarkEntity` SET `url` = ?,`title` = ?,`hostUrl` = ?,`time` = ? WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WebBookmarkEntity entity) {
                if (entity.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUrl());
                }

                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }

                if (entity.getHostUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getHostUrl());
                }

                statement.bindLong(4, entity.getTime());
                if (entity.getUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUrl());
                }

            }
        };
        // A shared statement is compiled once and reused, so callers must pair each acquire with a
        // release.
        this.__deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String sql = "DELETE FROM WebBookmarkEntity";
                return sql;
            }
        };
        this.__insertAndUpdateAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter<WebBookmarkEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT INTO `WebBookmarkEntity` (`url`,`title`,`hostUrl`,`time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WebBookmarkEntity entity) {
                if (entity.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUrl());
                }

                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }

                if (entity.getHostUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getHostUrl());
                }

                statement.bindLong(4, entity.getTime());
            }
        }, new EntityDeletionOrUpdateAdapter<WebBookmarkEntity>(database) {
            @Override
            public String createQuery() {
                // Runs only after the insert above conflicts, and overwrites the existing row that
                // has the same url.
                return "UPDATE `WebBookmarkEntity` SET `url` = ?,`title` = ?,`hostUrl` = ?,`time` = ? WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WebBookmarkEntity entity) {
                if (entity.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUrl());
                }

                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }

                if (entity.getHostUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getHostUrl());
                }

                statement.bindLong(4, entity.getTime());
                if (entity.getUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUrl());
                }

            }
        });
    }

    /**
     * The entity has only string and long columns, so no type converters are needed.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(final WebBookmarkEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // If no row has this url, nothing is deleted and no exception is thrown; the
            // affected-row count is discarded.
            this.__deleteAdapter.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            // If the adapter threw, setTransactionSuccessful was skipped, so ending the
            // transaction here rolls it back.
            this.__db.endTransaction();
        }

    }

    @Override
    public void insert(final WebBookmarkEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertAdapter.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released only after it ends, so it
        // goes back to the pool even if execution throws.
        SupportSQLiteStatement _stmt = this.__deleteAllAdapter.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAllAdapter.release(_stmt);
        }

    }

    @Override
    public Flowable<List<WebBookmarkEntity>> search(String title) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT * FROM WebBookmarkEntity ");
        // The argument is wrapped in % wildcards to match substrings: "news" matches "Daily news
        // feed". A null argument makes the pattern NULL, which matches no row. Any % or _ in the
        // input also act as wildcards.
        sqlBuilder.append("WHERE title like '%' ||? ||'%' ");
        sqlBuilder.append("ORDER BY time");
        // Sorts newest first, assuming larger time values are more recent.
        sqlBuilder.append(" DESC");
        String sql = sqlBuilder.toString();
        int argCount = 1;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        if (title == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, title);
        }

        // Passing false runs the query outside a transaction. Listing the table makes Room re-run
        // the callable and emit a fresh list after every change to WebBookmarkEntity. Because of
        // this the query is kept for reuse and is not released after each call.
        return RxRoom.createFlowable(this.__db, false, new String[]{"WebBookmarkEntity"}, new Callable<List<WebBookmarkEntity>>() {

            @Override
            public List<WebBookmarkEntity> call() {
                // The null argument means the query cannot be cancelled.
                Cursor cursor = DBUtil.query(BookmarkDaoImpl.this.__db, query, false, null);

                List<WebBookmarkEntity> result;
                try {
                    // Columns are looked up by name because SELECT * does not fix their order; a
                    // missing column throws instead of returning -1.
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int hostUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hostUrl");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    // Sized to the row count so that adding rows does not resize the list.
                    result = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String bookmarkUrl;
                        if (cursor.isNull(urlIndex)) {
                            bookmarkUrl = null;
                        } else {
                            bookmarkUrl = cursor.getString(urlIndex);
                        }

                        String bookmarkTitle;
                        if (cursor.isNull(titleIndex)) {
                            bookmarkTitle = null;
                        } else {
                            bookmarkTitle = cursor.getString(titleIndex);
                        }

                        String bookmarkHostUrl;
                        if (cursor.isNull(hostUrlIndex)) {
                            bookmarkHostUrl = null;
                        } else {
                            bookmarkHostUrl = cursor.getString(hostUrlIndex);
                        }

                        long bookmarkTime = cursor.getLong(timeIndex);
                        WebBookmarkEntity item = new WebBookmarkEntity(bookmarkUrl, bookmarkTitle, bookmarkHostUrl, bookmarkTime);
                        result.add(item);
                    }
                } finally {
                    // The cursor is closed on every run, even if building an entity throws.
                    cursor.close();
                }

                return result;
            }

            @Override
            protected void finalize() {
                // Returns the shared query to Room's pool only once the callable is
                // garbage-collected, because every emission reuses the same query.
                query.release();
            }
        });
    }

    @Override
    public int countByUrl(String url) {
        String _sql = "SELECT COUNT(*) FROM WebBookmarkEntity WHERE url = ?";
        int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Null is bound as SQL NULL, and url = NULL is never true, so a null url always counts 0.
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        int count;
        try {
            int _result;
            // COUNT(*) always yields one row; the 0 fallback covers only an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }

            count = _result;
        } finally {
            _cursor.close();
            // The query is released together with its cursor here, because nothing reuses it after
            // this single read.
            _statement.release();
        }

        return count;
    }
}
