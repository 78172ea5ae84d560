package com.sydeza.videoplayer.listener;

/**
 * Playback progress, once a second while playing: percent played, percent buffered, position and
 * duration in milliseconds.
 */
public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
