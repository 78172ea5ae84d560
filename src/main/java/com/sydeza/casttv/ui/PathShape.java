/*
 * Adds one straight line to (radius, 0), ignoring both angles; never reversed.
 */
package com.sydeza.casttv.ui;

import com.google.android.material.shape.ShapePath;

public class PathShape {
    public void startArc(float radius, float sweepAngle, float startAngle, ShapePath path) {
        path.lineTo(radius, 0);
    }

    boolean isReversed() {
        return false;
    }
}
