package com.sydeza.casttv.ui;

/**
 * A source of time.
 */
public interface Clock {
    long elapsedRealtime();
}
