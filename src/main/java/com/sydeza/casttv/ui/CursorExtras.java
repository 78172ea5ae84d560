package com.sydeza.casttv.ui;

import android.database.Cursor;
import android.os.Bundle;

public final class CursorExtras {

  /**
   * The method is static, so INSTANCE is not needed to call it.
   */
  public static final CursorExtras INSTANCE = new CursorExtras();

  private CursorExtras() {}


  /** Sets the given extras on the cursor. */
  public static final void applyExtras(Cursor cursor, Bundle extras) {
    NullChecks.checkParameterNotNull(cursor, "cursor");
    NullChecks.checkParameterNotNull(extras, "extras");
    cursor.setExtras(extras);
  }
}
