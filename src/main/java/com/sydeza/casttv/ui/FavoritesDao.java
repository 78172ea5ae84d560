/*
 * Room data access for the FavoritesEntity table, whose FavProgram rows hold an id and a nullable
 * title. The constructor prepares insert, delete, update, upsert and clear statements against the
 * one RoomDatabase passed in. insertAll and deleteAll write inside a transaction and must run off
 * the main thread. getFavPrograms returns a Flowable that reruns its title search whenever the
 * table changes.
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

public final class FavoritesDao implements FavoritesDao2 {
    /**
     * The database that every adapter and query here is bound to; it also supplies the
     * transactions and the main-thread check.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deleteAdapterOfFavProgram;
    private final EntityInsertionAdapter __insertAdapterOfFavProgram;
    private final EntityUpsertionAdapter __upsertAdapterOfFavProgram;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfFavProgram;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public FavoritesDao(final RoomDatabase __db) {
        this.__db = __db;
        // Used by insertAll. With INSERT OR REPLACE, a row that breaks a uniqueness constraint
        // replaces the stored row instead of aborting the transaction.
        this.__insertAdapterOfFavProgram = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FavoritesEntity` (`id`,`title`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (FavProgram) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final FavProgram entity) {
                statement.bindLong(1, entity.getId());
                // Titles are nullable, so a missing title is bound explicitly as SQL NULL in
                // parameter 2.
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
            }

        };
        // Deletes by id alone; only getId() of the entity is read.
        this.__deleteAdapterOfFavProgram = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `FavoritesEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (FavProgram) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final FavProgram entity) {
                statement.bindLong(1, entity.getId());
            }

        };
        // The id is bound twice from the same entity: parameter 1 sets it and parameter 3 selects
        // the row. The title changes while the id stays the same.
        this.__updateAdapterOfFavProgram = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `FavoritesEntity` SET `id` = ?,`title` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (FavProgram) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final FavProgram entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getId());
            }

        };
        // Reusable statement that empties the whole table; deleteAll acquires and releases it.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM FavoritesEntity";
                return query;
            }

        };
        // For an upsert, Room first runs the plain INSERT. If that fails on a unique constraint,
        // it runs the UPDATE keyed on id instead.
        this.__upsertAdapterOfFavProgram = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return "INSERT INTO `FavoritesEntity` (`id`,`title`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (FavProgram) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final FavProgram entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
            }

        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "UPDATE `FavoritesEntity` SET `id` = ?,`title` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (FavProgram) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final FavProgram entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getId());
            }

        });
    }

    /**
     * No type converters are needed, so an empty list is returned.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List list) {
        // Throws on the main thread unless the database allows main-thread queries.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Each entity is bound and executed in turn. If any one throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row inserted
            // so far.
            this.__insertAdapterOfFavProgram.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Flowable<List<FavProgram>> getFavPrograms(final String query) {
        // The pattern '%' || ? || '%' gives a substring match: query "news" becomes '%news%' and
        // matches "Late News", since SQLite LIKE ignores ASCII case by default. An empty query
        // matches every non-null title. A null query makes the pattern NULL, so no row matches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FavoritesEntity  WHERE  title like '%' ||? ||'%'", 1);
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        // The Flowable runs call() on subscription and again whenever a write invalidates
        // FavoritesEntity; false means the read is not wrapped in a transaction.
        return RxRoom.createFlowable(this.__db, false, new String[]{"FavoritesEntity"}, new Callable<List<FavProgram>>() {
            @Override
            protected void finalize() {
                // call() reuses the same bound query on every rerun, so the query goes back to
                // Room's pool only when this callable is garbage-collected.
                _statement.release();
            }

            @Override
            public List<FavProgram> call() {
                final Cursor _cursor = DBUtil.query(FavoritesDao.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    // Columns are found by name, so a missing column throws; the list is presized
                    // to the row count.
                    final ArrayList<FavProgram> _result = new ArrayList<FavProgram>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        FavProgram _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item = new FavProgram(_tmpId, _tmpTitle);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

        });
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotMainThread();
        // The shared statement is taken before the transaction and released in finally after it
        // ends, so it returns for reuse whether the delete commits or rolls back.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
    }
}
