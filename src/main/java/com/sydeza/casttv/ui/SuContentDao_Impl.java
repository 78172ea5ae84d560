/*
 * Reads and writes verse rows of the SuContentEntity table through Room for SuContentDao2.
 * insertAll and update run on the caller's thread inside a transaction, while findRelated and
 * loadFavorites return Flowables that re-run their SQL whenever Room sees SuContentEntity change,
 * so a write refreshes any open stream. Both write adapters fill their first four parameters
 * through bindItem, so the column lists of the two SQL strings must keep the order id, title,
 * content, fav.
 */
package com.sydeza.casttv.ui;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * SuContentDao2 over the SuContentEntity table, written like BookmarkDaoImpl. The column fav
 * holds FavItem.favorite.
 */
public final class SuContentDao_Impl implements SuContentDao2 {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FavItem> __insertAdapter;
    private final EntityDeletionOrUpdateAdapter<FavItem> __updateAdapter;

    public SuContentDao_Impl(final RoomDatabase database) {
        this.__db = database;
        // INSERT OR REPLACE makes a row whose id already exists be overwritten whole instead of
        // failing the batch.
        this.__insertAdapter = new EntityInsertionAdapter<FavItem>(database) {
            @Override
            public String createQuery() {
                // A null id lets SQLite assign the next one.
                return "INSERT OR REPLACE INTO `SuContentEntity` (`id`,`title`,`content`,`fav`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavItem entity) {
                bindItem(statement, entity);
            }
        };
        // Positions 1 to 4 feed the SET clause and position 5 the WHERE id; on a constraint
        // conflict the statement aborts and throws, so update never marks its transaction
        // successful.
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<FavItem>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `SuContentEntity` SET `id` = ?,`title` = ?,`content` = ?,`fav` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavItem entity) {
                bindItem(statement, entity);
                // A null id binds NULL into WHERE id = ?, which matches no row in SQL, so such an
                // item changes nothing.
                if (entity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getId());
                }
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Fills parameters 1 to 4 in column order: a null id, title or content becomes SQL NULL, while
     * favorite is bound as a number with no null branch.
     */
    private static void bindItem(SupportSQLiteStatement statement, FavItem entity) {
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId());
        }
        if (entity.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getTitle());
        }
        if (entity.getContent() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getContent());
        }
        statement.bindLong(4, entity.getFavorite());
    }

    @Override
    public void insertAll(final List<FavItem> list) {
        this.__db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction: if any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        this.__db.beginTransaction();
        try {
            this.__insertAdapter.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final FavItem item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns how many rows changed, and that count is dropped here, so an item
            // whose id matches no row passes without any error.
            this.__updateAdapter.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Flowable<List<FavItem>> findRelated(String title) {
        // The verses of the chapter with this title.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SuContentEntity WHERE title = ? ORDER BY id ASC", 1);
        // A null title binds NULL, and title = NULL matches no row, so the stream only ever emits
        // empty lists.
        if (title == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, title);
        }
        return createFlowable(query);
    }

    @Override
    public Flowable<List<FavItem>> loadFavorites() {
        // Only rows whose fav is exactly 1 are selected; any other value in that column leaves the
        // verse out.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SuContentEntity WHERE fav = 1 ORDER BY id ASC", 0);
        return createFlowable(query);
    }

    /**
     * The Callable runs the query again on each emission, the table array names what invalidation
     * to watch, and false means the read is not wrapped in a transaction.
     */
    private Flowable<List<FavItem>> createFlowable(final RoomSQLiteQuery query) {
        return RxRoom.createFlowable(this.__db, false, new String[]{"SuContentEntity"}, new Callable<List<FavItem>>() {
            @Override
            public List<FavItem> call() {
                Cursor cursor = DBUtil.query(SuContentDao_Impl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fav");
                    // An empty result gives an empty list, never null.
                    List<FavItem> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new FavItem(
                                cursor.isNull(idIndex) ? null : cursor.getInt(idIndex),
                                cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex),
                                cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex),
                                cursor.getInt(favIndex)));
                    }
                    return result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup throws because
                    // a named column is absent.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The acquired query is returned to Room's pool only when this Callable is
                // finalized, since the Flowable may run the same query many times.
                query.release();
            }
        });
    }
}
