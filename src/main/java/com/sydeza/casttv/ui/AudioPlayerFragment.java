/*
 * Plays audio in an embedded player in one of two modes and can cast the current item to another
 * device. If the arguments hold a DlnaSingleMedia, that one title and URL play and previous/next
 * are disabled. Otherwise the fragment plays from the local media list and index held by
 * ConnectionController, and next/previous wrap around the list. initData loads everything,
 * configures the player and starts playback, and playAt repeats the load on each track change.
 * Casting uses castSingleMedia when the current file has no Uri and castPlaylistItem when it has
 * one, on a tap or automatically when the persisted autoCast flag is on.
 */
package com.sydeza.casttv.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.sydeza.casttv.client.DlnaSingleMedia;
import com.sydeza.casttv.client.PlayData;
import com.sydeza.casttv.utils.media.MediaFile;
import com.sydeza.videoplayer.builder.GSYVideoOptionBuilder;
import com.sydeza.videoplayer.listener.GSYSampleCallBack;
import com.sydeza.videoplayer.utils.Debuger;
import com.sydeza.videoplayer.utils.OrientationUtils;
import com.sydeza.videoplayer.video.base.GSYVideoPlayer;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AudioPlayerFragment extends BaseFragment<FragmentAudioPlayerBinding> {

    public static final Companion Companion = new Companion(null);

    /**
     * Non-null selects single-media mode; it is read from the arguments in initData, and it also
     * disables the track buttons in bindViews and the auto-advance in the handler.
     */
    private DlnaSingleMedia mediaData;

    /**
     * Created disabled in initData and enabled in onPrepared; the lock listener toggles it after
     * that.
     */
    private OrientationUtils orientationUtils;

    private final Handler handler;

    private String title = "";

    /**
     * Set to the file's Uri as a string, or to its path when there is no Uri; it is null when the
     * playlist is empty.
     */
    private String url = "";
    /**
     * prepared and paused together gate onConfigurationChanged: forwarding happens only after
     * onPrepared and while the fragment is resumed.
     */
    private boolean prepared;
    private boolean paused;

    private MediaFile currentFile;

    /**
     * Holds MediaFile items; it stays empty unless initData finds a controller list, and an empty
     * list makes next and previous do nothing.
     */
    private ArrayList mediaFiles = new ArrayList();
    /**
     * Taken from the controller's current position and moved by next/previous; castPlaylistItem
     * reads the item at this index.
     */
    private int currentIndex;
    /**
     * Mirrors the audioAutoCast MMKV value; when true, each new track is cast as soon as it starts
     * playing.
     */
    private boolean autoCast;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The media is stored under the mediaData key, which initData reads back to choose
         * single-media mode.
         */
        public final AudioPlayerFragment newInstance(DlnaSingleMedia media) {
            Intrinsics.checkNotNullParameter(media, "media");
            AudioPlayerFragment audioPlayerFragment = new AudioPlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("mediaData", media);
            audioPlayerFragment.setArguments(bundle);
            return audioPlayerFragment;
        }

    }

    public AudioPlayerFragment() {
        final AudioPlayerFragment audioPlayerFragment = this;
        // The only message is sent on playback completion, and it presses Next. Auto-advance
        // therefore uses the same wrap-around as a tap; a single item has no list and stops.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Playback finished: move on to the next track
                if (audioPlayerFragment.mediaData == null) {
                    audioPlayerFragment.getBinding().audioPlayer.getMNextImage().performClick();
                }
                return false;
            }
        });
    }

    /**
     * Loads mediaFiles[index] into currentFile, url, title and the labels, then restarts the
     * player with the new url. Callers set currentIndex to the same index first, so
     * castPlaylistItem casts this item.
     */
    private final void playAt(int index) {
        this.currentFile = (MediaFile) this.mediaFiles.get(index);
        // Example: a file with a content Uri plays from that Uri's string form; a file with a null
        // Uri plays from its path.
        this.url = this.currentFile == null ? null : this.currentFile.getUri() == null ? this.currentFile.getPath() : String.valueOf(this.currentFile.getUri());
        this.title = this.currentFile == null ? null : this.currentFile.getName();
        getBinding().title.setText(this.title);
        getBinding().artist.setText(this.currentFile != null ? this.currentFile.getArtist() : null);
        getBinding().audioPlayer.setUp(this.url, false, this.title);
        getBinding().audioPlayer.startPlayLogic();
        if (this.autoCast) {
            // Same choice as onCastClicked: with no Uri the current url is cast directly,
            // otherwise the file goes through castPlaylistItem.
            if ((this.currentFile == null ? null : this.currentFile.getUri()) == null) {
                castSingleMedia();
            } else {
                castPlaylistItem();
            }
        }
    }

    private final void hideTitleAndBack() {
        getBinding().audioPlayer.getTitleTextView().setVisibility(View.GONE);
        getBinding().audioPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * Sends a one-item list holding the current title and url with type 3.
     */
    private final void castSingleMedia() {
        PlayData playData = new PlayData();
        playData.mType = 3;
        playData.mName = this.title;
        playData.mUrl = this.url;
        AppUtils.sendPlayData(CollectionsKt.listOf(new PlayData[]{playData}), getHostActivity(), true);
    }

    /**
     * Casts the item at currentIndex through a URL built from this device's IP address, the
     * configured port, type 3 and the file path. A CastEvent with the file's Uri and size is
     * sent before the cast starts.
     */
    private final void castPlaylistItem() {
        // Reached only when currentFile has a Uri, which needs a non-empty list, so currentIndex
        // points at a real item.
        Object item = this.mediaFiles.get(this.currentIndex);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        MediaFile mediaFile = (MediaFile) item;
        PlayData playData = new PlayData();
        playData.mName = mediaFile.getName();
        playData.mType = 3;
        // mType is set first because it is part of the built URL.
        playData.mUrl = StorageFileHelper.buildUrl(AppUtils.getLocalIpAddress(getHostActivity()), ServerConfig.getPort(), playData.mType, mediaFile.getPath());
        ConnectionController.getInstance().post(new CastEvent(false, mediaFile.getUri(), mediaFile.getSize()));
        AppUtils.sendPlayData(CollectionsKt.listOf(new PlayData[]{playData}), getHostActivity(), true);
    }

    @Override
    public void bindViews() {
        // Shows whatever title and currentFile hold at this point; playAt refreshes both labels on
        // every track change.
        getBinding().title.setText(this.title);
        getBinding().artist.setText(this.currentFile != null ? this.currentFile.getArtist() : null);
        // Single-media mode has no list to step through, so both track buttons are disabled.
        if (this.mediaData != null) {
            getBinding().audioPlayer.getMNextImage().setEnabled(false);
            getBinding().audioPlayer.getMPreviousImage().setEnabled(false);
        }
        getBinding().audioPlayer.getMNextImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNext(AudioPlayerFragment.this, view);
            }
        });
        getBinding().audioPlayer.getMPreviousImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPrevious(AudioPlayerFragment.this, view);
            }
        });
        getBinding().audioPlayer.getMCastImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCastClicked(AudioPlayerFragment.this, view);
            }
        });
        getBinding().audioPlayer.getMAutoImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAutoCastClicked(AudioPlayerFragment.this, view);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Skips forwarding before the first onPrepared, and after onPause until onResume clears
        // paused.
        if (!this.prepared || this.paused) {
            return;
        }
        getBinding().audioPlayer.onConfigurationChanged(getHostActivity(), newConfig, this.orientationUtils, true, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The active player is released here whether or not onPrepared has run.
        if (getActivePlayer() != null) {
            GSYVideoPlayer activePlayer = getActivePlayer();
            Intrinsics.checkNotNull(activePlayer);
            activePlayer.release();
        }
        if (this.orientationUtils != null) {
            OrientationUtils orientationUtils = this.orientationUtils;
            Intrinsics.checkNotNull(orientationUtils);
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        GSYVideoPlayer activePlayer = getActivePlayer();
        if (activePlayer != null) {
            activePlayer.onVideoPause();
        }
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        GSYVideoPlayer activePlayer = getActivePlayer();
        if (activePlayer != null) {
            activePlayer.onVideoResume(false);
        }
        super.onResume();
        this.paused = false;
    }

    private final GSYVideoPlayer getActivePlayer() {
        // Prefers the full-window player when one exists, so pause, resume and release go to it
        // rather than to the inline view.
        return getBinding().audioPlayer.getFullWindowPlayer() != null ? getBinding().audioPlayer.getFullWindowPlayer() : getBinding().audioPlayer;
    }

    @Override
    public void initData() {
        // Defaults to false when the key was never stored.
        this.autoCast = MMKV.defaultMMKV().decodeBool("audioAutoCast", false);
        getBinding().audioPlayer.getMAutoImage().setSelected(this.autoCast);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // On API 33 and later the class-typed getParcelable is used; older releases use the
            // untyped one.
            if (AppUtils.isSdkAtLeast(33)) {
                this.mediaData = arguments.getParcelable("mediaData", DlnaSingleMedia.class);
            } else {
                this.mediaData = arguments.getParcelable("mediaData");
            }
        }
        if (this.mediaData != null) {
            DlnaSingleMedia dlnaSingleMedia = this.mediaData;
            this.title = dlnaSingleMedia == null ? null : dlnaSingleMedia.getTitle();
            DlnaSingleMedia dlnaSingleMedia2 = this.mediaData;
            this.url = dlnaSingleMedia2 != null ? dlnaSingleMedia2.getUrl() : null;
        } else {
            // Playlist mode: the controller's position becomes the starting index.
            this.currentIndex = ConnectionController.getInstance().getCurrentPosition();
            if (ConnectionController.getInstance().getLocalMedias() != null) {
                ArrayList mediaFiles = ConnectionController.getInstance().getLocalMedias();
                Intrinsics.checkNotNullExpressionValue(mediaFiles, "getLocalMedias(...)");
                this.mediaFiles = mediaFiles;
            }
            // With an empty list currentFile stays null, so url and title are set to null.
            if (this.mediaFiles.size() > 0) {
                this.currentFile = (MediaFile) this.mediaFiles.get(this.currentIndex);
            }
            this.url = this.currentFile == null ? null : this.currentFile.getUri() == null ? this.currentFile.getPath() : String.valueOf(this.currentFile.getUri());
            this.title = this.currentFile == null ? null : this.currentFile.getName();
        }
        hideTitleAndBack();
        // Disabled until onPrepared, so orientation changes are ignored before playback is ready.
        this.orientationUtils = new OrientationUtils(getHostActivity(), getBinding().audioPlayer);
        OrientationUtils orientationUtils = this.orientationUtils;
        orientationUtils.setEnable(false);
        getBinding().audioPlayer.loadCover(this.url, ResourceIds2.splash);
        // Header map passed to the player along with the url.
        HashMap map = new HashMap();
        map.put("ee", "33");
        map.put("allowCrossProtocolRedirects", "true");
        // Turns touch gestures on, automatic rotation and landscape lock off, and the full-screen
        // lock on, with no caching; build applies these settings to audioPlayer before playback
        // starts below.
        new GSYVideoOptionBuilder().setIsTouchWiget(true).setRotateViewAuto(false).setLockLand(false).setAutoFullWithSize(false).setShowFullAnimation(false).setNeedLockFull(true).setUrl(this.url).setMapHeadData(map).setCacheWithPlay(false).setVideoTitle(this.title).setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                Intrinsics.checkNotNullParameter(objects, "objects");
                super.onAutoComplete(url, new Object[]{objects});
                // Completion is handed to the main-thread handler, which advances to the next
                // track in playlist mode.
                AudioPlayerFragment.this.handler.sendEmptyMessage(0);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                Intrinsics.checkNotNullParameter(objects, "objects");
                super.onPrepared(url, new Object[]{objects});
                OrientationUtils orientationUtils2 = AudioPlayerFragment.this.orientationUtils;
                Intrinsics.checkNotNull(orientationUtils2);
                // Orientation tracking now follows the player's isRotateWithSystem setting.
                orientationUtils2.setEnable(AudioPlayerFragment.this.getBinding().audioPlayer.isRotateWithSystem());
                // Enables forwarding in onConfigurationChanged.
                AudioPlayerFragment.this.prepared = true;
                AudioPlayerFragment.this.getBinding().audioPlayer.getGSYVideoManager().getPlayer();
            }
        }).setLockClickListener((view, locked) -> onLockClicked(this, view, locked))
                .setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> onProgress(progress, secProgress, currentPosition, duration))
                .build(getBinding().audioPlayer);
        getBinding().audioPlayer.startPlayLogic();
        // The first track is cast under the same rule that playAt uses for later tracks.
        if (this.autoCast) {
            if ((this.currentFile == null ? null : this.currentFile.getUri()) == null) {
                castSingleMedia();
            } else {
                castPlaylistItem();
            }
        }
    }

    /**
     * Steps forward, wrapping from the last item to the first: with 3 files, index 2 goes to 0.
     */
    private final void playNext(AudioPlayerFragment fragment, View view) {
        if (fragment.mediaFiles.isEmpty()) {
            return;
        }
        if (fragment.currentIndex < fragment.mediaFiles.size() - 1) {
            fragment.currentIndex++;
        } else {
            fragment.currentIndex = 0;
        }
        fragment.playAt(fragment.currentIndex);
    }

    /**
     * Steps back, wrapping from the first item to the last: with 3 files, index 0 goes to 2.
     */
    private final void playPrevious(AudioPlayerFragment fragment, View view) {
        if (fragment.mediaFiles.isEmpty()) {
            return;
        }
        int index = fragment.currentIndex;
        if (index >= 1) {
            fragment.currentIndex = index - 1;
        } else {
            fragment.currentIndex = fragment.mediaFiles.size() - 1;
        }
        fragment.playAt(fragment.currentIndex);
    }

    /**
     * A manual cast of the current item, whatever the autoCast flag holds.
     */
    private final void onCastClicked(AudioPlayerFragment fragment, View view) {
        MediaFile mediaFile = fragment.currentFile;
        if ((mediaFile == null ? null : mediaFile.getUri()) == null) {
            fragment.castSingleMedia();
        } else {
            fragment.castPlaylistItem();
        }
    }

    /**
     * The icon and the stored value both take the negated flag before the field itself flips, so
     * all three agree afterwards.
     */
    private final void onAutoCastClicked(AudioPlayerFragment fragment, View view) {
        fragment.getBinding().audioPlayer.getMAutoImage().setSelected(!fragment.autoCast);
        MMKV.defaultMMKV().encode("audioAutoCast", !fragment.autoCast);
        fragment.autoCast = !fragment.autoCast;
    }

    /**
     * While locked, orientation tracking is off. Unlocking turns it back on.
     */
    private final void onLockClicked(AudioPlayerFragment fragment, View view, boolean locked) {
        if (fragment.orientationUtils != null) {
            OrientationUtils orientationUtils = fragment.orientationUtils;
            Intrinsics.checkNotNull(orientationUtils);
            orientationUtils.setEnable(!locked);
        }
    }

    /**
     * Logs each progress update through Debuger; nothing else here uses these values.
     */
    private final void onProgress(long progress, long secProgress, long currentPosition, long duration) {
        Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
    }
}
