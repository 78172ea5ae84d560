/*
 * Identity TrackerDecorator: apply null-checks the tracker and returns that same object. Because
 * the constructor is private, the shared INSTANCE is the only instance.
 */
package com.sydeza.casttv.ui;

final class TrackerPassthrough implements TrackerDecorator {

    public static final TrackerPassthrough INSTANCE = new TrackerPassthrough();

    private TrackerPassthrough() {
    }

    @Override
    public Tracker apply(Tracker tracker) {
        ParamChecks.checkNotNullParameter(tracker, "tracker");
        return tracker;
    }
}
