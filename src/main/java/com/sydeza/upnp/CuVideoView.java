package com.sydeza.upnp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The channel player's view: a tap reports to the click listener; outside single mode a horizontal
 * swipe (adjustItem) steps through the list via adjustItemListener: left to the next, right to the
 * previous.
 */
public class CuVideoView extends VideoStd {
    private boolean single;
    private OnVideoClickListener videoClickListener;
    private adjustItemListener adjustItemListener;
    private float downX;
    private float downY;

    public interface adjustItemListener {
        void nextItem();

        void previousItem();
    }

    public interface OnVideoClickListener {
        void onVideoClick();
    }

    public CuVideoView(Context context) {
        super(context);
    }

    public CuVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen, Class<?> mediaClass, boolean single) {
        setUp(url, title, screen, mediaClass);
        this.single = single;
    }

    public void setVideoClickListener(OnVideoClickListener listener) {
        this.videoClickListener = listener;
    }

    public void setAdjustItemListener(adjustItemListener listener) {
        this.adjustItemListener = listener;
    }

    /** Steps to the next (forward) or previous item; single mode has no list to step through. */
    public void adjustItem(boolean forward) {
        if (single || adjustItemListener == null) {
            return;
        }
        if (forward) {
            adjustItemListener.nextItem();
        } else {
            adjustItemListener.previousItem();
        }
    }

    /** A horizontal swipe steps through the list instead of clicking. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > Math.abs(event.getY() - downY)
                && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            adjustItem(dx < 0);
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (videoClickListener != null) {
            videoClickListener.onVideoClick();
        }
    }
}
