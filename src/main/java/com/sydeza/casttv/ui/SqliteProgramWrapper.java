package com.sydeza.casttv.ui;

import android.database.sqlite.SQLiteProgram;

/**
 * Forwards each gk3 bind call to the SQLiteProgram with the index unchanged; SQLite parameter
 * indexes start at 1.
 */
public class SqliteProgramWrapper implements gk3 {
  private final SQLiteProgram delegate;

  public SqliteProgramWrapper(SQLiteProgram delegate) {
    super();

    nh1.g(delegate, "delegate");
    this.delegate = delegate;
  }

  @Override
  public void B0(int index) {
    this.delegate.bindNull(index);
  }

  @Override
  public void C(int index, double value) {
    this.delegate.bindDouble(index, value);
  }

  @Override
  public void S(int index, long value) {
    this.delegate.bindLong(index, value);
  }

  @Override
  public void X(int index, byte[] value) {
    // Only blob and string values pass through nh1.g before binding.
    nh1.g(value, "value");
    this.delegate.bindBlob(index, value);
  }

  @Override
  public void q(int index, String value) {
    nh1.g(value, "value");
    this.delegate.bindString(index, value);
  }

  @Override
  public void close() {
    this.delegate.close();
  }
}
