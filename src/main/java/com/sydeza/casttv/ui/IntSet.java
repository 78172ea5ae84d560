package com.sydeza.casttv.ui;

import android.util.SparseBooleanArray;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class IntSet {

  /**
   * The builder is single-use. Its array is handed to the IntSet without copying, so adds and a
   * second build are refused after build.
   */
  public static final class Builder {

    private final SparseBooleanArray values;
    private boolean built;

    public Builder() {
      values = new SparseBooleanArray();
    }

    /** Adds the given value if it is not already in the set. */
    public Builder add(int value) {
      Assertions.checkState(!built);
      // append is cheapest with ascending keys. A repeated key just stays true, so duplicates
      // never grow the set.
      values.append(value, /* value= */ true);
      return this;
    }

    /** Adds all of the elements in the given {@link IntSet} that are not already in the set. */
    public Builder addAll(IntSet set) {
      for (int i = 0; i < set.size(); i++) {
        add(set.valueAt(i));
      }
      return this;
    }

    /** Adds all of the given values except values that are already in the set. */
    public Builder addAllInts(int... values) {
      for (int value : values) {
        add(value);
      }
      return this;
    }

    /** Adds the given value if the condition is true and the value is not already in the set. */
    public Builder addIf(int value, boolean condition) {
      if (condition) {
        return add(value);
      }
      return this;
    }

    public IntSet build() {
      Assertions.checkState(!built);
      built = true;
      return new IntSet(values);
    }
  }

  private final SparseBooleanArray values;

  private IntSet(SparseBooleanArray values) {
    this.values = values;
  }

  /** Returns whether the given value is in the set. */
  public boolean contains(int value) {
    // Absent values read as false.
    return values.get(value);
  }

  /** Returns whether any of the given values are in the set. */
  public boolean containsAny(int... values) {
    for (int value : values) {
      if (contains(value)) {
        return true;
      }
    }
    return false;
  }

  /** Returns the value at the given index in the set. */
  public int valueAt(int index) {
    Assertions.checkIndex(index, /* start= */ 0, /* limit= */ size());
    // Keys are stored sorted, so index i returns the i-th smallest value.
    return values.keyAt(index);
  }

  /** Returns the number of values in the set. */
  public int size() {
    return values.size();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof IntSet)) {
      return false;
    }

    IntSet intSet = (IntSet) other;
    // Below SDK 24 the keys are compared pairwise in sorted order. Values need no check because
    // every stored value is true.
    if (Util.SDK_INT < 24) {
      if (size() != intSet.size()) {
        return false;
      }
      for (int i = 0; i < size(); i++) {
        if (valueAt(i) != intSet.valueAt(i)) {
          return false;
        }
      }
      return true;
    } else {
      return values.equals(intSet.values);
    }
  }

  @Override
  public int hashCode() {
    if (Util.SDK_INT < 24) {
      // Must agree with equals. For example, {2, 5} gives (31*2+2)*31+5 = 2051.
      int hashCode = size();
      for (int i = 0; i < size(); i++) {
        hashCode = 31 * hashCode + valueAt(i);
      }
      return hashCode;
    } else {
      return values.hashCode();
    }
  }
}
