package com.sydeza.casttv.ui;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Use where a failure callback is required but nothing should happen; the exception passed in is
 * dropped.
 */
public final class NoOpFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exception) {
        // Empty method body - no operation. This listener does nothing on failure events.
    }
}
