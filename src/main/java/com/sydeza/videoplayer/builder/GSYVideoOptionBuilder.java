/*
 * Each setter stores one value and returns the builder, so settings chain; nothing reaches a
 * player until build. build copies the stored values onto the given player and calls setUp last
 * with the URL, cache flag and title. The builder keeps its values after build, so the same
 * builder can set up more than one player.
 */
package com.sydeza.videoplayer.builder;

import android.view.View;

import com.sydeza.videoplayer.listener.GSYVideoProgressListener;
import com.sydeza.videoplayer.listener.LockClickListener;
import com.sydeza.videoplayer.listener.VideoAllCallBack;
import com.sydeza.videoplayer.video.base.GSYVideoPlayer;

import java.util.Map;

/**
 * Collects a player's options and applies them with build. Touch gestures, automatic rotation of
 * the view, full screen by video size, the full-screen animation, the play cache and replay on a
 * surface error have no counterpart in this player: those settings are kept and change nothing.
 */
public class GSYVideoOptionBuilder {
    private View thumbImageView;
    /**
     * Defaults: touch, automatic rotation, rotation with the system, the full-screen animation and
     * surface-error replay start true; the other flags start false.
     */
    private boolean isTouchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean rotateWithSystem = true;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private boolean cacheWithPlay;
    private boolean surfaceErrorPlay = true;
    private String url;
    private String videoTitle;
    /**
     * Request headers for the video URL; the builder keeps the map it was given, not a copy.
     */
    private Map<String, String> mapHeadData;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private GSYVideoProgressListener progressListener;

    /**
     * Any View may serve as the thumbnail; the player receives this same instance.
     */
    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setSurfaceErrorPlay(boolean surfaceErrorPlay) {
        this.surfaceErrorPlay = surfaceErrorPlay;
        return this;
    }

    /**
     * The title reaches the player only through setUp.
     */
    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * Applies the options to player; a null player fails at the first call that reaches it.
     */
    public void build(GSYVideoPlayer player) {
        // A null thumbnail or header map is skipped, so the player keeps what it had; every other
        // value, listeners included, is passed even when null or false.
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        if (mapHeadData != null) {
            player.setMapHeadData(mapHeadData);
        }
        // rotateWithSystem, lockLand and needLockFull go out on every build, their defaults true,
        // false and false included.
        player.setRotateWithSystem(rotateWithSystem);
        player.setLockLand(lockLand);
        player.setNeedLockFull(needLockFull);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setLockClickListener(lockClickListener);
        player.setGSYVideoProgressListener(progressListener);
        // A url left unset reaches setUp as null.
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
