/*
 * Adapts a platform SQLiteStatement to the Statement interface. The two execute methods forward
 * straight to that delegate.
 */
package com.sydeza.casttv.ui;

import kotlin.jvm.internal.Intrinsics;
import android.database.sqlite.SQLiteStatement;

public final class FrameworkSQLiteStatement extends SqliteProgramWrapper implements Statement {
   private final SQLiteStatement statement;
   public FrameworkSQLiteStatement(SQLiteStatement delegate) {
      super(delegate);
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.statement = delegate;
   }
   @Override
   public long executeInsert() {
      // Returns the row id of the inserted row, or -1 when the platform statement reports a failed
      // insert.
      return this.statement.executeInsert();
   }
   @Override
   public int executeUpdateDelete() {
      // Returns the number of rows that the update or delete statement changed.
      return this.statement.executeUpdateDelete();
   }
}
