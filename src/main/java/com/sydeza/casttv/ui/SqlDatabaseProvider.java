package com.sydeza.casttv.ui;

/**
 * The static factory is the only way to build one.
 */
final class SqlDatabaseProvider implements SqliteStore.DatabaseProvider {

  public static SqliteStore.DatabaseProvider create(DatabaseHelper helper) {
    return new SqlDatabaseProvider(helper);
  }

  private final DatabaseHelper helper;

  private SqlDatabaseProvider(DatabaseHelper helper) {
    this.helper = helper;
  }

  @Override
  public Object getDatabase() {
    // Each call asks the helper for a writable database.
    return helper.getWritableDatabase();
  }
}
