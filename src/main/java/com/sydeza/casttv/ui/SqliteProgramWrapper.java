package com.sydeza.casttv.ui;

import kotlin.jvm.internal.Intrinsics;
import android.database.sqlite.SQLiteProgram;

/**
 * Forwards each StatementBinder bind call to the SQLiteProgram with the index unchanged; SQLite
 * parameter indexes start at 1.
 */
public class SqliteProgramWrapper implements StatementBinder {
  private final SQLiteProgram delegate;

  public SqliteProgramWrapper(SQLiteProgram delegate) {
    super();

    Intrinsics.checkNotNullParameter(delegate, "delegate");
    this.delegate = delegate;
  }

  @Override
  public void bindNull(int index) {
    this.delegate.bindNull(index);
  }

  @Override
  public void bindDouble(int index, double value) {
    this.delegate.bindDouble(index, value);
  }

  @Override
  public void bindLong(int index, long value) {
    this.delegate.bindLong(index, value);
  }

  @Override
  public void bindBlob(int index, byte[] value) {
    // Only blob and string values pass through Intrinsics.checkNotNullParameter before binding.
    Intrinsics.checkNotNullParameter(value, "value");
    this.delegate.bindBlob(index, value);
  }

  @Override
  public void bindString(int index, String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    this.delegate.bindString(index, value);
  }

  @Override
  public void close() {
    this.delegate.close();
  }
}
