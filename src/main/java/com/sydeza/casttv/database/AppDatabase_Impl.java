package com.sydeza.casttv.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sydeza.casttv.ui.BookmarkDao;
import com.sydeza.casttv.ui.BookmarkDaoImpl;
import com.sydeza.casttv.ui.CallbackHelper;
import com.sydeza.casttv.ui.CustomUiDao;
import com.sydeza.casttv.ui.CustomUiDao_Impl;
import com.sydeza.casttv.ui.FavoritesDao;
import com.sydeza.casttv.ui.FavoritesDao2;
import com.sydeza.casttv.ui.PragmaHelper;
import com.sydeza.casttv.ui.SatelliteDao;
import com.sydeza.casttv.ui.SatelliteFrequencyDao;
import com.sydeza.casttv.ui.SatelliteProgramDao;
import com.sydeza.casttv.ui.SatelliteProgramDaoImpl;
import com.sydeza.casttv.ui.SatelliteProgramDaoImpl2;
import com.sydeza.casttv.ui.SatelliteProgramDao_Impl;
import com.sydeza.casttv.ui.SettingsDao;
import com.sydeza.casttv.ui.SettingsDao_Impl;
import com.sydeza.casttv.ui.SqlExecutor;
import com.sydeza.casttv.ui.SuContentDao2;
import com.sydeza.casttv.ui.SuContentDao_Impl;
import com.sydeza.casttv.ui.SuMenuDao;
import com.sydeza.casttv.ui.WebBookmarkDao;
import com.sydeza.casttv.ui.WebBookmarkDao_Impl;
import com.sydeza.casttv.ui.WebHistoryDao;
import com.sydeza.casttv.ui.q70;
import com.sydeza.casttv.ui.r12;
import com.sydeza.casttv.ui.un3;
import com.sydeza.casttv.ui.wu2;
import com.sydeza.casttv.ui.xh1;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of AppDatabase that holds one lazily created DAO per accessor and describes nine
 * tables. The table list, the CREATE and DROP statements, and the column checks in the validation
 * callback must all name the same nine tables.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile BookmarkDao satelliteFrequencyDaoInstance;

  private volatile CustomUiDao customUiDaoInstance;

  private volatile WebBookmarkDao webBookmarkDaoInstance;

  private volatile SatelliteProgramDao satelliteProgramDaoInstance;

  private volatile SuContentDao2 suContentDaoInstance;

  private volatile SuMenuDao suMenuDaoInstance;

  private volatile WebHistoryDao webHistoryDaoInstance;

  private volatile SatelliteDao satelliteDaoInstance;

  private volatile FavoritesDao2 favoritesDaoInstance;

  private volatile SettingsDao settingsDaoInstance;

  @Override
  public CustomUiDao customUiDao() {
    // The first read skips the lock once the DAO exists. volatile ensures a thread that sees a
    // non-null value also sees a fully constructed object.
    if (customUiDaoInstance != null) {
      return customUiDaoInstance;
    } else {
      synchronized (this) {
        // This is checked again under the lock because another thread may have created the DAO
        // between the first read and acquiring the lock. Without this check, two instances could
        // be built. All accessors lock on this, so first-time creation of different DAOs happens
        // one at a time.
        if(customUiDaoInstance == null) {
          customUiDaoInstance = new CustomUiDao_Impl(this);
        }
        return customUiDaoInstance;
      }
    }
  }

  @Override
  public SuMenuDao suMenuDao() {
    if (suMenuDaoInstance != null) {
      return suMenuDaoInstance;
    } else {
      synchronized (this) {
        if(suMenuDaoInstance == null) {
          // This accessor returns a FavoritesDao. p() registers the same SuMenuDao-to-FavoritesDao
          // pairing, so change both together.
          suMenuDaoInstance = new FavoritesDao(this);
        }
        return suMenuDaoInstance;
      }
    }
  }

  @Override
  public FavoritesDao2 favoritesDao() {
    if (favoritesDaoInstance != null) {
      return favoritesDaoInstance;
    } else {
      synchronized (this) {
        if(favoritesDaoInstance == null) {
          // This returns a SatelliteProgramDaoImpl2. It pairs with FavoritesDao2 in p().
          favoritesDaoInstance = new SatelliteProgramDaoImpl2(this);
        }
        return favoritesDaoInstance;
      }
    }
  }

  @Override
  public SuContentDao2 suContentDao() {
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

  @Override
  public SatelliteDao satelliteDao() {
    if (satelliteDaoInstance != null) {
      return satelliteDaoInstance;
    } else {
      synchronized (this) {
        if(satelliteDaoInstance == null) {
          // This returns a SatelliteFrequencyDao. It pairs with SatelliteDao in p().
          satelliteDaoInstance = new SatelliteFrequencyDao(this);
        }
        return satelliteDaoInstance;
      }
    }
  }

  @Override
  public WebHistoryDao webHistoryDao() {
    if (webHistoryDaoInstance != null) {
      return webHistoryDaoInstance;
    } else {
      synchronized (this) {
        if(webHistoryDaoInstance == null) {
          // This returns a SatelliteProgramDaoImpl. It pairs with WebHistoryDao in p().
          webHistoryDaoInstance = new SatelliteProgramDaoImpl(this);
        }
        return webHistoryDaoInstance;
      }
    }
  }

  @Override
  public SatelliteProgramDao satelliteProgramDao() {
    if (satelliteProgramDaoInstance != null) {
      return satelliteProgramDaoInstance;
    } else {
      synchronized (this) {
        if(satelliteProgramDaoInstance == null) {
          satelliteProgramDaoInstance = new SatelliteProgramDao_Impl(this);
        }
        return satelliteProgramDaoInstance;
      }
    }
  }

  @Override
  public WebBookmarkDao webBookmarkDao() {
    if (webBookmarkDaoInstance != null) {
      return webBookmarkDaoInstance;
    } else {
      synchronized (this) {
        if(webBookmarkDaoInstance == null) {
          webBookmarkDaoInstance = new WebBookmarkDao_Impl(this);
        }
        return webBookmarkDaoInstance;
      }
    }
  }

  @Override
  public BookmarkDao satelliteFrequencyDao() {
    if (satelliteFrequencyDaoInstance != null) {
      return satelliteFrequencyDaoInstance;
    } else {
      synchronized (this) {
        if(satelliteFrequencyDaoInstance == null) {
          // The field named satelliteFrequencyDaoInstance holds a BookmarkDaoImpl. It pairs with
          // BookmarkDao in p().
          satelliteFrequencyDaoInstance = new BookmarkDaoImpl(this);
        }
        return satelliteFrequencyDaoInstance;
      }
    }
  }

  @Override
  public SettingsDao settingsDao() {
    if (settingsDaoInstance != null) {
      return settingsDaoInstance;
    } else {
      synchronized (this) {
        if(settingsDaoInstance == null) {
          settingsDaoInstance = new SettingsDao_Impl(this);
        }
        return settingsDaoInstance;
      }
    }
  }

  @Override
  protected xh1 g() {
    // Both maps are empty, so no shadow tables or views are passed along with the table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created in a() and dropped in b(), spelled exactly as in
    // the DDL.
    return new xh1(this, _shadowTablesMap, _viewTables, "CustomUiEntity","SuMenuEntity","SuContentEntity","FavoritesEntity","SatelliteEntity","SatelliteProgramEntity","WebHistoryEntity","WebBookmarkEntity","SatelliteFrequencyEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper h(q70 configuration) {
    final wu2 _openHelper = new wu2(configuration, new wu2.b(14) {
      @Override
      public void a(SqlExecutor db) {
        // id has no NOT NULL, so inserting a null id lets SQLite assign one. AUTOINCREMENT keeps
        // ids of deleted rows from being handed out again. SuContentEntity uses the same pattern.
        db.execSql("CREATE TABLE IF NOT EXISTS `CustomUiEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        // `order` is quoted because ORDER is an SQL keyword. Unquoted, this statement and the
        // SatelliteProgramEntity one would fail to parse.
        db.execSql("CREATE TABLE IF NOT EXISTS `SuMenuEntity` (`id` INTEGER NOT NULL, `num` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `order` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `SuContentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `fav` INTEGER NOT NULL)");
        db.execSql("CREATE TABLE IF NOT EXISTS `FavoritesEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `SatelliteEntity` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The key is `order`, not `id`, so two rows may share an id, satId or service_id. A second
        // row with an existing `order` value conflicts instead.
        db.execSql("CREATE TABLE IF NOT EXISTS `SatelliteProgramEntity` (`order` INTEGER NOT NULL, `title` TEXT NOT NULL, `id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `satId` INTEGER NOT NULL, `favId` TEXT NOT NULL, `encrypted` INTEGER NOT NULL, `hd` INTEGER NOT NULL, `tpId` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `skip` INTEGER NOT NULL, `edit` INTEGER NOT NULL, `del` INTEGER NOT NULL, PRIMARY KEY(`order`))");
        // Keyed by url, so each URL has at most one history row. WebBookmarkEntity below has the
        // identical layout and key.
        db.execSql("CREATE TABLE IF NOT EXISTS `WebHistoryEntity` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `hostUrl` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `WebBookmarkEntity` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `hostUrl` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        // Only freId is the key. The same freId stored under two different satId values conflicts
        // rather than producing two rows.
        db.execSql("CREATE TABLE IF NOT EXISTS `SatelliteFrequencyEntity` (`freId` INTEGER NOT NULL, `satId` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`freId`))");
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps this table at one row however often a() runs.
        // The string stored here is the same literal as the first string passed after the
        // callback. If one is edited, the other must match.
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '763dbdf4acd96b87e663097f2f52a140')");
      }

      @Override
      public void b(SqlExecutor db) {
        // IF EXISTS keeps the drops from failing when a table is already gone. room_master_table
        // is not dropped here. a() recreates it only if missing and then replaces its single row.
        db.execSql("DROP TABLE IF EXISTS `CustomUiEntity`");
        db.execSql("DROP TABLE IF EXISTS `SuMenuEntity`");
        db.execSql("DROP TABLE IF EXISTS `SuContentEntity`");
        db.execSql("DROP TABLE IF EXISTS `FavoritesEntity`");
        db.execSql("DROP TABLE IF EXISTS `SatelliteEntity`");
        db.execSql("DROP TABLE IF EXISTS `SatelliteProgramEntity`");
        db.execSql("DROP TABLE IF EXISTS `WebHistoryEntity`");
        db.execSql("DROP TABLE IF EXISTS `WebBookmarkEntity`");
        db.execSql("DROP TABLE IF EXISTS `SatelliteFrequencyEntity`");
        if (AppDatabase_Impl.this.h != null && AppDatabase_Impl.this.h.size() > 0) {
          CallbackHelper.check(AppDatabase_Impl.this.h.get(0));
          // fails as soon as any callback is registered
          throw null;
        }
      }

      @Override
      public void c(SqlExecutor db) {
        if (AppDatabase_Impl.this.h != null && AppDatabase_Impl.this.h.size() > 0) {
          CallbackHelper.check(AppDatabase_Impl.this.h.get(0));
          // fails as soon as any callback is registered
          throw null;
        }
      }

      @Override
      public void d(SqlExecutor db) {
        // a is assigned before v(db) runs, so it already holds this db during that call.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.v(db);
        if (AppDatabase_Impl.this.h != null && AppDatabase_Impl.this.h.size() > 0) {
          CallbackHelper.check(AppDatabase_Impl.this.h.get(0));
          // fails as soon as any callback is registered
          throw null;
        }
      }

      @Override
      public void e(SqlExecutor db) {
      }

      @Override
      public void f(SqlExecutor db) {
        PragmaHelper.postMigrate(db);
      }

      // Compares each expected table description with what is read back from db and returns on the
      // first mismatch. The message shows both descriptions, so only the earliest failing table in
      // this order is reported. Success is returned only after all nine tables match.
      @Override
      public wu2.c g(SqlExecutor db) {
        final HashMap<String, un3.a> _columnsCustomUiEntity = new HashMap<String, un3.a>(3);
        // These entries mirror the CREATE statement. id is the only column built with false,
        // matching its missing NOT NULL, and the key column is the one built with 1 in the fourth
        // position. A change to the DDL needs the same change here, or validation fails on
        // existing databases.
        _columnsCustomUiEntity.put("id", new un3.a("id", "INTEGER", false, 1, null, 1));
        _columnsCustomUiEntity.put("path", new un3.a("path", "TEXT", true, 0, null, 1));
        _columnsCustomUiEntity.put("time", new un3.a("time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCustomUiEntity = new HashSet(0);
        final HashSet _indicesCustomUiEntity = new HashSet(0);
        final un3 _infoCustomUiEntity = new un3("CustomUiEntity", _columnsCustomUiEntity, _foreignKeysCustomUiEntity, _indicesCustomUiEntity);
        final un3 _existingCustomUiEntity = un3.a(db, "CustomUiEntity");
        if (! _infoCustomUiEntity.equals(_existingCustomUiEntity)) {
          return new wu2.c(false, "CustomUiEntity(com.sydeza.casttv.database.entity.CustomUiEntity).\n"
                  + " Expected:\n" + _infoCustomUiEntity + "\n"
                  + " Found:\n" + _existingCustomUiEntity);
        }
        final HashMap<String, un3.a> _columnsSuMenuEntity = new HashMap<String, un3.a>(5);
        _columnsSuMenuEntity.put("id", new un3.a("id", "INTEGER", true, 1, null, 1));
        _columnsSuMenuEntity.put("num", new un3.a("num", "TEXT", true, 0, null, 1));
        _columnsSuMenuEntity.put("title", new un3.a("title", "TEXT", true, 0, null, 1));
        _columnsSuMenuEntity.put("subtitle", new un3.a("subtitle", "TEXT", true, 0, null, 1));
        _columnsSuMenuEntity.put("order", new un3.a("order", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSuMenuEntity = new HashSet(0);
        final HashSet _indicesSuMenuEntity = new HashSet(0);
        final un3 _infoSuMenuEntity = new un3("SuMenuEntity", _columnsSuMenuEntity, _foreignKeysSuMenuEntity, _indicesSuMenuEntity);
        final un3 _existingSuMenuEntity = un3.a(db, "SuMenuEntity");
        if (! _infoSuMenuEntity.equals(_existingSuMenuEntity)) {
          return new wu2.c(false, "SuMenuEntity(com.sydeza.casttv.database.entity.SuMenuEntity).\n"
                  + " Expected:\n" + _infoSuMenuEntity + "\n"
                  + " Found:\n" + _existingSuMenuEntity);
        }
        final HashMap<String, un3.a> _columnsSuContentEntity = new HashMap<String, un3.a>(4);
        _columnsSuContentEntity.put("id", new un3.a("id", "INTEGER", false, 1, null, 1));
        _columnsSuContentEntity.put("title", new un3.a("title", "TEXT", true, 0, null, 1));
        _columnsSuContentEntity.put("content", new un3.a("content", "TEXT", true, 0, null, 1));
        _columnsSuContentEntity.put("fav", new un3.a("fav", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSuContentEntity = new HashSet(0);
        final HashSet _indicesSuContentEntity = new HashSet(0);
        final un3 _infoSuContentEntity = new un3("SuContentEntity", _columnsSuContentEntity, _foreignKeysSuContentEntity, _indicesSuContentEntity);
        final un3 _existingSuContentEntity = un3.a(db, "SuContentEntity");
        if (! _infoSuContentEntity.equals(_existingSuContentEntity)) {
          return new wu2.c(false, "SuContentEntity(com.sydeza.casttv.database.entity.SuContentEntity).\n"
                  + " Expected:\n" + _infoSuContentEntity + "\n"
                  + " Found:\n" + _existingSuContentEntity);
        }
        final HashMap<String, un3.a> _columnsFavoritesEntity = new HashMap<String, un3.a>(2);
        _columnsFavoritesEntity.put("id", new un3.a("id", "INTEGER", true, 1, null, 1));
        _columnsFavoritesEntity.put("title", new un3.a("title", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysFavoritesEntity = new HashSet(0);
        final HashSet _indicesFavoritesEntity = new HashSet(0);
        final un3 _infoFavoritesEntity = new un3("FavoritesEntity", _columnsFavoritesEntity, _foreignKeysFavoritesEntity, _indicesFavoritesEntity);
        final un3 _existingFavoritesEntity = un3.a(db, "FavoritesEntity");
        if (! _infoFavoritesEntity.equals(_existingFavoritesEntity)) {
          return new wu2.c(false, "FavoritesEntity(com.sydeza.casttv.database.entity.FavoritesEntity).\n"
                  + " Expected:\n" + _infoFavoritesEntity + "\n"
                  + " Found:\n" + _existingFavoritesEntity);
        }
        final HashMap<String, un3.a> _columnsSatelliteEntity = new HashMap<String, un3.a>(2);
        _columnsSatelliteEntity.put("id", new un3.a("id", "INTEGER", true, 1, null, 1));
        _columnsSatelliteEntity.put("title", new un3.a("title", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSatelliteEntity = new HashSet(0);
        final HashSet _indicesSatelliteEntity = new HashSet(0);
        final un3 _infoSatelliteEntity = new un3("SatelliteEntity", _columnsSatelliteEntity, _foreignKeysSatelliteEntity, _indicesSatelliteEntity);
        final un3 _existingSatelliteEntity = un3.a(db, "SatelliteEntity");
        if (! _infoSatelliteEntity.equals(_existingSatelliteEntity)) {
          return new wu2.c(false, "SatelliteEntity(com.sydeza.casttv.database.entity.SatelliteEntity).\n"
                  + " Expected:\n" + _infoSatelliteEntity + "\n"
                  + " Found:\n" + _existingSatelliteEntity);
        }
        // The size argument is only an initial capacity. For example, 15 rounds up to 16 buckets
        // with a resize threshold of 12, so this map grows once while filling. A wrong count
        // affects only resizing, never the contents.
        final HashMap<String, un3.a> _columnsSatelliteProgramEntity = new HashMap<String, un3.a>(15);
        _columnsSatelliteProgramEntity.put("order", new un3.a("order", "INTEGER", true, 1, null, 1));
        _columnsSatelliteProgramEntity.put("title", new un3.a("title", "TEXT", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("id", new un3.a("id", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("type", new un3.a("type", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("satId", new un3.a("satId", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("favId", new un3.a("favId", "TEXT", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("encrypted", new un3.a("encrypted", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("hd", new un3.a("hd", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("tpId", new un3.a("tpId", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("service_id", new un3.a("service_id", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("pos", new un3.a("pos", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("lock", new un3.a("lock", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("skip", new un3.a("skip", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("edit", new un3.a("edit", "INTEGER", true, 0, null, 1));
        _columnsSatelliteProgramEntity.put("del", new un3.a("del", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSatelliteProgramEntity = new HashSet(0);
        final HashSet _indicesSatelliteProgramEntity = new HashSet(0);
        final un3 _infoSatelliteProgramEntity = new un3("SatelliteProgramEntity", _columnsSatelliteProgramEntity, _foreignKeysSatelliteProgramEntity, _indicesSatelliteProgramEntity);
        final un3 _existingSatelliteProgramEntity = un3.a(db, "SatelliteProgramEntity");
        if (! _infoSatelliteProgramEntity.equals(_existingSatelliteProgramEntity)) {
          return new wu2.c(false, "SatelliteProgramEntity(com.sydeza.casttv.database.entity.SatelliteProgramEntity).\n"
                  + " Expected:\n" + _infoSatelliteProgramEntity + "\n"
                  + " Found:\n" + _existingSatelliteProgramEntity);
        }
        final HashMap<String, un3.a> _columnsWebHistoryEntity = new HashMap<String, un3.a>(4);
        _columnsWebHistoryEntity.put("url", new un3.a("url", "TEXT", true, 1, null, 1));
        _columnsWebHistoryEntity.put("title", new un3.a("title", "TEXT", true, 0, null, 1));
        _columnsWebHistoryEntity.put("hostUrl", new un3.a("hostUrl", "TEXT", true, 0, null, 1));
        _columnsWebHistoryEntity.put("time", new un3.a("time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysWebHistoryEntity = new HashSet(0);
        final HashSet _indicesWebHistoryEntity = new HashSet(0);
        final un3 _infoWebHistoryEntity = new un3("WebHistoryEntity", _columnsWebHistoryEntity, _foreignKeysWebHistoryEntity, _indicesWebHistoryEntity);
        final un3 _existingWebHistoryEntity = un3.a(db, "WebHistoryEntity");
        if (! _infoWebHistoryEntity.equals(_existingWebHistoryEntity)) {
          return new wu2.c(false, "WebHistoryEntity(com.sydeza.casttv.database.entity.WebHistoryEntity).\n"
                  + " Expected:\n" + _infoWebHistoryEntity + "\n"
                  + " Found:\n" + _existingWebHistoryEntity);
        }
        final HashMap<String, un3.a> _columnsWebBookmarkEntity = new HashMap<String, un3.a>(4);
        _columnsWebBookmarkEntity.put("url", new un3.a("url", "TEXT", true, 1, null, 1));
        _columnsWebBookmarkEntity.put("title", new un3.a("title", "TEXT", true, 0, null, 1));
        _columnsWebBookmarkEntity.put("hostUrl", new un3.a("hostUrl", "TEXT", true, 0, null, 1));
        _columnsWebBookmarkEntity.put("time", new un3.a("time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysWebBookmarkEntity = new HashSet(0);
        final HashSet _indicesWebBookmarkEntity = new HashSet(0);
        final un3 _infoWebBookmarkEntity = new un3("WebBookmarkEntity", _columnsWebBookmarkEntity, _foreignKeysWebBookmarkEntity, _indicesWebBookmarkEntity);
        final un3 _existingWebBookmarkEntity = un3.a(db, "WebBookmarkEntity");
        if (! _infoWebBookmarkEntity.equals(_existingWebBookmarkEntity)) {
          return new wu2.c(false, "WebBookmarkEntity(com.sydeza.casttv.database.entity.WebBookmarkEntity).\n"
                  + " Expected:\n" + _infoWebBookmarkEntity + "\n"
                  + " Found:\n" + _existingWebBookmarkEntity);
        }
        final HashMap<String, un3.a> _columnsSatelliteFrequencyEntity = new HashMap<String, un3.a>(3);
        _columnsSatelliteFrequencyEntity.put("freId", new un3.a("freId", "INTEGER", true, 1, null, 1));
        _columnsSatelliteFrequencyEntity.put("satId", new un3.a("satId", "INTEGER", true, 0, null, 1));
        _columnsSatelliteFrequencyEntity.put("title", new un3.a("title", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSatelliteFrequencyEntity = new HashSet(0);
        final HashSet _indicesSatelliteFrequencyEntity = new HashSet(0);
        final un3 _infoSatelliteFrequencyEntity = new un3("SatelliteFrequencyEntity", _columnsSatelliteFrequencyEntity, _foreignKeysSatelliteFrequencyEntity, _indicesSatelliteFrequencyEntity);
        final un3 _existingSatelliteFrequencyEntity = un3.a(db, "SatelliteFrequencyEntity");
        if (! _infoSatelliteFrequencyEntity.equals(_existingSatelliteFrequencyEntity)) {
          return new wu2.c(false, "SatelliteFrequencyEntity(com.sydeza.casttv.database.entity.SatelliteFrequencyEntity).\n"
                  + " Expected:\n" + _infoSatelliteFrequencyEntity + "\n"
                  + " Found:\n" + _existingSatelliteFrequencyEntity);
        }
        return new wu2.c(true, null);
      }
    }, "763dbdf4acd96b87e663097f2f52a140", "1ab6573142924c566a62558301b4a922");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(configuration.a).c(configuration.b).b(_openHelper).a();
    final SupportSQLiteOpenHelper _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List j(Map autoMigrationSpecsMap) {
    // Returns an empty list whatever map is passed in.
    return Arrays.asList(new r12[0]);
  }

  @Override
  public Set o() {
    // Each call returns a new empty set, so callers may modify it without affecting later calls.
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map p() {
    // One entry per DAO accessor, ten in all. Each key is the interface type an accessor returns,
    // and each value comes from the implementation that accessor builds.
    final HashMap _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(CustomUiDao.class, CustomUiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebBookmarkDao.class, WebBookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SatelliteProgramDao.class, SatelliteProgramDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SuContentDao2.class, SuContentDao_Impl.getRequiredConverters());
    // SuMenuDao maps to FavoritesDao, the class suMenuDao() instantiates. The pairings below
    // follow the accessors the same way.
    _typeConvertersMap.put(SuMenuDao.class, FavoritesDao.getRequiredConverters());
    _typeConvertersMap.put(WebHistoryDao.class, SatelliteProgramDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SatelliteDao.class, SatelliteFrequencyDao.getRequiredConverters());
    _typeConvertersMap.put(FavoritesDao2.class, SatelliteProgramDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
