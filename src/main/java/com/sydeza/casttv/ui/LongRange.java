/*
 * Immutable pair of long bounds, start and end, with no check between them.
 */
package com.sydeza.casttv.ui;

final class LongRange {

  public final long start;
  public final long end;

  public LongRange(long start, long end) {
    this.start = start;
    this.end = end;
  }
}
