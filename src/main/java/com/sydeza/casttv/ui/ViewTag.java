/*
 * Immutable holder pairing a view with its position and an optional string tag, which the
 * two-argument constructor leaves null.
 */
package com.sydeza.casttv.ui;

import android.view.View;

public final class ViewTag {
    public final View view;
    public final int position;
    public final String tag;

    public ViewTag(final View view, final int position) {
        this(view, position, null);
    }

    public ViewTag(final View view, final int position, final String tag) {
        this.view = view;
        this.position = position;
        this.tag = tag;
    }

}
