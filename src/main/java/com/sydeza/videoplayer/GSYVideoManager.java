package com.sydeza.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.sydeza.base.model.VideoOptionModel;
import com.sydeza.videoplayer.utils.Debuger;
import com.sydeza.videoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the one MediaPlayer that plays at a time and the player view its events go to (the inline
 * view, or its full-window copy while that is shown), and the options set for the players.
 */
public class GSYVideoManager {
    private static GSYVideoManager videoManager;
    private MediaPlayer player;
    private GSYVideoPlayer listener;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public GSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYVideoPlayer listener) {
        this.listener = listener;
    }

    /**
     * Releases the player that plays now and opens url (a path, a content or file Uri, or an
     * http(s) URL with headers) for view. Its events go to whichever view is the listener then.
     */
    public void prepare(GSYVideoPlayer view, String url, Map<String, String> headers) {
        releaseMediaPlayer();
        listener = view;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp == player && listener != null) {
                listener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp == player && listener != null) {
                listener.onAutoCompletion();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mp == player && listener != null) {
                listener.onBufferingUpdate(percent);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mp == player && listener != null) {
                listener.onError(what, extra);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(view.getContext(), Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Debuger.printfError("open " + url + " failed: " + e);
            view.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        listener = null;
    }

    /**
     * Leaves the full-window player of context's activity, if one is shown; true when it was.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = GSYVideoPlayer.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        View full = activity.findViewById(GSYVideoPlayer.FULLSCREEN_ID);
        if (!(full instanceof GSYVideoPlayer)) {
            return false;
        }
        ((GSYVideoPlayer) full).clearFullscreenLayout();
        return true;
    }
}
