/*
 * Shows one media item in a view that drives the shared MediaPlayer held by GSYVideoManager, and
 * reacts to its prepare, completion, buffering and error callbacks. The manager's current listener
 * decides which view owns the player: ownPlayer returns it only to that view, so pause, resume,
 * display and progress act only for the owner. startWindowFullscreen builds a second instance of
 * the same subclass and adds it to the activity's content under FULLSCREEN_ID. It then copies
 * settings and listeners across and makes the copy the listener. clearFullscreenLayout reverses
 * this and returns the player to the inline view held in smallPlayer. A main-looper handler
 * reports progress once a second while the state is playing.
 */
package com.sydeza.videoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sydeza.casttv.R;
import com.sydeza.videoplayer.GSYVideoManager;
import com.sydeza.videoplayer.listener.GSYVideoProgressListener;
import com.sydeza.videoplayer.listener.LockClickListener;
import com.sydeza.videoplayer.listener.VideoAllCallBack;
import com.sydeza.videoplayer.utils.Debuger;
import com.sydeza.videoplayer.utils.OrientationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A player view over GSYVideoManager's MediaPlayer. Its layout (getLayoutId) may hold: title,
 * back, start (play and pause), thumb (a container for the cover), surface_container (video
 * only), fullscreen and lock_screen. startWindowFullscreen lays a copy of the view over the
 * activity's content; the playing MediaPlayer reports to the copy until backFromWindowFull.
 */
public abstract class GSYVideoPlayer extends FrameLayout {
    /**
     * Generated once per process, so every full-window copy gets the same id and
     * getFullWindowPlayer can find it anywhere in the activity.
     */
    public static final int FULLSCREEN_ID = View.generateViewId();
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /**
     * One of the CURRENT_STATE_ values; clickStart branches on it and reportProgress only reports
     * while it is PLAYING.
     */
    protected int currentState;
    protected String url;
    protected String title;
    /**
     * Headers passed to the manager's prepare; the full-window copy is given this same map object.
     */
    protected Map<String, String> mapHeadData;
    protected VideoAllCallBack videoAllCallBack;
    protected LockClickListener lockClickListener;
    protected GSYVideoProgressListener progressListener;
    protected boolean rotateWithSystem;
    protected boolean lockLand;
    protected boolean needLockFull;
    protected boolean locked;
    /**
     * Last percent from onBufferingUpdate, passed unchanged as the second progress value.
     */
    protected int bufferPercent;
    protected TextView titleTextView;
    protected View backButton;
    protected View startButton;
    protected View fullscreenButton;
    protected View lockButton;
    protected ViewGroup thumbImageViewLayout;
    protected ViewGroup surfaceContainer;
    protected SurfaceView surfaceView;
    /**
     * Set only on a full-window copy: the inline view that opened it, which gets the player back
     * when the copy is cleared.
     */
    protected GSYVideoPlayer smallPlayer;
    /**
     * Posts the progress task on the main looper, so reports and the button and thumb changes they
     * sit beside run on the UI thread.
     */
    protected Handler progressHandler;
    protected Runnable progressTask;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        // Inflates the subclass layout before any lookup. getLayoutId runs inside the constructor,
        // before the subclass's own field initializers, so it must not depend on them.
        inflate(context, getLayoutId(), this);
        mapHeadData = new HashMap<>();
        rotateWithSystem = true;
        progressHandler = new Handler(Looper.getMainLooper());
        // One Runnable instance is kept so removeCallbacks can find and cancel the exact task that
        // was posted.
        progressTask = this::reportProgress;
        titleTextView = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        // start, title and thumb are used later without null checks, so the layout must hold them;
        // back, fullscreen, lock_screen and surface_container may be missing.
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        lockButton = findViewById(R.id.lock_screen);
        thumbImageViewLayout = findViewById(R.id.thumb);
        surfaceContainer = findViewById(R.id.surface_container);
        // clickStart chooses play, pause or resume from currentState.
        startButton.setOnClickListener(v -> clickStart());
        if (lockButton != null) {
            lockButton.setOnClickListener(v -> {
                // Toggles the flag, marks the button selected to match, then tells the listener
                // the new value.
                locked = !locked;
                lockButton.setSelected(locked);
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            });
        }
        // Without a surface container the view plays audio only: no SurfaceView is made and the
        // thumb stays visible while playing.
        if (surfaceContainer != null) {
            surfaceView = new SurfaceView(context);
            surfaceContainer.addView(surfaceView);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The surface may appear after the player is prepared, so the display is
                    // attached here as well as in onPrepared.
                    attachDisplay();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    MediaPlayer player = ownPlayer();
                    if (player != null) {
                        // Detaches the display only when this view still owns the player, so a
                        // surface going away cannot take the display from the view that now holds
                        // it.
                        player.setDisplay(null);
                    }
                }
            });
        }
    }

    /**
     * Stores the item and resets the state to normal; nothing is prepared until startPlayLogic,
     * and the method always returns true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        currentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void startPlayLogic() {
        // While this view's full-window copy is shown, the copy plays the new item.
        GSYVideoPlayer full = getFullWindowPlayer();
        // The smallPlayer check makes sure the copy belongs to this view and not to another player
        // view in the same activity.
        if (full != null && full.smallPlayer == this) {
            full.setUp(url, false, title);
            full.startPlayLogic();
            return;
        }
        // Marks the view as preparing and shows the button unselected. onPrepared later starts
        // playback only if the manager lists this view as its listener.
        currentState = CURRENT_STATE_PREPAREING;
        startButton.setSelected(false);
        getGSYVideoManager().prepare(this, url, mapHeadData);
    }

    /** The MediaPlayer, when it plays for this view. */
    protected MediaPlayer ownPlayer() {
        // Compares by identity, so after a full-window handoff the inline view gets null until the
        // player is handed back.
        return getGSYVideoManager().listener() == this ? getGSYVideoManager().getPlayer() : null;
    }

    protected void attachDisplay() {
        MediaPlayer player = ownPlayer();
        // Attaches only to a valid surface; before that, the surfaceCreated callback retries.
        if (player != null && surfaceView != null && surfaceView.getHolder().getSurface() != null
                && surfaceView.getHolder().getSurface().isValid()) {
            player.setDisplay(surfaceView.getHolder());
        }
    }

    /**
     * Attaches the display, starts the player, enters playing and then notifies the callback with
     * the title and this view; does nothing when another view owns the player.
     */
    public void onPrepared() {
        MediaPlayer player = ownPlayer();
        if (player == null) {
            return;
        }
        attachDisplay();
        player.start();
        setPlaying();
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
    }

    protected void setPlaying() {
        currentState = CURRENT_STATE_PLAYING;
        startButton.setSelected(true);
        // A video covers the thumb; audio keeps its cover shown.
        if (surfaceContainer != null) {
            thumbImageViewLayout.setVisibility(View.GONE);
        }
        // Removing first keeps a single pending progress task even when playing is entered twice,
        // as when resuming.
        progressHandler.removeCallbacks(progressTask);
        // The first report comes one second after playback starts or resumes.
        progressHandler.postDelayed(progressTask, 1000);
    }

    public void onAutoCompletion() {
        // Completion stops the reports and shows the cover again before notifying the callback.
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        stopProgress();
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(url, title, this);
        }
    }

    public void onBufferingUpdate(int percent) {
        // Stored only; it reaches the listener with the next one-second report.
        bufferPercent = percent;
    }

    public void onError(int what, int extra) {
        Debuger.printfError("play " + url + " error " + what + " " + extra);
        currentState = CURRENT_STATE_ERROR;
        // An error is logged and the state set, but no callback is told.
        stopProgress();
    }

    protected void stopProgress() {
        progressHandler.removeCallbacks(progressTask);
        startButton.setSelected(false);
        // The cover is shown again on every stop: pause, completion, error and release.
        thumbImageViewLayout.setVisibility(View.VISIBLE);
    }

    private void reportProgress() {
        MediaPlayer player = ownPlayer();
        // Returning without reposting ends the loop; setPlaying starts a new one. This is also how
        // the inline view's loop stops once a full-window copy takes the player.
        if (player == null || currentState != CURRENT_STATE_PLAYING) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (progressListener != null) {
            // Percent played uses integer math: position 45000 ms of duration 180000 ms gives
            // 4500000 / 180000 = 25. A duration of zero or less reports 0 instead of dividing by
            // it.
            progressListener.onProgress(duration > 0 ? position * 100 / duration : 0, bufferPercent, position, duration);
        }
        // Reschedules itself every second while the guard above holds.
        progressHandler.postDelayed(progressTask, 1000);
    }

    protected void clickStart() {
        // Playing pauses and paused resumes. Any other state (normal, preparing, complete or
        // error) prepares the item again from the beginning.
        if (currentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        MediaPlayer player = ownPlayer();
        // Only a playing player owned by this view is paused; in any other case nothing changes.
        if (player != null && currentState == CURRENT_STATE_PLAYING) {
            player.pause();
            currentState = CURRENT_STATE_PAUSE;
            stopProgress();
        }
    }

    /** seek: MediaPlayer resumes where it paused either way. */
    public void onVideoResume(boolean seek) {
        MediaPlayer player = ownPlayer();
        // Resumes only from paused and only when this view owns the player.
        if (player != null && currentState == CURRENT_STATE_PAUSE) {
            player.start();
            setPlaying();
        }
    }

    public void release() {
        // Releases the shared player only when this view owns it, so releasing an inline view
        // whose player went to a full-window copy leaves the copy playing.
        if (ownPlayer() != null) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        // The state is reset whether or not a player was released.
        currentState = CURRENT_STATE_NORMAL;
        stopProgress();
    }

    public GSYVideoManager getGSYVideoManager() {
        // Every player view goes through the single manager instance.
        return GSYVideoManager.instance();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public boolean isRotateWithSystem() {
        return rotateWithSystem;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setThumbImageView(View view) {
        thumbImageViewLayout.removeAllViews();
        if (view != null) {
            // The new cover fills the thumb container; null just clears it.
            thumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Walks the chain of base contexts until an Activity is found; returns null when the chain
     * reaches a context that is not a wrapper.
     */
    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The full-window copy of this view while one is shown, else null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        Activity activity = scanForActivity(getContext());
        // Searches the whole activity by the shared id, so it finds a copy made by any player
        // view; callers check smallPlayer where that matters.
        View full = activity == null ? null : activity.findViewById(FULLSCREEN_ID);
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    /**
     * Lays a copy of this view over the activity's content and hands it the playing MediaPlayer;
     * hides the action bar and the status bar as asked, and turns to landscape when lockLand.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        GSYVideoPlayer full;
        try {
            // Uses the subclass's public one-argument Context constructor by reflection; if there
            // is none, the error is logged and null is returned.
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            Debuger.printfError("full window: " + e);
            return null;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        if (statusBar) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Landscape is requested here only when lockLand is set.
        if (lockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The id lets getFullWindowPlayer find this copy later.
        full.setId(FULLSCREEN_ID);
        full.smallPlayer = this;
        // setUp resets the copy to normal; its real state is set below, once the player is handed
        // over.
        full.setUp(url, false, title);
        // The copy shares the same header map and listeners, so they receive events from whichever
        // view is playing.
        full.mapHeadData = mapHeadData;
        full.videoAllCallBack = videoAllCallBack;
        full.lockClickListener = lockClickListener;
        full.progressListener = progressListener;
        full.rotateWithSystem = rotateWithSystem;
        full.lockLand = lockLand;
        if (full.lockButton != null) {
            // The lock button shows on the copy only when needLockFull is set.
            full.lockButton.setVisibility(needLockFull ? View.VISIBLE : View.GONE);
        }
        if (full.fullscreenButton != null) {
            // The copy's full-screen button closes the full window instead of opening another one.
            full.fullscreenButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(v.getContext()));
        }
        // The subclass hook runs after the copy is set up and before it is added to the screen.
        cloneParams(this, full);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The handoff happens only when this view owns the player. The copy becomes the manager's
        // listener, then either starts its progress loop and display, or takes over the paused,
        // completed or other state.
        if (ownPlayer() != null) {
            getGSYVideoManager().setListener(full);
            if (currentState == CURRENT_STATE_PLAYING) {
                full.setPlaying();
                // The display attaches only if the copy's surface already exists; otherwise the
                // copy's surfaceCreated attaches it once the copy is laid out.
                full.attachDisplay();
            } else {
                full.currentState = currentState;
            }
        }
        return full;
    }

    /** Lets a subclass wire its own controls of the full-window copy to this view. */
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
    }

    /** Removes this full-window copy and hands the MediaPlayer back to the inline view. */
    public void clearFullscreenLayout() {
        Activity activity = scanForActivity(getContext());
        ((ViewGroup) getParent()).removeView(this);
        // Stops this copy's progress reports at once instead of at its next tick.
        progressHandler.removeCallbacks(progressTask);
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (activity != null) {
            // Clears the full-screen flag whether or not startWindowFullscreen set it.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GSYVideoPlayer small = smallPlayer;
        // A copy with no inline view has nothing to hand back to, so it stops here after the
        // window changes.
        if (small == null) {
            return;
        }
        // Reverses the handoff in startWindowFullscreen. The inline view's surface already exists,
        // so the display is reattached in both branches.
        if (ownPlayer() != null) {
            getGSYVideoManager().setListener(small);
            if (currentState == CURRENT_STATE_PLAYING) {
                small.setPlaying();
                small.attachDisplay();
            } else {
                small.currentState = currentState;
                small.attachDisplay();
            }
        }
        if (videoAllCallBack != null) {
            // The callback gets the inline view, not this copy.
            videoAllCallBack.onQuitFullscreen(url, title, small);
        }
    }

    /**
     * Turning to landscape opens the full window, turning back closes it and lets orientationUtils
     * follow the sensor again.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        // Landscape opens a copy only if none is shown, so repeated configuration changes do not
        // stack copies.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getFullWindowPlayer() == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (getFullWindowPlayer() != null) {
                // Closing goes through the manager and only happens when a copy is shown.
                GSYVideoManager.backFromWindowFull(activity);
            }
            if (orientationUtils != null) {
                // Sensor rotation is re-enabled after any change that is not to landscape, even
                // when no copy was shown.
                orientationUtils.setEnable(true);
            }
        }
    }
}
