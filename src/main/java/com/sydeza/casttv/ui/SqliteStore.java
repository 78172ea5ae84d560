package com.sydeza.casttv.ui;

/**
 * Store backed by an SQLite database.
 */
public interface SqliteStore {

  /** Hands out the database. */
  interface DatabaseProvider {
    Object getDatabase();
  }
}
