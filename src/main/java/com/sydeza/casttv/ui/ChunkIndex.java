/*
 * Holds a seek table in parallel arrays (byte size, byte offset, duration and start time per
 * chunk) and answers seek requests from it. indexForTimeUs finds the last chunk starting at or
 * before a time by binary search over timesUs, so timesUs must be sorted ascending; times before
 * the first chunk map to index 0. getSeekPoints turns that index into one or two seek points.
 */
package com.sydeza.casttv.ui;

import java.util.Arrays;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

public final class ChunkIndex implements SeekMap {

  public final int chunkCount;
  public final int[] sizes;
  public final long[] offsets;
  public final long[] durationsUs;
  public final long[] timesUs;
  private final long totalDurationUs;

  public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
    this.sizes = sizes;
    this.offsets = offsets;
    this.durationsUs = durationsUs;
    this.timesUs = timesUs;
    chunkCount = sizes.length;
    if (chunkCount > 0) {
      // Total duration is the last chunk's start plus its duration. For example, a start of
      // 8,000,000 µs plus 2,000,000 µs gives 10,000,000 µs.
      totalDurationUs = durationsUs[chunkCount - 1] + timesUs[chunkCount - 1];
    } else {
      totalDurationUs = 0;
    }
  }

  /**
   * Returns the chunk index for the given time.
   */
  public int indexForTimeUs(long timeUs) {
    return Util.binarySearchFloor(timesUs, timeUs, true, true);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    int chunkIndex = indexForTimeUs(timeUs);
    SeekPoint firstSeekPoint = new SeekPoint(timesUs[chunkIndex], offsets[chunkIndex]);
    // The next chunk's start is added as a second point only when the time falls strictly inside a
    // chunk that is not the last one.
    if (firstSeekPoint.timeUs < timeUs && chunkIndex != chunkCount - 1) {
      SeekPoint secondSeekPoint = new SeekPoint(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
      return new SeekPoints(firstSeekPoint, secondSeekPoint);
    } else {
      return new SeekPoints(firstSeekPoint);
    }
  }

  @Override
  public long getDurationUs() {
    return totalDurationUs;
  }

  @Override
  public String toString() {
    return "ChunkIndex(length="
        + chunkCount
        + ", sizes="
        + Arrays.toString(sizes)
        + ", offsets="
        + Arrays.toString(offsets)
        + ", timeUs="
        + Arrays.toString(timesUs)
        + ", durationsUs="
        + Arrays.toString(durationsUs)
        + ")";
  }
}
