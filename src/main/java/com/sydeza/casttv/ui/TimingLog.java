/*
 * Formats nanosecond durations as short rounded strings and writes span timings to a logger at
 * FINE level.
 */
package com.sydeza.casttv.ui;

import java.util.Arrays;
import java.util.logging.Logger;

public abstract class TimingLog {
    public static final String formatDuration(long duration) {
        StringBuilder s = new StringBuilder();
        // Picks the unit by magnitude and rounds half away from zero. The thresholds sit at 999.5
        // units, so rounding never shows 1000 µs or 1000 ms. For example, 999,499 gives 999 µs,
        // 999,500 gives 1 ms, and -1,500 gives -2 µs.
        if (duration <= -999500000) {
            s.append((duration - 500000000) / 1000000000).append(" s ");
        } else if (duration <= -999500) {
            s.append((duration - 500000) / 1000000).append(" ms");
        } else if (duration <= 0) {
            s.append((duration - 500) / 1000).append(" µs");
        } else if (duration < 999500) {
            s.append((duration + 500) / 1000).append(" µs");
        } else if (duration < 999500000) {
            s.append((duration + 500000) / 1000000).append(" ms");
        } else {
            s.append((duration + 500000000) / 1000000000).append(" s ");
        }
        // Right-aligns to at least six characters; the trailing space after s lines it up with ms.
        String format = "%6s";
        Object[] args = new Object[]{s.toString()};
        return String.format(format, Arrays.copyOf(args, args.length));
    }

    private static final void writeLog(TimingRecord record, Span span, String userInfo) {
        Logger logger = Tracing.logHolder.getLogger();
        String spanName = span.getName();
        String format = "%-22s";
        Object[] args = new Object[]{userInfo};
        String paddedInfo = String.format(format, Arrays.copyOf(args, args.length));

        logger.fine(spanName + " " + paddedInfo + ": " + record.getDuration());
    }

    public static final void logTiming(TimingRecord record, Span span, String userInfo) {
        writeLog(record, span, userInfo);
    }
}
