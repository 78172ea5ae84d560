/*
 * Stores and streams the chapter rows of SuMenuEntity for SuMenuDao. insertAll writes a list in
 * one transaction; loadMenus streams every row ordered by id, and countMenus streams the row
 * count. Both streams are Room Flowables that watch SuMenuEntity, so each insertAll makes them
 * query again and emit anew. The five columns are bound and read in the order id, num, title,
 * subtitle, order; `order` is backquoted in the insert because it is an SQL keyword.
 */
package com.sydeza.casttv.ui;

import android.database.Cursor;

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
 * SuMenuDao over the SuMenuEntity table, written like BookmarkDaoImpl. The columns num, title,
 * subtitle and order hold MenuEntity's number, name, description and note.
 */
public final class SuMenuDao_Impl implements SuMenuDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MenuEntity> __insertAdapter;

    public SuMenuDao_Impl(final RoomDatabase database) {
        this.__db = database;
        // INSERT OR REPLACE lets a list that repeats stored ids overwrite those rows instead of
        // aborting the insert.
        this.__insertAdapter = new EntityInsertionAdapter<MenuEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SuMenuEntity` (`id`,`num`,`title`,`subtitle`,`order`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MenuEntity entity) {
                // id is bound as a number with no null branch, unlike the four text columns bound
                // through bindStringOrNull.
                statement.bindLong(1, entity.getId());
                bindStringOrNull(statement, 2, entity.getNumber());
                bindStringOrNull(statement, 3, entity.getName());
                bindStringOrNull(statement, 4, entity.getDescription());
                bindStringOrNull(statement, 5, entity.getNote());
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Binds value as text at the 1-based index, or SQL NULL when it is null.
     */
    private static void bindStringOrNull(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insertAll(final List<MenuEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction for the whole list: a throw on any row skips setTransactionSuccessful,
        // and endTransaction then rolls back every row.
        this.__db.beginTransaction();
        try {
            this.__insertAdapter.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Flowable<List<MenuEntity>> loadMenus() {
        // Ordering by id gives chapters in stored id order; the query object is released only in
        // the Callable's finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SuMenuEntity ORDER BY id ASC", 0);
        return RxRoom.createFlowable(this.__db, false, new String[]{"SuMenuEntity"}, new Callable<List<MenuEntity>>() {
            @Override
            public List<MenuEntity> call() {
                Cursor cursor = DBUtil.query(SuMenuDao_Impl.this.__db, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    List<MenuEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // id is read straight with getInt, while each text column keeps SQL NULL
                        // as Java null.
                        result.add(new MenuEntity(cursor.getInt(idIndex),
                                cursor.isNull(numIndex) ? null : cursor.getString(numIndex),
                                cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex),
                                cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex),
                                cursor.isNull(orderIndex) ? null : cursor.getString(orderIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Flowable<Integer> countMenus() {
        // A subscriber first gets the current count, for example 0 on an empty table, then a fresh
        // count after each insertAll.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SuMenuEntity", 0);
        return RxRoom.createFlowable(this.__db, false, new String[]{"SuMenuEntity"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(SuMenuDao_Impl.this.__db, query, false, null);
                try {
                    // COUNT(*) always gives one row; 0 only covers an empty cursor.
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query to Room's pool once the Callable is finalized, not after each
                // run.
                query.release();
            }
        });
    }
}
