package com.sydeza.casttv.ui;

/**
 * Updates reported during a {@link Session}.
 */
public interface SessionUpdates {

    /** One update. */
    interface UpdateInfo {
    }
}
