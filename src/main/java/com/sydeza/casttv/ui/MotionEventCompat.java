/*
 * isFromSource is true only if every bit of source is set in the event's source mask. actionMasked
 * returns the action without its pointer-index bits.
 */
package com.sydeza.casttv.ui;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public abstract class MotionEventCompat {

    public static boolean isFromSource(@NonNull MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    public static int actionMasked(@NonNull MotionEvent event) {
        return event.getActionMasked();
    }

}
