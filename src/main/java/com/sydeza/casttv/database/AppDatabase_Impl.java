/*
 * Sets up the app's Room database. It hands out one lazily built DAO per accessor, creates nine
 * tables through raw DDL, and checks the file's schema against expected column lists each time the
 * database opens. createOpenHelper wraps a RoomOpenHelper delegate whose createAllTables,
 * dropAllTables and onValidateSchema must describe the same tables, column for column.
 * createInvalidationTracker must name those same tables so that observers are told of changes. The
 * DAO fields are shared across threads and each is filled at most once under the instance lock,
 * and getRequiredTypeConverters keys each DAO interface to the class its accessor builds.
 */
package com.sydeza.casttv.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sydeza.casttv.ui.BookmarkDao;
import com.sydeza.casttv.ui.BookmarkDaoImpl;
import com.sydeza.casttv.ui.CustomUiDao;
import com.sydeza.casttv.ui.CustomUiDao_Impl;
import com.sydeza.casttv.ui.FavoritesDao;
import com.sydeza.casttv.ui.FavoritesDao2;
import com.sydeza.casttv.ui.FrequencyDao;
import com.sydeza.casttv.ui.SatelliteDao;
import com.sydeza.casttv.ui.SatelliteDao_Impl;
import com.sydeza.casttv.ui.SatelliteFrequencyDao;
import com.sydeza.casttv.ui.SatelliteProgramDao;
import com.sydeza.casttv.ui.SatelliteProgramDaoImpl2;
import com.sydeza.casttv.ui.SuContentDao2;
import com.sydeza.casttv.ui.SuContentDao_Impl;
import com.sydeza.casttv.ui.SuMenuDao;
import com.sydeza.casttv.ui.SuMenuDao_Impl;
import com.sydeza.casttv.ui.WebHistoryDao;
import com.sydeza.casttv.ui.WebHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile, so a thread that reads a non-null value outside the lock sees a
   * fully constructed object. Null means the DAO has not been built yet. The field is declared
   * with the interface type, while its accessor stores a concrete class.
   */
  private volatile FrequencyDao satelliteFrequencyDaoInstance;

  private volatile CustomUiDao customUiDaoInstance;

  private volatile BookmarkDao webBookmarkDaoInstance;

  private volatile SatelliteProgramDao satelliteProgramDaoInstance;

  private volatile SuContentDao2 suContentDaoInstance;

  private volatile SuMenuDao suMenuDaoInstance;

  private volatile WebHistoryDao webHistoryDaoInstance;

  private volatile SatelliteDao satelliteDaoInstance;

  private volatile FavoritesDao2 favoritesDaoInstance;

  /**
   * Uses double-checked locking. The unlocked read serves the usual case without taking a monitor.
   * The second check inside synchronized(this) stops two threads that both saw null from each
   * building a CustomUiDao_Impl. Every accessor below has this shape and locks the same database
   * object, so building one DAO briefly blocks the first call of any other.
   */
  @Override
  public CustomUiDao myUiDao() {
    if (customUiDaoInstance != null) {
      return customUiDaoInstance;
    } else {
      synchronized (this) {
        if(customUiDaoInstance == null) {
          // The DAO receives this database instance, so all DAOs built here share one owner.
          customUiDaoInstance = new CustomUiDao_Impl(this);
        }
        return customUiDaoInstance;
      }
    }
  }

  @Override
  public SuMenuDao menuDao() {
    if (suMenuDaoInstance != null) {
      return suMenuDaoInstance;
    } else {
      synchronized (this) {
        if(suMenuDaoInstance == null) {
          // getRequiredTypeConverters() registers the same pairing, so change both together.
          suMenuDaoInstance = new SuMenuDao_Impl(this);
        }
        // The field is read again at the end of the locked block. A thread that lost the race
        // therefore returns the instance the winning thread stored, not a second copy.
        return suMenuDaoInstance;
      }
    }
  }

  /**
   * The accessor's name, declared type and concrete class all differ. Callers only ever see the
   * FavoritesDao2 type.
   */
  @Override
  public FavoritesDao2 favProgramDao() {
    if (favoritesDaoInstance != null) {
      return favoritesDaoInstance;
    } else {
      synchronized (this) {
        if(favoritesDaoInstance == null) {
          // This returns a FavoritesDao. It pairs with FavoritesDao2 in getRequiredTypeConverters().
          favoritesDaoInstance = new FavoritesDao(this);
        }
        return favoritesDaoInstance;
      }
    }
  }

  /**
   * Follows the same lazy, locked pattern. The returned SuContentDao_Impl is typed as
   * SuContentDao2.
   */
  @Override
  public SuContentDao2 contentDao() {
    if (suContentDaoInstance != null) {
      return suContentDaoInstance;
    } else {
      synchronized (this) {
        if(suContentDaoInstance == null) {
          suContentDaoInstance = new SuContentDao_Impl(this);
        }
        return suContentDaoInstance;
      }
    }
  }

  /**
   * Follows the same lazy pattern. At most one SatelliteDao_Impl exists per database instance.
   */
  @Override
  public SatelliteDao satelliteDao() {
    if (satelliteDaoInstance != null) {
      return satelliteDaoInstance;
    } else {
      synchronized (this) {
        if(satelliteDaoInstance == null) {
          satelliteDaoInstance = new SatelliteDao_Impl(this);
        }
        return satelliteDaoInstance;
      }
    }
  }

  /**
   * Follows the same lazy pattern. Once built, the instance is returned on every later call
   * without locking.
   */
  @Override
  public WebHistoryDao webHistoryDao() {
    if (webHistoryDaoInstance != null) {
      return webHistoryDaoInstance;
    } else {
      synchronized (this) {
        if(webHistoryDaoInstance == null) {
          webHistoryDaoInstance = new WebHistoryDao_Impl(this);
        }
        return webHistoryDaoInstance;
      }
    }
  }

  /**
   * Follows the same lazy pattern, with SatelliteProgramDaoImpl2 as the concrete class behind
   * SatelliteProgramDao.
   */
  @Override
  public SatelliteProgramDao programDao() {
    if (satelliteProgramDaoInstance != null) {
      return satelliteProgramDaoInstance;
    } else {
      synchronized (this) {
        if(satelliteProgramDaoInstance == null) {
          // SatelliteProgramDaoImpl2 holds the queries and inherits the writes of
          // SatelliteProgramDaoImpl.
          satelliteProgramDaoInstance = new SatelliteProgramDaoImpl2(this);
        }
        return satelliteProgramDaoInstance;
      }
    }
  }

  /**
   * Returns a BookmarkDao backed by BookmarkDaoImpl, built once under the shared lock.
   */
  @Override
  public BookmarkDao webCollectDao() {
    if (webBookmarkDaoInstance != null) {
      return webBookmarkDaoInstance;
    } else {
      synchronized (this) {
        if(webBookmarkDaoInstance == null) {
          webBookmarkDaoInstance = new BookmarkDaoImpl(this);
        }
        return webBookmarkDaoInstance;
      }
    }
  }

  /**
   * Follows the same lazy pattern. The declared type is FrequencyDao, even though the field name
   * points to the satellite frequency table.
   */
  @Override
  public FrequencyDao satelliteFrequencyDao() {
    if (satelliteFrequencyDaoInstance != null) {
      return satelliteFrequencyDaoInstance;
    } else {
      synchronized (this) {
        if(satelliteFrequencyDaoInstance == null) {
          // The field named satelliteFrequencyDaoInstance holds a SatelliteFrequencyDao. It pairs
          // with FrequencyDao in getRequiredTypeConverters().
          satelliteFrequencyDaoInstance = new SatelliteFrequencyDao(this);
        }
        return satelliteFrequencyDaoInstance;
      }
    }
  }

  /**
   * Deletes the rows of all nine tables but keeps the tables themselves and room_master_table. The
   * schema and identity hash therefore survive, and the next open validates as usual.
   */
  @Override
  public void clearAllTables() {
    // The database work here blocks, so the assertion throws on the main thread before any write
    // starts, unless the configuration allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every delete back, so the tables are never left half
      // cleared.
      super.beginTransaction();
      // The validation below expects an empty foreign-key set for every table, so the order of
      // these deletes carries no dependency.
      _db.execSQL("DELETE FROM `CustomUiEntity`");
      _db.execSQL("DELETE FROM `SuMenuEntity`");
      _db.execSQL("DELETE FROM `SuContentEntity`");
      _db.execSQL("DELETE FROM `FavoritesEntity`");
      _db.execSQL("DELETE FROM `SatelliteEntity`");
      _db.execSQL("DELETE FROM `SatelliteProgramEntity`");
      _db.execSQL("DELETE FROM `WebHistoryEntity`");
      _db.execSQL("DELETE FROM `WebBookmarkEntity`");
      _db.execSQL("DELETE FROM `SatelliteFrequencyEntity`");
      super.setTransactionSuccessful();
    } finally {
      // This runs in finally, so the transaction is closed even when a delete fails.
      super.endTransaction();
      // In write-ahead-log mode, a FULL checkpoint copies logged pages back into the main file.
      // The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables was called while an outer
      // transaction was still open on this connection, the file is not compacted and the deletes
      // become permanent only when that outer transaction commits.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table here has shadow tables and no view is built on these tables, so both maps start
    // empty with capacity 0.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created in createAllTables and dropped in dropAllTables, spelled exactly as in
    // the DDL.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CustomUiEntity","SuMenuEntity","SuContentEntity","FavoritesEntity","SatelliteEntity","SatelliteProgramEntity","WebHistoryEntity","WebBookmarkEntity","SatelliteFrequencyEntity");
  }

  /**
   * Builds the SQLite open helper. The delegate below creates, drops and validates the schema, and
   * the configuration's factory supplies the actual SQLite implementation.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 14 is the schema version this delegate reports. The open helper compares it with the file's
    // stored version to choose between onCreate, a migration, or a plain open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // In CustomUiEntity, id is INTEGER PRIMARY KEY AUTOINCREMENT. SQLite assigns the ids and
        // never reuses a deleted one, whereas SuMenuEntity, FavoritesEntity and SatelliteEntity
        // take their ids from the caller.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomUiEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        // `order` is an SQL keyword, which is one reason every identifier in these statements is
        // backquoted. This column is stored as TEXT here but as INTEGER in SatelliteProgramEntity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SuMenuEntity` (`id` INTEGER NOT NULL, `num` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `order` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SuContentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `fav` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavoritesEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SatelliteEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // This table is keyed on `order`, not on `id`. Two rows may share an id value but never an
        // order value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SatelliteProgramEntity` (`order` INTEGER NOT NULL, `title` TEXT NOT NULL, `id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `satId` INTEGER NOT NULL, `favId` TEXT NOT NULL, `encrypted` INTEGER NOT NULL, `hd` INTEGER NOT NULL, `tpId` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `skip` INTEGER NOT NULL, `edit` INTEGER NOT NULL, `del` INTEGER NOT NULL, PRIMARY KEY(`order`))");
        // The table is keyed by url, so it cannot hold two rows for the same URL. The bookmark
        // table below has exactly the same layout.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WebHistoryEntity` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `hostUrl` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WebBookmarkEntity` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `hostUrl` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        // This table is keyed by freId. satId is a plain NOT NULL column with no foreign key to
        // SatelliteEntity, so nothing in the schema ties the two tables together.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SatelliteFrequencyEntity` (`freId` INTEGER NOT NULL, `satId` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`freId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps this table at one row however often createAllTables runs.
        // The string stored here is the same literal as the first string passed after the
        // callback. If one is edited, the other must match.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '763dbdf4acd96b87e663097f2f52a140')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS keeps the drops from failing when a table is already gone. room_master_table
        // is not dropped here. createAllTables recreates it only if missing and then replaces its single row.
        db.execSQL("DROP TABLE IF EXISTS `CustomUiEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SuMenuEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SuContentEntity`");
        db.execSQL("DROP TABLE IF EXISTS `FavoritesEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SatelliteEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SatelliteProgramEntity`");
        db.execSQL("DROP TABLE IF EXISTS `WebHistoryEntity`");
        db.execSQL("DROP TABLE IF EXISTS `WebBookmarkEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SatelliteFrequencyEntity`");
        // Each registered callback hears about the destructive migration after all nine tables are
        // gone. The null check covers a database built with no callbacks.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback _callback : AppDatabase_Impl.this.mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // The user callbacks get onCreate once the tables exist. Nothing is notified if no
        // callbacks were registered.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback _callback : AppDatabase_Impl.this.mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is assigned before internalInitInvalidationTracker(db) runs, so it already
        // holds this db during that call.
        AppDatabase_Impl.this.mDatabase = db;
        // Tracker setup on this connection comes before the user onOpen callbacks. Any change a
        // callback makes therefore goes through a tracker that is already initialised.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback _callback : AppDatabase_Impl.this.mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Nothing needs preparing before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // Removes FTS sync triggers after a migration. None of the nine tables is declared as an FTS
      // table.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. The first mismatch returns a failed result that names the entity class
      // and prints both descriptions. Any tables after that one are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCustomUiEntity = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type affinity, notNull, primary-key position, default value
        // and created-from. Here id expects notNull false, because the DDL gives INTEGER PRIMARY
        // KEY AUTOINCREMENT without NOT NULL. SuMenuEntity's id declares NOT NULL, so it expects
        // true. A key position of 1 marks the single key column, and 0 means the column is not
        // part of the key.
        _columnsCustomUiEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCustomUiEntity.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsCustomUiEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        // Foreign keys and indices are both expected to be empty. An index added to this table in
        // the file but not here would fail validation.
        final HashSet _foreignKeysCustomUiEntity = new HashSet(0);
        final HashSet _indicesCustomUiEntity = new HashSet(0);
        final TableInfo _infoCustomUiEntity = new TableInfo("CustomUiEntity", _columnsCustomUiEntity, _foreignKeysCustomUiEntity, _indicesCustomUiEntity);
        final TableInfo _existingCustomUiEntity = TableInfo.read(db, "CustomUiEntity");
        // A difference in any column's type, nullability or key position, or in the foreign keys
        // or indices, makes equals false and ends validation here.
        if (! _infoCustomUiEntity.equals(_existingCustomUiEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomUiEntity(com.sydeza.casttv.database.entity.CustomUiEntity).\n"
                  + " Expected:\n" + _infoCustomUiEntity + "\n"
                  + " Found:\n" + _existingCustomUiEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSuMenuEntity = new HashMap<String, TableInfo.Column>(5);
        // The notNull value is true here because the DDL spells out id INTEGER NOT NULL. This
        // differs from the AUTOINCREMENT ids at 300 and 328.
        _columnsSuMenuEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSuMenuEntity.put("num", new TableInfo.Column("num", "TEXT", true, 0, null, 1));
        _columnsSuMenuEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSuMenuEntity.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, 1));
        _columnsSuMenuEntity.put("order", new TableInfo.Column("order", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSuMenuEntity = new HashSet(0);
        final HashSet _indicesSuMenuEntity = new HashSet(0);
        final TableInfo _infoSuMenuEntity = new TableInfo("SuMenuEntity", _columnsSuMenuEntity, _foreignKeysSuMenuEntity, _indicesSuMenuEntity);
        final TableInfo _existingSuMenuEntity = TableInfo.read(db, "SuMenuEntity");
        if (! _infoSuMenuEntity.equals(_existingSuMenuEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SuMenuEntity(com.sydeza.casttv.database.entity.SuMenuEntity).\n"
                  + " Expected:\n" + _infoSuMenuEntity + "\n"
                  + " Found:\n" + _existingSuMenuEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSuContentEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsSuContentEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSuContentEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSuContentEntity.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsSuContentEntity.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSuContentEntity = new HashSet(0);
        final HashSet _indicesSuContentEntity = new HashSet(0);
        final TableInfo _infoSuContentEntity = new TableInfo("SuContentEntity", _columnsSuContentEntity, _foreignKeysSuContentEntity, _indicesSuContentEntity);
        final TableInfo _existingSuContentEntity = TableInfo.read(db, "SuContentEntity");
        if (! _infoSuContentEntity.equals(_existingSuContentEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SuContentEntity(com.sydeza.casttv.database.entity.SuContentEntity).\n"
                  + " Expected:\n" + _infoSuContentEntity + "\n"
                  + " Found:\n" + _existingSuContentEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsFavoritesEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsFavoritesEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavoritesEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysFavoritesEntity = new HashSet(0);
        final HashSet _indicesFavoritesEntity = new HashSet(0);
        final TableInfo _infoFavoritesEntity = new TableInfo("FavoritesEntity", _columnsFavoritesEntity, _foreignKeysFavoritesEntity, _indicesFavoritesEntity);
        final TableInfo _existingFavoritesEntity = TableInfo.read(db, "FavoritesEntity");
        if (! _infoFavoritesEntity.equals(_existingFavoritesEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoritesEntity(com.sydeza.casttv.database.entity.FavoritesEntity).\n"
                  + " Expected:\n" + _infoFavoritesEntity + "\n"
                  + " Found:\n" + _existingFavoritesEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSatelliteEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsSatelliteEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSatelliteEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSatelliteEntity = new HashSet(0);
        final HashSet _indicesSatelliteEntity = new HashSet(0);
        final TableInfo _infoSatelliteEntity = new TableInfo("SatelliteEntity", _columnsSatelliteEntity, _foreignKeysSatelliteEntity, _indicesSatelliteEntity);
        final TableInfo _existingSatelliteEntity = TableInfo.read(db, "SatelliteEntity");
        if (! _infoSatelliteEntity.equals(_existingSatelliteEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SatelliteEntity(com.sydeza.casttv.database.entity.SatelliteEntity).\n"
                  + " Expected:\n" + _infoSatelliteEntity + "\n"
                  + " Found:\n" + _existingSatelliteEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSatelliteProgramEntity = new HashMap<String, TableInfo.Column>(15);
        // Key position 1 goes on order, matching PRIMARY KEY(`order`). The id column just below is
        // an ordinary column with position 0.
        _columnsSatelliteProgramEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 1, null, 1));
        _columnsSatelliteProgramEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("satId", new TableInfo.Column("satId", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("favId", new TableInfo.Column("favId", "TEXT", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("hd", new TableInfo.Column("hd", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("tpId", new TableInfo.Column("tpId", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("pos", new TableInfo.Column("pos", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("lock", new TableInfo.Column("lock", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("skip", new TableInfo.Column("skip", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("edit", new TableInfo.Column("edit", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("del", new TableInfo.Column("del", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSatelliteProgramEntity = new HashSet(0);
        final HashSet _indicesSatelliteProgramEntity = new HashSet(0);
        final TableInfo _infoSatelliteProgramEntity = new TableInfo("SatelliteProgramEntity", _columnsSatelliteProgramEntity, _foreignKeysSatelliteProgramEntity, _indicesSatelliteProgramEntity);
        final TableInfo _existingSatelliteProgramEntity = TableInfo.read(db, "SatelliteProgramEntity");
        if (! _infoSatelliteProgramEntity.equals(_existingSatelliteProgramEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SatelliteProgramEntity(com.sydeza.casttv.database.entity.SatelliteProgramEntity).\n"
                  + " Expected:\n" + _infoSatelliteProgramEntity + "\n"
                  + " Found:\n" + _existingSatelliteProgramEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsWebHistoryEntity = new HashMap<String, TableInfo.Column>(4);
        // url is a TEXT primary key at position 1. The other three columns are NOT NULL.
        _columnsWebHistoryEntity.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsWebHistoryEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsWebHistoryEntity.put("hostUrl", new TableInfo.Column("hostUrl", "TEXT", true, 0, null, 1));
        _columnsWebHistoryEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysWebHistoryEntity = new HashSet(0);
        final HashSet _indicesWebHistoryEntity = new HashSet(0);
        final TableInfo _infoWebHistoryEntity = new TableInfo("WebHistoryEntity", _columnsWebHistoryEntity, _foreignKeysWebHistoryEntity, _indicesWebHistoryEntity);
        final TableInfo _existingWebHistoryEntity = TableInfo.read(db, "WebHistoryEntity");
        if (! _infoWebHistoryEntity.equals(_existingWebHistoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WebHistoryEntity(com.sydeza.casttv.database.entity.WebHistoryEntity).\n"
                  + " Expected:\n" + _infoWebHistoryEntity + "\n"
                  + " Found:\n" + _existingWebHistoryEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsWebBookmarkEntity = new HashMap<String, TableInfo.Column>(4);
        // This has the same layout and key as the history table, so a schema change to one table
        // does not carry over to the other unless both are edited.
        _columnsWebBookmarkEntity.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsWebBookmarkEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsWebBookmarkEntity.put("hostUrl", new TableInfo.Column("hostUrl", "TEXT", true, 0, null, 1));
        _columnsWebBookmarkEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysWebBookmarkEntity = new HashSet(0);
        final HashSet _indicesWebBookmarkEntity = new HashSet(0);
        final TableInfo _infoWebBookmarkEntity = new TableInfo("WebBookmarkEntity", _columnsWebBookmarkEntity, _foreignKeysWebBookmarkEntity, _indicesWebBookmarkEntity);
        final TableInfo _existingWebBookmarkEntity = TableInfo.read(db, "WebBookmarkEntity");
        if (! _infoWebBookmarkEntity.equals(_existingWebBookmarkEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WebBookmarkEntity(com.sydeza.casttv.database.entity.WebBookmarkEntity).\n"
                  + " Expected:\n" + _infoWebBookmarkEntity + "\n"
                  + " Found:\n" + _existingWebBookmarkEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSatelliteFrequencyEntity = new HashMap<String, TableInfo.Column>(3);
        // freId holds key position 1, matching PRIMARY KEY(`freId`) in the DDL.
        _columnsSatelliteFrequencyEntity.put("freId", new TableInfo.Column("freId", "INTEGER", true, 1, null, 1));
        _columnsSatelliteFrequencyEntity.put("satId", new TableInfo.Column("satId", "INTEGER", true, 0, null, 1));
        _columnsSatelliteFrequencyEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSatelliteFrequencyEntity = new HashSet(0);
        final HashSet _indicesSatelliteFrequencyEntity = new HashSet(0);
        final TableInfo _infoSatelliteFrequencyEntity = new TableInfo("SatelliteFrequencyEntity", _columnsSatelliteFrequencyEntity, _foreignKeysSatelliteFrequencyEntity, _indicesSatelliteFrequencyEntity);
        final TableInfo _existingSatelliteFrequencyEntity = TableInfo.read(db, "SatelliteFrequencyEntity");
        if (! _infoSatelliteFrequencyEntity.equals(_existingSatelliteFrequencyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SatelliteFrequencyEntity(com.sydeza.casttv.database.entity.SatelliteFrequencyEntity).\n"
                  + " Expected:\n" + _infoSatelliteFrequencyEntity + "\n"
                  + " Found:\n" + _existingSatelliteFrequencyEntity);
        }
        // This point is reached only when all nine tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "763dbdf4acd96b87e663097f2f52a140", "1ab6573142924c566a62558301b4a922");
    // Only the file name and this callback are taken from the Room configuration here. A null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    // The factory in the configuration decides which SupportSQLiteOpenHelper implementation wraps
    // the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto-migrations are declared, so the spec map is not read and the list is empty.
   */
  @Override
  public List getAutoMigrations(Map autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  /**
   * This is empty because no auto-migration needs a spec. A new mutable set is returned on each
   * call.
   */
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map getRequiredTypeConverters() {
    // One entry per DAO accessor, nine in all. Each key is the interface type an accessor returns,
    // and each value comes from the implementation that accessor builds.
    final HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(CustomUiDao.class, CustomUiDao_Impl.getRequiredConverters());
    // FrequencyDao is keyed to SatelliteFrequencyDao, the class that satelliteFrequencyDao()
    // builds.
    _typeConvertersMap.put(FrequencyDao.class, SatelliteFrequencyDao.getRequiredConverters());
    // SatelliteProgramDao is keyed to SatelliteProgramDaoImpl2, matching programDao().
    _typeConvertersMap.put(SatelliteProgramDao.class, SatelliteProgramDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(SuContentDao2.class, SuContentDao_Impl.getRequiredConverters());
    // SuMenuDao maps to SuMenuDao_Impl, the class menuDao() instantiates. The pairings below
    // follow the accessors the same way.
    _typeConvertersMap.put(SuMenuDao.class, SuMenuDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebHistoryDao.class, WebHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SatelliteDao.class, SatelliteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoritesDao2.class, FavoritesDao.getRequiredConverters());
    // BookmarkDao pairs with BookmarkDaoImpl, the class that webCollectDao() builds.
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
