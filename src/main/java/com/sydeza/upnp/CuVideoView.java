package com.sydeza.upnp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The channel player's view: a tap reports to the click listener; outside single mode adjustItem
 * steps through the list via adjustItemListener.
 */
public class CuVideoView extends VideoStd {
    private boolean single;
    private OnVideoClickListener videoClickListener;
    private adjustItemListener adjustItemListener;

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

    @Override
    public void onClick(View v) {
        if (videoClickListener != null) {
            videoClickListener.onVideoClick();
        }
    }
}
