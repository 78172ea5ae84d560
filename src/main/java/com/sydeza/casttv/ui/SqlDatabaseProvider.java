/*
 * Adapts an SQLiteOpenHelper to SqliteStore.DatabaseProvider, and is built only through the static
 * factory.
 */
package com.sydeza.casttv.ui;

import android.database.sqlite.SQLiteOpenHelper;

final class SqlDatabaseProvider implements SqliteStore.DatabaseProvider {

  public static SqliteStore.DatabaseProvider create(SQLiteOpenHelper helper) {
    return new SqlDatabaseProvider(helper);
  }

  private final SQLiteOpenHelper helper;

  private SqlDatabaseProvider(SQLiteOpenHelper helper) {
    this.helper = helper;
  }

  @Override
  public Object getDatabase() {
    // Each call opens or reuses the helper's writable database, which may create or upgrade the
    // schema and may touch disk.
    return helper.getWritableDatabase();
  }
}
