package com.sydeza.upnp;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The decoder behind a VideoStd: plays its URL with an IjkMediaPlayer and tells the view once it
 * is prepared. An unreadable URL is reported as an error and plays nothing.
 */
public class MediaIjkplayer {
    private final VideoStd video;
    private IjkMediaPlayer player;

    public MediaIjkplayer(VideoStd video) {
        this.video = video;
    }

    public void prepare(String url) {
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            video.onPrepared();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            video.onError();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            video.onError();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
