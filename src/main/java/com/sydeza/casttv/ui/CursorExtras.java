/*
 * Singleton helper whose static method rejects a null cursor or bundle through Intrinsics
 * parameter checks, then hands the bundle to Cursor.setExtras; callers need not touch INSTANCE.
 */
package com.sydeza.casttv.ui;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.os.Bundle;

public final class CursorExtras {

  public static final CursorExtras INSTANCE = new CursorExtras();

  private CursorExtras() {}


  /** Sets the given extras on the cursor. */
  public static final void applyExtras(Cursor cursor, Bundle extras) {
    Intrinsics.checkNotNullParameter(cursor, "cursor");
    Intrinsics.checkNotNullParameter(extras, "extras");
    cursor.setExtras(extras);
  }
}
