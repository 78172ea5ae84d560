/*
 * Pairs a gray thumb with a RecyclerView passed in through setRecyclerView. Scrolling the list
 * moves the thumb through an OnScrollListener, and touching this view maps the finger's height to
 * a list position. Both use share times the free height, so the thumb and the list stay in step.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thumb at the side of a long list: it follows the scroll, and dragging it jumps the list to
 * the same share of its rows.
 */
public class FastScroller extends FrameLayout {
    private final View thumb;
    private RecyclerView recyclerView;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new View(context);
        thumb.setBackgroundColor(Color.GRAY);
        // The thumb is 24dp, converted to pixels with the screen density.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP));
    }

    /** columns: the rows of a grid hold that many items. */
    public void setRecyclerView(RecyclerView view, int columns) {
        recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // range is how far the list can scroll; a list that fits has range 0, and the
                // thumb stays at the top.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                float share = range <= 0 ? 0f : (float) rv.computeVerticalScrollOffset() / range;
                thumb.setY(share * (getHeight() - thumb.getHeight()));
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an attached list that has an adapter, or before layout, touches fall through to
        // FrameLayout.
        if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float share = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            int count = recyclerView.getAdapter().getItemCount();
            // With height 1000, the finger at y 250 and 40 items, share is 0.25 and the position
            // is 10; at the very bottom share is 1, and min keeps the position at 39.
            recyclerView.scrollToPosition(Math.min(count - 1, (int) (share * count)));
            thumb.setY(share * (getHeight() - thumb.getHeight()));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
