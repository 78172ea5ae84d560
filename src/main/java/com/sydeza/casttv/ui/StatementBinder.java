package com.sydeza.casttv.ui;

import java.io.Closeable;

/**
 * Bindings for a compiled statement, may be used to set parameters.
 */
public interface StatementBinder extends Closeable {

  void bindNull(int index);

  void bindDouble(int index, double value);

  void bindLong(int index, long value);

  void bindBlob(int index, byte[] value);

  void bindString(int index, String value);
}
