package com.sydeza.casttv.ui;

import androidx.annotation.Nullable;

/** Utility methods for working with objects. */

public abstract class ObjectUtils {

  /**
   * Returns the first of two given parameters that is not {@code null}, if either is, or otherwise
   * throws a {@link NullPointerException}.
   */
  public static Object firstNonNull(@Nullable Object first, @Nullable Object second) {
    if (first != null) {
      return first;
    }
    if (second != null) {
      return second;
    }
    throw new NullPointerException("Both parameters are null");
  }
}
