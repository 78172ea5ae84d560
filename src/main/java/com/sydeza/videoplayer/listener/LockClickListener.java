package com.sydeza.videoplayer.listener;

import android.view.View;

/**
 * The full-window lock button was tapped; lock is the new state.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
