/*
 * Turns a set of filtered title searches over satellite programs into reactive streams of lists.
 * Each public query binds its filter values into a pooled RoomSQLiteQuery. It then gives RxRoom a
 * Callable that opens a cursor, copies every row into a SatelliteProgram and closes the cursor.
 * RxRoom runs that Callable when a subscriber arrives and again whenever either joined table is
 * reported changed, so each emission is a complete new list. A statement stays bound for the whole
 * life of its Flowable and goes back to Room's pool only from the Callable's finalize. Apart from
 * what the superclass holds, the only state here is the database reference given at construction.
 */
package com.sydeza.casttv.ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the fixed SQL queries declared by SatelliteProgramDao. Each method reads SatelliteProgramEntity
 * joined with SatelliteFrequencyEntity and maps every row to a SatelliteProgram. Every method
 * shares one shape: bind the arguments, wrap the statement in a Callable, and return a Flowable
 * that emits a List of SatelliteProgram. The return type is declared raw, but the element type is
 * fixed by the Callable.
 */
public final class SatelliteProgramDaoImpl2 extends SatelliteProgramDaoImpl {
    /**
     * Read by every anonymous Callable below, both to run its query and, through RxRoom, to watch
     * the two tables for changes. It is the same instance the constructor passes to the
     * superclass.
     */
    private final RoomDatabase __db;

    /**
     * Java requires the super call to come first, so the superclass receives the database before
     * this class stores its own reference to it. Nothing else is set up, and the object is ready
     * for queries once this returns.
     */
    public SatelliteProgramDaoImpl2(final RoomDatabase __db) {
        super(__db);
        this.__db = __db;
    }

    /**
     * Returns an immutable empty list, so no type converter is involved. Every column read below
     * is an int or a String, and plain Cursor getters handle both directly. A caller that tries to
     * add to the returned list gets UnsupportedOperationException.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Streams the programs of one satellite and one type whose own title or frequency title
     * contains the search text, ordered by pos. The parameters arrive as title, type, satId but
     * are bound as satId, type, title, title, which is the order of the placeholders in the SQL. A
     * null title turns '%' || NULL || '%' into NULL, so both LIKE tests are NULL, no row passes,
     * and every emission is an empty list.
     */
    @Override
    public Flowable queryByContent(final String title, final int type,
                                             final int satId) {
        // The tpId = freId match sits in WHERE, not in an ON clause, so a program appears only
        // when some frequency row has freId equal to its tpId. If several frequency rows share
        // that freId, the program appears once for each of them. Aliasing b.title as freTitle
        // keeps it apart from a.title, so the result column named title is always the program's
        // own. For example, binding "news" builds the pattern "%news%", which matches any title
        // containing news.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.satId=? AND a.type=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Sized for exactly four placeholders. Indices 1 to 4 must each be bound before the query
        // runs, and the count has to change together with the number of ? marks in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Placeholder 1 is a.satId. The int widens to long without loss, so every int value
        // reaches SQLite exactly.
        _statement.bindLong(_argIndex, satId);
        _argIndex = 2;
        // Placeholder 2 is a.type, an exact match, so only programs whose type equals this value
        // can appear.
        _statement.bindLong(_argIndex, type);
        _argIndex = 3;
        // Placeholder 3 feeds the a.title test. A null title is bound with bindNull, which makes
        // the comparison NULL instead of raising an error.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Placeholder 4 carries the same title again, this time for the b.title test. Each ? takes
        // its own argument, so the text has to be bound twice for the row to match on either
        // title.
        _argIndex = 4;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // The false argument means the query does not run inside a transaction. The table array
        // lists both joined tables, so a write to either one makes RxRoom run the Callable again.
        // A table left out of this array would change without subscribers ever seeing it. The
        // query itself runs on Room's query executor, not on the thread that subscribes.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // The statement is released only when the Callable is garbage-collected, because the
            // Callable may run many times and needs the bound statement each time. If it were
            // released after one run, the pool could hand the statement to another query, which
            // would rebind it.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // Runs once per emission: it executes the bound statement and builds a fresh list. Any
            // exception, such as a missing column, goes back through RxRoom and reaches the
            // subscriber as an error signal.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Runs through Room's helper with no cancellation signal, so once a run starts it
                // reads every matching row.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                // The try begins only after the cursor exists, so the finally block closes every
                // cursor that was opened, whether mapping finishes or throws.
                try {
                    // Each index is looked up once per run, before the loop, and reused for every
                    // row. getColumnIndexOrThrow throws IllegalArgumentException when a name is
                    // missing, so renaming an entity column without updating these strings fails
                    // at the first emission instead of yielding shifted values.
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
                    // This column exists only because of the freTitle alias in the SELECT.
                    // Dropping that alias from the SQL makes this lookup throw on every run.
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // getCount gives the exact number of rows, so the list never has to grow. With
                    // zero rows the loop body never runs, and an empty list, not null, is
                    // returned.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // The cursor starts before the first row, and moveToNext returns false after
                    // the last row, so each row is mapped exactly once, in pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        // Read by name, not by position. The column comes from a.*, so adding
                        // columns to SatelliteProgramEntity does not shift it.
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
                        // String columns are checked with isNull first, so a SQL NULL becomes a
                        // Java null and never reaches getString.
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final int _tmpId;
                        // The int columns, starting with id, are read without a null check. A NULL
                        // stored in one of them does not become a Java null here.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final int _tmpSatId;
                        _tmpSatId = _cursor.getInt(_cursorIndexOfSatId);
                        final String _tmpFavId;
                        // favId is not filtered by this query, so a NULL favId can reach this
                        // branch and becomes null in the SatelliteProgram.
                        if (_cursor.isNull(_cursorIndexOfFavId)) {
                            _tmpFavId = null;
                        } else {
                            _tmpFavId = _cursor.getString(_cursorIndexOfFavId);
                        }
                        final int _tmpEncrypted;
                        // encrypted is not filtered here, so rows of every encryption value come
                        // through with their stored value.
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
                        final String _tmpFreTitle;
                        // A matched frequency row can still have a NULL title, so freTitle may be
                        // null even though the join condition matched.
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // The constructor takes the sixteen values strictly by position: order,
                        // title, id, type, satId, favId, encrypted, hd, tpId, service_id, pos,
                        // lock, skip, edit, del, freTitle. Swapping two int arguments would still
                        // compile and would quietly put values in the wrong fields.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        // Items are appended in cursor order, so the list keeps the ascending pos
                        // order of the SQL. Rows with equal pos have no fixed relative order.
                        _result.add(_item);
                    }
                    // A new list is built on every run, so a later emission never changes a list a
                    // subscriber already holds.
                    return _result;
                } finally {
                    // Closing frees the cursor right after mapping. The statement stays bound for
                    // the next run, which is triggered by invalidation.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams programs of one type and one encryption value whose favId text contains the given
     * favId and whose own or frequency title contains the search text. The binding order is favId,
     * type, encrypted, title, title, following the SQL rather than the parameter list. A null
     * favId or a null title makes its LIKE test NULL, so every emission is an empty list.
     */
    @Override
    public Flowable queryFilteredByContentIds(final String title,
                                                             final String favId, final int type, final int encrypted) {
        // favId is matched as a substring, not as an equal value. With favId "2", stored values
        // "2", "12" and "2,5" all match. SQLite's LIKE ignores case for ASCII letters, and a % or
        // _ inside either bound string acts as a wildcard rather than as a literal character.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.favId like '%' ||? ||'%' AND a.type=? AND a.encrypted=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Five placeholders, one per ? in the SQL, so indices 1 to 5 must all be bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        // Index 1 is a.favId, so favId is bound first even though it is the method's second
        // parameter.
        if (favId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, favId);
        }
        _argIndex = 2;
        // Index 2 is a.type.
        _statement.bindLong(_argIndex, type);
        _argIndex = 3;
        // encrypted is compared with =, so only the exact stored value matches. 0 and 1 select
        // different rows, and no single call returns both.
        _statement.bindLong(_argIndex, encrypted);
        _argIndex = 4;
        // Indices 4 and 5 carry the same title: one tests the program title and the other the
        // frequency title. A row passes if either one contains the text.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        _argIndex = 5;
        // The second copy of the title, for b.title. Null again becomes bindNull, which keeps the
        // two title tests consistent.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // RxRoom watches both tables and emits a whole new list after any change to either one,
        // even a change that leaves this particular result the same.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Releasing in finalize ties the pooled statement to this Callable, so it is not
            // returned while a subscriber can still trigger another run.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // Every run reuses the statement bound above, so the favId, type, encrypted and title
            // values are fixed for the life of this Flowable. Different filter values need a new
            // call to the method.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Each run gets its own cursor, and the statement is reused.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The same sixteen names are looked up for every query in this class, because
                    // each one selects a.* plus freTitle.
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSatId = CursorUtil.getColumnIndexOrThrow(_cursor, "satId");
                    // The favId column index, read back below for every row.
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // The list is sized from the row count the cursor reports.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // One SatelliteProgram per matching row, in ascending pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // In this query the null branch never runs. A NULL favId makes the LIKE
                        // test NULL, so such rows are already filtered out.
                        if (_cursor.isNull(_cursorIndexOfFavId)) {
                            _tmpFavId = null;
                        } else {
                            _tmpFavId = _cursor.getString(_cursorIndexOfFavId);
                        }
                        final int _tmpEncrypted;
                        // Every row here carries the encrypted value that was passed in, because
                        // the WHERE clause requires a.encrypted to equal it.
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
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Same positional mapping as in every query here; the argument order must
                        // match SatelliteProgram's constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // A fresh list per emission; it may be empty, but it is not null.
                    return _result;
                } finally {
                    // The cursor is closed on every path out of the try.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams every program not marked deleted (del = 0) whose own or frequency title contains the
     * search text, across all satellites, types, encryption values and favIds. Only the title is
     * bound, twice. A null title gives empty lists.
     */
    @Override
    public Flowable searchActive(final String title) {
        // a.del = 0 is written into the SQL rather than bound, so only rows whose del is exactly 0
        // pass. A del of 1 or any other non-zero value hides the row, and so does a NULL del,
        // because NULL = 0 is not true.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.del = 0 AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Two placeholders, both for the title.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Index 1 tests a.title.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 2 tests b.title. For example, with title "sport", a program called "Sport 1" on a
        // frequency titled "Other" passes through index 1, while a program called "Channel" on a
        // frequency titled "Sport Mux" passes through index 2.
        _argIndex = 2;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Watching both tables means a program that is marked deleted disappears from the next
        // emission, because the update on SatelliteProgramEntity triggers a new run.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // The pooled statement is held until this Callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // Each call maps the whole result; with no satellite or type filter, this can be the
            // largest list of any query here.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Executes the two-placeholder statement bound above.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The lookups come before the loop so that a missing column fails before any
                    // row is read.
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // All mapped rows are held in memory at once; nothing is paged or streamed row
                    // by row.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Rows arrive in pos order across all satellites, so programs of different
                    // satellites are interleaved by pos.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // del is always 0 in this query's results because of the WHERE filter, yet
                        // it is still read and passed on.
                        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor call; the argument order must match
                        // SatelliteProgram's parameter order.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The list reaches the subscriber through RxRoom.
                    return _result;
                } finally {
                    // Closed before the next run can open another cursor on the same statement.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams non-deleted programs on one tpId whose own or frequency title contains the search
     * text. tpId is bound first because a.tpId=? comes before the title tests. Since the join also
     * requires a.tpId = b.freId, every row returned has its tpId, and the freId of its frequency
     * row, equal to the argument.
     */
    @Override
    public Flowable searchActiveByTransponder(final int tpId,
                                                      final String title) {
        // With a.tpId fixed, only frequency rows whose freId equals that one value can join. Each
        // program therefore appears once per such frequency row, and freTitle is the title of one
        // of them.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.del = 0 AND a.tpId=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC ";
        // Three placeholders: tpId, then the title twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Index 1 is a.tpId.
        _statement.bindLong(_argIndex, tpId);
        _argIndex = 2;
        // Index 2, the title for the program title test.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 3, the same title for the frequency title test.
        _argIndex = 3;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // The same two tables are watched as in every query here, so changes to frequency titles
        // also cause a re-run.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Returns the three-placeholder statement to the pool when the Callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // Runs on Room's executor for each emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // One cursor per run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Sized to the row count.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // One item per row.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // Every row here has _tmpTpId equal to the tpId argument.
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
                        // Always 0 here, because of a.del = 0.
                        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Same positional mapping.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // A new list each run.
                    return _result;
                } finally {
                    // The cursor is closed after mapping.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams programs of one type, deleted or not, whose own or frequency title contains the
     * search text. There is no del filter, so rows with del set still appear, each with its stored
     * del value. The binding order is type, title, title.
     */
    @Override
    public Flowable queryAllSorted(final String title, final int type) {
        // The double space before freTitle is ignored by SQLite, so the alias still names the
        // column freTitle, which is the name the lookup below expects.
        final String _sql = "SELECT a.*,b.title  freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.type=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Three placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Index 1 is a.type; type is bound before the title even though it is the second
        // parameter.
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        // Index 2 tests a.title.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 3 tests b.title with the same text.
        _argIndex = 3;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Both tables are watched.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // The statement is released when the Callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // Each emission re-reads the rows.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // No cancellation signal is passed.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // The list is sized from getCount.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Rows come in ascending pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // del can be non-zero here, unlike in the searchActive queries.
                        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The mapped list.
                    return _result;
                } finally {
                    // Closed in finally.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams programs of one type, deleted ones included, whose favId contains the given text and
     * whose own or frequency title contains the search text. The binding order type, favId, title,
     * title differs from the parameter order title, type, favId. A null favId or null title yields
     * empty lists.
     */
    @Override
    public Flowable queryByContentIds(final String title, final int type,
                                                 final String favId) {
        // No encrypted or del filter, so every encryption value and every del value can appear.
        // favId is a substring match: favId "7" also matches "17" and "70".
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.type=? AND a.favId like '%' ||? ||'%' AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Four placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Index 1 is a.type.
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        // Index 2 is a.favId; null is bound as NULL, which matches no row.
        if (favId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, favId);
        }
        // Index 3, the title for a.title.
        _argIndex = 3;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 4, the title for b.title.
        _argIndex = 4;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Re-runs on changes to either table.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // The statement is held until the Callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // The query runs once per emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Opens the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Exact-capacity list.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // One item per row.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // Unreachable in this query: a NULL favId fails the LIKE test.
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
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The result list.
                    return _result;
                } finally {
                    // Cursor closed.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams non-deleted programs with one encryption value whose favId contains the given text
     * and whose own or frequency title contains the search text, across all types and satellites.
     * The binding order is favId, encrypted, title, title. A null favId or null title yields empty
     * lists.
     */
    @Override
    public Flowable searchActiveByFavIdAndEncrypted(final String title,
                                                            final String favId, final int encrypted) {
        // Three filters are combined with AND: del must be 0, favId must contain the text, and
        // encrypted must equal the value; only then are the title tests applied.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.del = 0 AND a.favId like '%' ||? ||'%' AND a.encrypted=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Four placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Index 1 is a.favId.
        if (favId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, favId);
        }
        _argIndex = 2;
        // Index 2 is a.encrypted, an exact match.
        _statement.bindLong(_argIndex, encrypted);
        _argIndex = 3;
        // Index 3, the title for a.title.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 4, the title for b.title.
        _argIndex = 4;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Watches both tables.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Releases the statement on collection.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // Maps a fresh list for each emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Opens the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Sized to the row count.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Row loop in pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // Always equals the encrypted argument here.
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
                        // Always 0 here.
                        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The list.
                    return _result;
                } finally {
                    // Closed in finally.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams non-deleted programs whose favId contains the given text and whose own or frequency
     * title contains the search text, with no type, satellite or encryption filter. The binding
     * order is favId, title, title.
     */
    @Override
    public Flowable searchActiveByFavId(final String title,
                                                final String favId) {
        // The favId test is a substring match, so favId "3" returns programs whose favId is "3",
        // "13" or "3,4".
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.del = 0 AND a.favId like '%' ||? ||'%' AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Three placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Index 1 is a.favId.
        if (favId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, favId);
        }
        // Index 2, the title for a.title.
        _argIndex = 2;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 3, the title for b.title.
        _argIndex = 3;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Watches both tables.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Release on collection.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // Called on each emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Opens the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Exact capacity.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Ordered by pos.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // Always 0 here.
                        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // Returned to RxRoom.
                    return _result;
                } finally {
                    // Closed.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams programs of one satellite, one type and one encryption value, deleted or not, whose
     * own or frequency title contains the search text. A null title yields empty lists.
     */
    @Override
    public Flowable queryFilteredByContent(
            final String title, final int type, final int satId,
            final int encrypted) {
        // Adds a.encrypted=? to the filters of queryByContent, placed between the satId and type
        // tests.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.satId=? AND a.encrypted=? AND a.type=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Five placeholders, in this order: satId, encrypted, type, then the title twice. The
        // parameters arrive as title, type, satId, encrypted, so they are bound in another order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        // Index 1 is a.satId.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, satId);
        // Index 2 is a.encrypted.
        _argIndex = 2;
        _statement.bindLong(_argIndex, encrypted);
        // Index 3 is a.type.
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        // Index 4, the title for a.title.
        _argIndex = 4;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 5, the title for b.title.
        _argIndex = 5;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Watches both tables.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Release on collection.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // A new list per emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Opens the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Exact capacity.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Rows in pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // Always equals the satId argument here.
                        _tmpSatId = _cursor.getInt(_cursorIndexOfSatId);
                        final String _tmpFavId;
                        if (_cursor.isNull(_cursorIndexOfFavId)) {
                            _tmpFavId = null;
                        } else {
                            _tmpFavId = _cursor.getString(_cursorIndexOfFavId);
                        }
                        final int _tmpEncrypted;
                        // Always equals the encrypted argument here.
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
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The list.
                    return _result;
                } finally {
                    // Closed.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams programs of one type and one encryption value, deleted or not and on any satellite,
     * whose own or frequency title contains the search text. The binding order is encrypted, type,
     * title, title, which differs from the parameter order title, type, encrypted.
     */
    @Override
    public Flowable queryFilteredSorted(final String title,
                                                     final int type, final int encrypted) {
        // The same as queryAllSorted with a.encrypted=? added in front of the type test.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.encrypted=? AND a.type=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Four placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Index 1 is a.encrypted; an int argument of 0 matches only rows stored as 0.
        _statement.bindLong(_argIndex, encrypted);
        _argIndex = 2;
        // Index 2 is a.type.
        _statement.bindLong(_argIndex, type);
        _argIndex = 3;
        // Index 3, the title for a.title.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 4, the title for b.title.
        _argIndex = 4;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Watches both tables.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Release on collection.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // A new list per emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Opens the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Exact capacity.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Rows in pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The list.
                    return _result;
                } finally {
                    // Closed.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams programs of one type on one tpId, deleted or not, whose own or frequency title
     * contains the search text. The binding order is tpId, type, title, title, while the
     * parameters arrive as tpId, type, title. Because of the join, every returned row's frequency
     * row has freId equal to tpId.
     */
    @Override
    public Flowable queryByFrequency(final int tpId,
                                                       final int type, final String title) {
        // Unlike searchActiveByTransponder, there is no del filter here, but there is a type
        // filter.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.tpId=? AND a.type=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC ";
        // Four placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Index 1 is a.tpId.
        _statement.bindLong(_argIndex, tpId);
        _argIndex = 2;
        // Index 2 is a.type.
        _statement.bindLong(_argIndex, type);
        _argIndex = 3;
        // Index 3, the title for a.title.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 4, the title for b.title.
        _argIndex = 4;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Watches both tables.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Release on collection.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // A new list per emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Opens the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Exact capacity.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Rows in pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // Always equals the tpId argument.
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
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The list.
                    return _result;
                } finally {
                    // Closed.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams non-deleted programs of one satellite and one encryption value, of any type, whose
     * own or frequency title contains the search text. The binding order is satId, encrypted,
     * title, title, while the parameters arrive as title, satId, encrypted.
     */
    @Override
    public Flowable searchActiveBySatelliteAndEncrypted(
            final String title, final int satId, final int encrypted) {
        // Five conditions are combined with AND before the title test: the join match, del = 0,
        // satId, and encrypted.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.del = 0 AND a.satId=? AND a.encrypted=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Four placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Index 1 is a.satId.
        _statement.bindLong(_argIndex, satId);
        _argIndex = 2;
        // Index 2 is a.encrypted.
        _statement.bindLong(_argIndex, encrypted);
        _argIndex = 3;
        // Index 3, the title for a.title.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 4, the title for b.title.
        _argIndex = 4;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Watches both tables.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Release on collection.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // A new list per emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Opens the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Exact capacity.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Rows in pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // Always 0 here.
                        _tmpDel = _cursor.getInt(_cursorIndexOfDel);
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The list.
                    return _result;
                } finally {
                    // Closed.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams non-deleted programs of one satellite, of any type or encryption value, whose own or
     * frequency title contains the search text. The binding order is satId, title, title.
     */
    @Override
    public Flowable searchActiveBySatellite(final String title,
                                                    final int satId) {
        // The same as searchActive with a.satId=? added.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.del = 0 AND a.satId=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Three placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Index 1 is a.satId.
        _statement.bindLong(_argIndex, satId);
        _argIndex = 2;
        // Index 2, the title for a.title.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 3, the title for b.title.
        _argIndex = 3;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Watches both tables.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Release on collection.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // A new list per emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Opens the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Exact capacity.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Rows in pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // Always equals the satId argument.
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
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The list.
                    return _result;
                } finally {
                    // Closed.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Streams non-deleted programs with one encryption value, on any satellite and of any type,
     * whose own or frequency title contains the search text. The binding order is encrypted,
     * title, title.
     */
    @Override
    public Flowable searchActiveByEncrypted(final String title,
                                                    final int encrypted) {
        // The same as searchActive with a.encrypted=? added.
        final String _sql = "SELECT a.*,b.title freTitle FROM SatelliteProgramEntity a LEFT JOIN SatelliteFrequencyEntity b WHERE a.tpId = b.freId AND a.del = 0 AND a.encrypted=? AND (a.title like '%' ||? ||'%' OR b.title like '%' ||? ||'%')ORDER BY a.pos ASC";
        // Three placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // Index 1 is a.encrypted.
        _statement.bindLong(_argIndex, encrypted);
        _argIndex = 2;
        // Index 2, the title for a.title.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Index 3, the title for b.title.
        _argIndex = 3;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        // Watches both tables.
        return RxRoom.createFlowable(__db, false, new String[]{"SatelliteProgramEntity", "SatelliteFrequencyEntity"}, new Callable<List<SatelliteProgram>>() {
            // Release on collection.
            @Override
            protected void finalize() {
                _statement.release();
            }

            // A new list per emission.
            @Override
            public List<SatelliteProgram> call() throws Exception {
                // Opens the cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    final int _cursorIndexOfFreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freTitle");
                    // Exact capacity.
                    final List<SatelliteProgram> _result = new ArrayList<SatelliteProgram>(_cursor.getCount());
                    // Rows in pos order.
                    while(_cursor.moveToNext()) {
                        final SatelliteProgram _item;
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpTitle;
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
                        // Always equals the encrypted argument.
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
                        final String _tmpFreTitle;
                        if (_cursor.isNull(_cursorIndexOfFreTitle)) {
                            _tmpFreTitle = null;
                        } else {
                            _tmpFreTitle = _cursor.getString(_cursorIndexOfFreTitle);
                        }
                        // Positional constructor.
                        _item = new SatelliteProgram(_tmpOrder,_tmpTitle,_tmpId,_tmpType,_tmpSatId,_tmpFavId,_tmpEncrypted,_tmpHd,_tmpTpId,_tmpServiceId,_tmpPos,_tmpLock,_tmpSkip,_tmpEdit,_tmpDel,_tmpFreTitle);
                        _result.add(_item);
                    }
                    // The list.
                    return _result;
                } finally {
                    // Closed.
                    _cursor.close();
                }
            }
        });
    }
}
