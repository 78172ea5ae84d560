/*
 * Room data access for the SatelliteFrequencyEntity table, whose SatelliteFrequency rows hold a
 * frequency id, a satellite id and a nullable title. The constructor binds all SQL adapters to one
 * RoomDatabase. insertAll and deleteAll write inside a transaction and must run off the main
 * thread. search returns a Flowable that lists one satellite's frequencies by title and emits
 * again whenever the table changes.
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

public final class SatelliteFrequencyDao implements FrequencyDao {
    /**
     * The shared database for every adapter and query; it supplies the transactions and the thread
     * check used below.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertAdapterOfSatelliteFrequency;
    private final EntityDeletionOrUpdateAdapter __deleteAdapterOfSatelliteFrequency;
    private final EntityUpsertionAdapter __upsertAdapterOfSatelliteFrequency;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSatelliteFrequency;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public SatelliteFrequencyDao(final RoomDatabase __db) {
        this.__db = __db;
        // Used by insertAll. With INSERT OR REPLACE, a row that breaks a uniqueness constraint
        // overwrites the stored row instead of aborting the batch.
        this.__insertAdapterOfSatelliteFrequency = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SatelliteFrequencyEntity` (`freId`,`satId`,`title`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (SatelliteFrequency) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final SatelliteFrequency entity) {
                // Parameters follow the column list: freId, satId, then title, which is bound as
                // SQL NULL when absent.
                statement.bindLong(1, entity.getFreId());
                statement.bindLong(2, entity.getSatId());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
            }

        };
        // Rows are matched on freId only; the entity's satId and title are not read.
        this.__deleteAdapterOfSatelliteFrequency = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SatelliteFrequencyEntity` WHERE `freId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (SatelliteFrequency) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final SatelliteFrequency entity) {
                statement.bindLong(1, entity.getFreId());
            }

        };
        // freId is bound twice from the same entity: at 1 as the new value and at 4 to pick the
        // row. The update rewrites satId and title while freId stays the same.
        this.__updateAdapterOfSatelliteFrequency = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `SatelliteFrequencyEntity` SET `freId` = ?,`satId` = ?,`title` = ? WHERE `freId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (SatelliteFrequency) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final SatelliteFrequency entity) {
                statement.bindLong(1, entity.getFreId());
                statement.bindLong(2, entity.getSatId());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                statement.bindLong(4, entity.getFreId());
            }

        };
        // Reusable statement that removes every row, shared through acquire and release in
        // deleteAll.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM SatelliteFrequencyEntity";
                return query;
            }

        };
        // For an upsert, Room first runs the plain INSERT. If that fails on a unique constraint,
        // it runs the UPDATE keyed on freId instead.
        this.__upsertAdapterOfSatelliteFrequency = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return "INSERT INTO `SatelliteFrequencyEntity` (`freId`,`satId`,`title`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (SatelliteFrequency) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final SatelliteFrequency entity) {
                statement.bindLong(1, entity.getFreId());
                statement.bindLong(2, entity.getSatId());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
            }

        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "UPDATE `SatelliteFrequencyEntity` SET `freId` = ?,`satId` = ?,`title` = ? WHERE `freId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                bindEntity(statement, (SatelliteFrequency) entity);
            }

            public void bindEntity(final SupportSQLiteStatement statement, final SatelliteFrequency entity) {
                statement.bindLong(1, entity.getFreId());
                statement.bindLong(2, entity.getSatId());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                statement.bindLong(4, entity.getFreId());
            }

        });
    }

    /**
     * No type converters are needed, so the list is empty.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List list) {
        // Throws on the main thread unless the database was built to allow main-thread queries.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // All entities go into one transaction. If binding or executing any of them throws,
            // the success flag is never set and endTransaction rolls the whole batch back.
            this.__insertAdapterOfSatelliteFrequency.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Flowable<List<SatelliteFrequency>> search(final int siteId, final String query) {
        // Filters by exact satellite id and by a title substring, sorted by freId. For search(3,
        // "ku") the pattern becomes '%ku%', so satellite 3 rows titled "Ku band" and "Eku" come
        // back in ascending freId order. A null query makes the pattern NULL and returns no rows.
        // An empty query returns all of that satellite's rows with a non-null title.
        final String sql = "SELECT * FROM SatelliteFrequencyEntity WHERE satId=? AND title like '%' ||? ||'%' ORDER BY freId ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
        _statement.bindLong(1, siteId);
        if (query == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, query);
        }
        // The Flowable runs call() on subscription and again whenever a write invalidates
        // SatelliteFrequencyEntity; false means the read is not wrapped in a transaction.
        return RxRoom.createFlowable(this.__db, false, new String[]{"SatelliteFrequencyEntity"}, new Callable<List<SatelliteFrequency>>() {
            @Override
            protected void finalize() {
                // The bound query must stay alive across reruns of call(), so it goes back to
                // Room's pool only when this callable is garbage-collected.
                _statement.release();
            }

            @Override
            public List<SatelliteFrequency> call() {
                final Cursor _cursor = DBUtil.query(SatelliteFrequencyDao.this.__db, _statement, false, null);
                try {
                    // Column positions are resolved by name on each run; a missing column throws
                    // before any row is read.
                    final int _cursorIndexOfFreId = CursorUtil.getColumnIndexOrThrow(_cursor, "freId");
                    final int _cursorIndexOfSatId = CursorUtil.getColumnIndexOrThrow(_cursor, "satId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    // Presized to the cursor's row count, so the list does not regrow while rows
                    // are added.
                    final ArrayList<SatelliteFrequency> _result = new ArrayList<SatelliteFrequency>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        SatelliteFrequency _item;
                        final int _tmpFreId;
                        _tmpFreId = _cursor.getInt(_cursorIndexOfFreId);
                        final int _tmpSatId;
                        _tmpSatId = _cursor.getInt(_cursorIndexOfSatId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item = new SatelliteFrequency(_tmpFreId, _tmpSatId, _tmpTitle);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if converting a row throws.
                    _cursor.close();
                }
            }

        });
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotMainThread();
        // The statement is taken before the transaction and handed back in finally after it ends,
        // so it stays reusable whether the delete commits or rolls back.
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
