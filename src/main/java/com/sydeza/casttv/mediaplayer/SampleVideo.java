/*
 * A video player view that adds previous, next, remote and cast buttons to GSYVideoPlayer's
 * controls. init finds the buttons, setChooseBtn shows or hides previous and next, and
 * setCastButtonListener stores the cast callback. When GSYVideoPlayer copies this player into a
 * full-window instance, cloneParams copies the button visibility. It also forwards the copy's taps
 * to the small player's buttons and listener, so handlers only ever need to be set on the small
 * player.
 */
package com.sydeza.casttv.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sydeza.casttv.R;
import com.sydeza.videoplayer.video.base.GSYVideoPlayer;

/**
 * The video player: previous, next, remote control and cast beside the common controls. Its
 * full-window copy passes previous, next and remote taps to this view and raises the cast
 * listener for cast.
 */
public class SampleVideo extends GSYVideoPlayer {
    private View previousButton;
    private View nextButton;
    private View remoteButton;
    private View castButton;
    /**
     * Stays null until setCastButtonListener is called; until then a cast tap in the full-window
     * copy does nothing.
     */
    private CastButtonListener castButtonListener;

    public interface CastButtonListener {
        void onCast();
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_normal;
    }

    @Override
    protected void init(Context context) {
        // The four lookups depend on sample_video_normal containing these ids; a missing one
        // leaves its field null, and setChooseBtn and cloneParams would then throw.
        super.init(context);
        previousButton = findViewById(R.id.video_previous);
        nextButton = findViewById(R.id.video_next);
        remoteButton = findViewById(R.id.remote_layout_btn);
        castButton = findViewById(R.id.cast_btn);
    }

    @Override
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        // Both players must be SampleVideo instances, or these casts throw ClassCastException.
        SampleVideo small = (SampleVideo) from;
        SampleVideo full = (SampleVideo) to;
        // Copying visibility keeps the full-window copy consistent with the last setChooseBtn call
        // on the small player.
        full.previousButton.setVisibility(small.previousButton.getVisibility());
        full.nextButton.setVisibility(small.nextButton.getVisibility());
        // performClick runs whatever listener is set on the small player's button at tap time, so
        // a handler changed after cloning still takes effect.
        full.previousButton.setOnClickListener(v -> small.previousButton.performClick());
        full.nextButton.setOnClickListener(v -> small.nextButton.performClick());
        full.remoteButton.setOnClickListener(v -> small.remoteButton.performClick());
        // The small player's listener field is read when the tap happens, not when the copy is
        // made, so a listener set later is still called.
        full.castButton.setOnClickListener(v -> {
            if (small.castButtonListener != null) {
                small.castButtonListener.onCast();
            }
        });
    }

    /** Shows or hides previous and next, the choice of another item. */
    public void setChooseBtn(boolean show) {
        // GONE removes the buttons from the layout entirely rather than leaving blank space where
        // they were.
        previousButton.setVisibility(show ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCastButtonListener(CastButtonListener castButtonListener) {
        this.castButtonListener = castButtonListener;
    }

    public View getPreviousButton() {
        return previousButton;
    }

    public View getNextButton() {
        return nextButton;
    }

    public View getRemoteButton() {
        return remoteButton;
    }

    public View getCastButton() {
        return castButton;
    }
}
