/*
 * Room data access for the SatelliteProgramEntity table. The constructor prepares insertion,
 * upsert, delete and update adapters plus seven reusable SQL statements. Each write method runs
 * one of these inside its own transaction on the shared RoomDatabase. asFlowable returns a
 * Flowable that re-runs its query whenever the table changes and maps each row to a ProgramEntity.
 * Column order in every INSERT and UPDATE matches the order of ProgramEntity's getters in bind and
 * of its constructor arguments in asFlowable, so adding a column means changing all of them
 * together.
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

/**
 * DAO over the SatelliteProgramEntity table. Rows are keyed by `order`, since delete and both
 * updates match on it. Every single-field write also sets edit=1, and asFlowable filters on that
 * flag. This class holds the writes; SatelliteProgramDaoImpl2 extends it with the queries.
 */
public abstract class SatelliteProgramDaoImpl implements SatelliteProgramDao {
    /**
     * Shared by every method; all statements and adapters below are bound to this database.
     */
    private final RoomDatabase __db;
    /**
     * Used by insertAll. INSERT OR REPLACE means a row that collides on a unique key is deleted
     * and the new one inserted in its place, rather than the insert failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSatelliteProgramEntity;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSatelliteProgramEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSatelliteProgramEntity;
    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands the same statement to later calls
     * when it is free.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePos;
    private final SharedSQLiteStatement __preparedStmtOfUpdateTitle;
    private final SharedSQLiteStatement __preparedStmtOfMarkDeleted;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLock;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSkip;
    private final SharedSQLiteStatement __preparedStmtOfUpdateFavId;
    /**
     * Tries an insert first and, on a unique-key conflict, falls back to its update adapter. An
     * existing row is therefore changed in place instead of being deleted and reinserted, as
     * insertAll's INSERT OR REPLACE does.
     */
    private final EntityUpsertionAdapter __upsertionAdapterOfSatelliteProgramEntity;

    /**
     * Only stores the database and builds the adapter objects; no SQL is compiled or run until a
     * method first acquires a statement.
     */
    public SatelliteProgramDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSatelliteProgramEntity = new EntityInsertionAdapter<ProgramEntity>(__db) {
            @Override
            public String createQuery() {
                // Lists all fifteen columns, so bind must supply each of the fifteen placeholders.
                return "INSERT OR REPLACE INTO `SatelliteProgramEntity` (`order`,`title`,`id`,`type`,`satId`,`favId`,`encrypted`,`hd`,`tpId`,`service_id`,`pos`,`lock`,`skip`,`edit`,`del`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final ProgramEntity entity) {
                // Parameter positions follow the column list in createQuery; title and favId are
                // the only fields checked for null, and they get bindNull.
                statement.bindLong(1, entity.getOrder());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getId());
                statement.bindLong(4, entity.getType());
                statement.bindLong(5, entity.getSatId());
                if (entity.getFavId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFavId());
                }
                statement.bindLong(7, entity.getEncrypted());
                statement.bindLong(8, entity.getHd());
                statement.bindLong(9, entity.getTpId());
                statement.bindLong(10, entity.getServiceId());
                statement.bindLong(11, entity.getPos());
                statement.bindLong(12, entity.getLock());
                statement.bindLong(13, entity.getSkip());
                statement.bindLong(14, entity.getEdit());
                statement.bindLong(15, entity.getDel());
            }
        };
        this.__deletionAdapterOfSatelliteProgramEntity = new EntityDeletionOrUpdateAdapter<ProgramEntity>(__db) {
            @Override
            public String createQuery() {
                // Only the entity's order is used, so any other field values of the passed entity
                // are ignored.
                return "DELETE FROM `SatelliteProgramEntity` WHERE `order` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final ProgramEntity entity) {
                statement.bindLong(1, entity.getOrder());
            }
        };
        this.__updateAdapterOfSatelliteProgramEntity = new EntityDeletionOrUpdateAdapter<ProgramEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw instead of being resolved by
                // replacing or skipping rows.
                return "UPDATE OR ABORT `SatelliteProgramEntity` SET `order` = ?,`title` = ?,`id` = ?,`type` = ?,`satId` = ?,`favId` = ?,`encrypted` = ?,`hd` = ?,`tpId` = ?,`service_id` = ?,`pos` = ?,`lock` = ?,`skip` = ?,`edit` = ?,`del` = ? WHERE `order` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final ProgramEntity entity) {
                // Binds sixteen values: the fifteen SET columns in column order, then order again
                // for the WHERE clause.
                statement.bindLong(1, entity.getOrder());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getId());
                statement.bindLong(4, entity.getType());
                statement.bindLong(5, entity.getSatId());
                if (entity.getFavId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFavId());
                }
                statement.bindLong(7, entity.getEncrypted());
                statement.bindLong(8, entity.getHd());
                statement.bindLong(9, entity.getTpId());
                statement.bindLong(10, entity.getServiceId());
                statement.bindLong(11, entity.getPos());
                statement.bindLong(12, entity.getLock());
                statement.bindLong(13, entity.getSkip());
                statement.bindLong(14, entity.getEdit());
                statement.bindLong(15, entity.getDel());
                // The same order value is both the new value and the WHERE key, so this update can
                // never move a row to another order.
                statement.bindLong(16, entity.getOrder());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM SatelliteProgramEntity";
            }
        };
        this.__preparedStmtOfUpdatePos = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameters in order are a delta added to pos, an id to leave out, and the
                // inclusive low and high pos bounds. With 1, 7, 3 and 5, rows at pos 3, 4 or 5
                // other than id 7 move to pos 4, 5 or 6 and are flagged edited.
                return "update SatelliteProgramEntity set pos=pos+?,edit = 1 where id in (select id from SatelliteProgramEntity WHERE id<>? AND pos>=? AND pos<=?)";
            }
        };
        this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE SatelliteProgramEntity SET title=?,edit=1 WHERE id=?";
            }
        };
        this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks rather than removes: the row stays in the table with del=1, and because
                // edit is also set it is still emitted by asFlowable.
                return "UPDATE SatelliteProgramEntity SET del=1,edit=1 WHERE id=?";
            }
        };
        this.__preparedStmtOfUpdateLock = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE SatelliteProgramEntity SET lock=?,edit=1 WHERE id=?";
            }
        };
        this.__preparedStmtOfUpdateSkip = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE SatelliteProgramEntity SET skip=?,edit=1 WHERE id=?";
            }
        };
        this.__preparedStmtOfUpdateFavId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE SatelliteProgramEntity SET favId=?,edit=1 WHERE id=?";
            }
        };
        // Plain INSERT, without OR REPLACE, so a conflict raises an error that the upsertion
        // adapter catches in order to run the update below.
        this.__upsertionAdapterOfSatelliteProgramEntity = new EntityUpsertionAdapter<ProgramEntity>(new EntityInsertionAdapter<ProgramEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT INTO `SatelliteProgramEntity` (`order`,`title`,`id`,`type`,`satId`,`favId`,`encrypted`,`hd`,`tpId`,`service_id`,`pos`,`lock`,`skip`,`edit`,`del`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final ProgramEntity entity) {
                statement.bindLong(1, entity.getOrder());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getId());
                statement.bindLong(4, entity.getType());
                statement.bindLong(5, entity.getSatId());
                if (entity.getFavId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFavId());
                }
                statement.bindLong(7, entity.getEncrypted());
                statement.bindLong(8, entity.getHd());
                statement.bindLong(9, entity.getTpId());
                statement.bindLong(10, entity.getServiceId());
                statement.bindLong(11, entity.getPos());
                statement.bindLong(12, entity.getLock());
                statement.bindLong(13, entity.getSkip());
                statement.bindLong(14, entity.getEdit());
                statement.bindLong(15, entity.getDel());
            }
        }, new EntityDeletionOrUpdateAdapter<ProgramEntity>(__db) {
            @Override
            public String createQuery() {
                // Unlike the standalone update adapter, this UPDATE has no OR ABORT, which is
                // SQLite's default conflict behavior anyway.
                return "UPDATE `SatelliteProgramEntity` SET `order` = ?,`title` = ?,`id` = ?,`type` = ?,`satId` = ?,`favId` = ?,`encrypted` = ?,`hd` = ?,`tpId` = ?,`service_id` = ?,`pos` = ?,`lock` = ?,`skip` = ?,`edit` = ?,`del` = ? WHERE `order` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final ProgramEntity entity) {
                statement.bindLong(1, entity.getOrder());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                statement.bindLong(3, entity.getId());
                statement.bindLong(4, entity.getType());
                statement.bindLong(5, entity.getSatId());
                if (entity.getFavId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFavId());
                }
                statement.bindLong(7, entity.getEncrypted());
                statement.bindLong(8, entity.getHd());
                statement.bindLong(9, entity.getTpId());
                statement.bindLong(10, entity.getServiceId());
                statement.bindLong(11, entity.getPos());
                statement.bindLong(12, entity.getLock());
                statement.bindLong(13, entity.getSkip());
                statement.bindLong(14, entity.getEdit());
                statement.bindLong(15, entity.getDel());
                statement.bindLong(16, entity.getOrder());
            }
        });
    }

    @Override
    public Flowable<List<ProgramEntity>> asFlowable() {
        // Reads every row with edit=1 regardless of del, so rows marked deleted are included.
        final String _sql = "SELECT * FROM SatelliteProgramEntity WHERE edit=1";
        // Acquired once, outside call(), so every re-query reuses the same query object.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument means the query is not wrapped in a transaction. Listing the table
        // makes Room re-run call() after any change to SatelliteProgramEntity, such as the writes
        // in this class.
        return RxRoom.createFlowable(__db, false, new String[] {"SatelliteProgramEntity"}, new Callable<List<ProgramEntity>>() {
            @Override
            public List<ProgramEntity> call() throws Exception {
                // No cancellation signal is passed, and the cursor is closed in the finally block
                // even when a column lookup throws.
                final Cursor _cursor = DBUtil.query(SatelliteProgramDaoImpl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per query, so they do not depend
                    // on column order in the table; a missing column throws before any row is
                    // read.
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSatId = CursorUtil.getColumnIndexOrThrow(_cursor, "satId");
                    final int _cursorIndexOfFavId = CursorUtil.getColumnIndexOrThrow(_cursor, "favId");
                    final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
                    final int _cursorIndexOfHd = CursorUtil.getColumnIndexOrThrow(_cursor, "hd");
                    final int _cursorIndexOfTpId = CursorUtil.getColumnIndexOrThrow(_cursor, "tpId");
                    final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
                    final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
                    final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
                    final int _cursorIndexOfSkip = CursorUtil.getColumnIndexOrThrow(_cursor, "skip");
                    final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
                    final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "del");
                    // Pre-sized to the row count, so an empty result gives an empty list rather
                    // than null.
                    final List<ProgramEntity> _result = new ArrayList<ProgramEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ProgramEntity _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
                        // Title and favId keep SQL NULL as Java null; the other columns are read
                        // with getInt.
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final int _tmpSatId;
                        _tmpSatId = _cursor.getInt(_cursorIndexOfSatId);
                        final String _tmpFavId;
                        if (_cursor.isNull(_cursorIndexOfFavId)) {
                            _tmpFavId = null;
                        } else {
                            _tmpFavId = _cursor.getString(_cursorIndexOfFavId);
                        }
                        final int _tmpEncrypted;
                        _tmpEncrypted = _cursor.getInt(_cursorIndexOfEncrypted);
                        final int _tmpHd;
                        _tmpHd = _cursor.getInt(_cursorIndexOfHd);
                        final int _tmpTpId;
                        _tmpTpId = _cursor.getInt(_cursorIndexOfTpId);
                        final int _tmpServiceId;
                        _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
                        final int _tmpPos;
                        _tmpPos = _cursor.getInt(_cursorIndexOfPos);
                        final int _tmpLock;
                        _tmpLock = _cursor.getInt(_cursorIndexOfLock);
                        final int _tmpSkip;
                        _tmpSkip = _cursor.getInt(_cursorIndexOfSkip);
                        final int _tmpEdit;
                        _tmpEdit = _cursor.getInt(_cursorIndexOfEdit);
                        final int _tmpDel;
                        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
                        // Constructor arguments follow the same column order as the INSERT and
                        // UPDATE statements.
                        _item = new ProgramEntity(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel);
                        _result.add(_item);
                    }
                    // A new list is built on each re-query, so consumers can keep earlier
                    // emissions.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Runs only when the Callable is garbage-collected, after the Flowable and its
            // subscribers let go of it; until then the query object stays out of Room's pool.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int updateLock(final int id, final int lock) {
        // Room's check that this blocking write is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and released in finally, so it
        // returns to the pool even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLock.acquire();
        int _argIndex = 1;
        // Bind indexes follow the placeholders: 1 is the new lock value, 2 the id in the WHERE
        // clause.
        _stmt.bindLong(_argIndex, lock);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // The number of rows the UPDATE matched, passed back as the method's result.
            final int _result = _stmt.executeUpdateDelete();
            // If executeUpdateDelete throws, this is skipped and endTransaction rolls the change
            // back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLock.release(_stmt);
        }
    }

    @Override
    public int updateTitle(final int id, final String title) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitle.acquire();
        int _argIndex = 1;
        // A null title is stored as SQL NULL rather than rejected.
        if (title == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, title);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTitle.release(_stmt);
        }
    }

    @Override
    public void upsert(final List<ProgramEntity> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __upsertionAdapterOfSatelliteProgramEntity.upsert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<ProgramEntity> entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSatelliteProgramEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateSkip(final int id, final int skip) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSkip.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, skip);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSkip.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // Runs in its own transaction like the other writes, so a failure leaves the table
        // untouched.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int updateFavId(final int id, final String favId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavId.acquire();
        int _argIndex = 1;
        if (favId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, favId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFavId.release(_stmt);
        }
    }

    @Override
    public int markDeleted(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkDeleted.release(_stmt);
        }
    }

    /**
     * Returns the shared immutable empty list, so callers must not add to it; add throws
     * UnsupportedOperationException.
     */
    public static List<ProgramEntity> emptyPrograms() {
        return Collections.emptyList();
    }
}
