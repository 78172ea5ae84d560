package com.sydeza.casttv.ui;

/**
 * A task due at a given time, with the signal to reset once it has run.
 */
public abstract class ScheduledTask implements Runnable {
    public final long readyAtMillis;
    public final Resettable removeSignal;

    public ScheduledTask(long readyAtMillis, Resettable removeSignal) {
        this.readyAtMillis = readyAtMillis;
        this.removeSignal = removeSignal;
    }
}
