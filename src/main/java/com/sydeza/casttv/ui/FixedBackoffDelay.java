package com.sydeza.casttv.ui;

/**
 * A backoff delay of a fixed number of milliseconds.
 */
final class FixedBackoffDelay extends BackoffDelay {
    private final long waitMillis;

    FixedBackoffDelay(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    @Override
    public long getWaitMillis() {
        return waitMillis;
    }
}
