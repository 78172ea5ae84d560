package com.sydeza.casttv.ui;

/**
 * Use where a failure callback is required but nothing should happen; the exception passed in is
 * dropped.
 */
public final class NoOpFailureListener implements ErrorCallback {

    @Override
    public final void onFailure(Exception exception) {
        // Empty method body - no operation. This listener does nothing on failure events.
    }
}
