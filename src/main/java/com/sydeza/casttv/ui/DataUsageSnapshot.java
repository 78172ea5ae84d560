/*
 * Immutable set of six boxed usage figures, copied once from a SnapshotBuilder at construction and
 * read back through getters. Any of them may be null if the builder supplied null.
 */
package com.sydeza.casttv.ui;

public final class DataUsageSnapshot {
    private final Long startedAt;
    /**
     * Holds the builder's peakValueOf result, which getPeakValue returns.
     */
    private final Long pas;
    private final Long averageValue;
    private final Long durationMs;
    private final Long totalBytes;
    private final Long sampleCount;

    /**
     * Package-private, so snapshots are made only from within this package.
     */
    DataUsageSnapshot(SnapshotBuilder builder, SnapshotMarker marker) {
        this.durationMs = SnapshotBuilder.durationMsOf(builder);
        this.startedAt = SnapshotBuilder.startedAtOf(builder);
        this.pas = SnapshotBuilder.peakValueOf(builder);
        this.averageValue = SnapshotBuilder.averageValueOf(builder);
        this.sampleCount = SnapshotBuilder.sampleCountOf(builder);
        this.totalBytes = SnapshotBuilder.totalBytesOf(builder);
    }


    public final Long getPeakValue() {
        return pas;
    }

    public final Long getAverageValue() {
        return averageValue;
    }

    public final Long getDurationMs() {
        return durationMs;
    }

    public final Long getSampleCount() {
        return sampleCount;
    }

    public final Long getStartedAt() {
        return startedAt;
    }

    public final Long getTotalBytes() {
        return totalBytes;
    }
}
