/*
 * An audio-only player view built on GSYVideoPlayer with its own layout. init runs the base setup
 * and then finds the four extra buttons in the view tree. loadCover puts a picture in the
 * thumbnail slot. The class attaches no behaviour to the buttons; callers get them through the
 * getters and add their own click handlers.
 */
package com.sydeza.casttv.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sydeza.casttv.R;
import com.sydeza.videoplayer.video.base.GSYVideoPlayer;

/**
 * The audio player: a cover, play and pause, previous, next, cast and the auto-cast switch.
 */
public class AudioSampleVideo extends GSYVideoPlayer {
    private ImageView mPreviousImage;
    private ImageView mNextImage;
    private ImageView mCastImage;
    private ImageView mAutoImage;

    public AudioSampleVideo(Context context) {
        super(context);
    }

    public AudioSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base player inflates whatever layout this returns, so the ids looked up in init must
     * exist in audio_layout_cover.
     */
    @Override
    public int getLayoutId() {
        return R.layout.audio_layout_cover;
    }

    @Override
    protected void init(Context context) {
        // Calls the base setup first and only then looks the buttons up; findViewById returns null
        // for any id missing from the hierarchy, and the getters would pass that null on.
        super.init(context);
        mPreviousImage = findViewById(R.id.audio_player_previous);
        mNextImage = findViewById(R.id.audio_player_next);
        mCastImage = findViewById(R.id.audio_player_cast);
        mAutoImage = findViewById(R.id.audio_player_auto);
    }

    /** Shows the picture at url as the cover, resId while it loads or when it has none. */
    public void loadCover(String url, int resId) {
        // Each call builds a new ImageView and hands it to setThumbImageView, so a second call
        // replaces the cover rather than reloading the old view.
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads asynchronously. resId serves as both placeholder and error image, so a slow,
        // failed or unusable url still shows resId.
        Glide.with(getContext()).load(url).placeholder(resId).error(resId).into(cover);
        setThumbImageView(cover);
    }

    /**
     * Only the player's layout sets up these views; any click behaviour comes from whoever calls
     * the getter.
     */
    public ImageView getMPreviousImage() {
        return mPreviousImage;
    }

    public ImageView getMNextImage() {
        return mNextImage;
    }

    public ImageView getMCastImage() {
        return mCastImage;
    }

    public ImageView getMAutoImage() {
        return mAutoImage;
    }
}
