package com.sydeza.casttv.ui;

import android.os.SystemClock;

/**
 * Elapsed realtime counts from boot, including deep sleep, so it never jumps backward.
 */
public class ElapsedRealtimeClock implements Clock {
    // Implementation of the elapsedRealtime method using the SystemClock class.
    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime(); // Return the current elapsedRealtime in milliseconds.
    }
}
