package com.sydeza.casttv.ui;

import com.google.android.exoplayer2.drm.DrmSession;

/** Utility methods for handling {@link DrmSession} instances. */
public abstract class DrmSessionUtils {

  /**
   * Replaces {@code previousSession} with {@code newSession}: the new session gets
   * {@code acquire(null)}, the previous one {@code release(null)}. Does nothing if both are the
   * same.
   *
   * @param previousSession The previous session, or {@code null}.
   * @param newSession The new session, or {@code null}.
   */
  public static void replaceSession(
      DrmSession previousSession,
      DrmSession newSession) {
    if (previousSession != newSession) {
      if (newSession != null) {
        newSession.acquire(null);
      }
      if (previousSession != null) {
        previousSession.release(null);
      }
    }
  }
}
