package com.sydeza.casttv.ui;

import com.google.android.exoplayer2.drm.j;

/** Utility methods for handling {@link j} instances. */
public abstract class DrmSessionUtils {

  /**
   * Replaces {@code previousSession} with {@code newSession}: the new session gets
   * {@code a(null)}, the previous one {@code b(null)}. Does nothing if both are the same.
   *
   * @param previousSession The previous session, or {@code null}.
   * @param newSession The new session, or {@code null}.
   */
  public static void replaceSession(
      j previousSession,
      j newSession) {
    if (previousSession != newSession) {
      if (newSession != null) {
        newSession.a(null);
      }
      if (previousSession != null) {
        previousSession.b(null);
      }
    }
  }
}
