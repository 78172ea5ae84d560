package com.sydeza.videoplayer.listener;

/**
 * Player events. objects holds the title and the player view.
 */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
