/*
 * Plays one URL per view through a decoder built by reflection, and keeps one static current view,
 * so starting any view first stops the one that played before. setUp only stores the settings.
 * startVideo builds the decoder, which then calls onPrepared or onError on this view to move state
 * from preparing to playing or error.
 */
package com.sydeza.upnp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A video view: setUp names the URL and the decoder class (built with this view as its only
 * argument), startVideo plays it. One view plays at a time; resetAllVideos stops it.
 * state: 0 idle, 1 preparing, 4 playing, 7 error.
 */
public class VideoStd extends FrameLayout implements View.OnClickListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_ERROR = 7;
    /**
     * The view that last called startVideo; it keeps that place after an error, until
     * resetAllVideos clears it.
     */
    private static VideoStd current;
    public int state = STATE_IDLE;
    protected String url;
    protected String title;
    protected int screen;
    protected Class<?> mediaClass;
    protected MediaIjkplayer media;
    private PreparedListener preparedListener;

    public interface PreparedListener {
        void prepared();
    }

    public VideoStd(Context context) {
        super(context);
        init(context);
    }

    public VideoStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Registers the view for its own taps, so a subclass gets them by overriding onClick.
        setOnClickListener(this);
    }

    public void setUp(String url, String title, int screen, Class<?> mediaClass) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        this.mediaClass = mediaClass;
    }

    public void startVideo() {
        if (current != null) {
            // When this view is already current it is reset here too, which releases its earlier
            // decoder before a new one is built.
            current.reset();
        }
        current = this;
        try {
            // mediaClass must be MediaIjkplayer or a subclass with a public constructor that takes
            // a VideoStd; a null class, a missing constructor or a failed cast each end in onError
            // with nothing prepared.
            media = (MediaIjkplayer) mediaClass.getConstructor(VideoStd.class).newInstance(this);
        } catch (Exception e) {
            onError();
            return;
        }
        state = STATE_PREPARING;
        media.prepare(url);
    }

    public void setOnPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void onPrepared() {
        state = STATE_PLAYING;
        if (preparedListener != null) {
            preparedListener.prepared();
        }
    }

    public void onError() {
        state = STATE_ERROR;
    }

    public void reset() {
        if (media != null) {
            media.release();
            media = null;
        }
        state = STATE_IDLE;
    }

    public static void resetAllVideos() {
        if (current != null) {
            current.reset();
            current = null;
        }
    }

    @Override
    public void onClick(View v) {
    }
}
