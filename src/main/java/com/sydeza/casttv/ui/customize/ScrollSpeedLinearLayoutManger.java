/*
 * Lays out a RecyclerView linearly, as its parent class does, but makes smooth scrolling take its
 * per-pixel time from the scrollSpeed field. Each call to smoothScrollToPosition builds a new
 * LinearSmoothScroller, gets the scroll direction from this manager, aims the scroller at the
 * target position and starts it.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    // milliseconds per pixel, divided by the screen density when scrolling
    private float scrollSpeed = 0.05F;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        Context context = recyclerView.getContext();

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction comes from the enclosing manager, which knows its orientation and
                // reverse layout; the anonymous scroller has no layout knowledge of its own.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel. With the default 0.05 and a density of 2.0
                // this gives 0.025 ms per pixel, so a 1000-pixel scroll takes about 25 ms. A
                // larger scrollSpeed makes scrolling slower.
                return scrollSpeed / displayMetrics.density;
            }
        };
        smoothScroller.setTargetPosition(position);
        this.startSmoothScroll(smoothScroller);
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollSpeedLinearLayoutManger(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
