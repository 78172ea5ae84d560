/*
 * A full-screen video player screen. It plays either one URL passed in the singleUrl extra or an
 * item from the shared list held by ConnectionController, and a side drawer lists those items.
 * Playback is driven by mCurrentPosition: nextItem, previousItem and list clicks change it, update
 * the highlighted title in the adapter, and then post a message to mHandler. The handler's
 * callback reads the item at that position, shows its title, takes its first resource value as the
 * URL and restarts the player. A search box filters the drawer list by title. The title overlay
 * appears when playback is prepared or the video is tapped, and a five-second timer hides it
 * again.
 */
package com.sydeza.upnp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydeza.casttv.adapter.DvbIPProgrammeAdapter;
import com.sydeza.casttv.adapter.RecyclerAdapter;
import com.sydeza.casttv.base.BaseKotlinActivity;
import com.sydeza.casttv.client.PlayData;
import com.sydeza.casttv.ui.ActivityIjkPlayerBinding;
import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.casttv.ui.ConnectionController;
import com.sydeza.casttv.ui.RecyclerItemClickListener;
import com.sydeza.upnp.mediabrowser.ContentItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class IjkPlayerActivity extends BaseKotlinActivity<ActivityIjkPlayerBinding> implements IMediaPlayer.OnErrorListener, CuVideoView.adjustItemListener, VideoStd.PreparedListener, RecyclerItemClickListener<ContentItem, DvbIPProgrammeAdapter.ProgrammeViewHolder> {
    public static final Companion Companion;
    /**
     * Message code sent to mHandler; its callback ignores the message's what value, so any code
     * would start the same reload.
     */
    public static final int ADJUST_ITEM = 0;
    /**
     * Intent extra key for single-URL mode; initData and Companion use the same string literally.
     */
    public static final String SINGLE_URL = "singleUrl";
    /**
     * Bound to the main looper, so the playback reload in its callback always runs on the UI
     * thread, whatever thread sent the message.
     */
    private final Handler mHandler;
    private DvbIPProgrammeAdapter mAdapter;
    private ContentItem mContentItem;
    private Timer mControlViewTimer;
    /**
     * Index into ConnectionController's item list for the item being played; it is meaningful only
     * when mSingle is false.
     */
    private int mCurrentPosition;
    private DismissControlViewTimerTask mDismissControlViewTimerTask;
    private String mPlayUrl;
    /**
     * True when the activity was started with a non-empty singleUrl extra; it is passed to the
     * player on every setUp.
     */
    private boolean mSingle;

    static {
        Companion = new Companion(null);
    }

    public IjkPlayerActivity() {
        super();
        // Any message (re)starts playback of the item at mCurrentPosition.
        mHandler = new Handler(Looper.getMainLooper(), message -> {
            Intrinsics.checkNotNullParameter(message, "it");
            this.getBinding().videoPlayer.reset();
            // Requires the shared list to still hold an element at mCurrentPosition; otherwise get
            // throws.
            this.mContentItem = (ContentItem) ConnectionController.getInstance().getItems().get(this.mCurrentPosition);
            final TextView titleView = this.getBinding().titleView;
            final ContentItem contentItem = this.mContentItem;
            DIDLObject item;
            String title;
            if (contentItem != null && (item = contentItem.getItem()) != null) {
                title = item.getTitle();
            } else {
                title = null;
            }
            titleView.setText(title);
            final ContentItem currentItem = this.mContentItem;
            // A null list entry throws here, even though the title lookup above tolerated one.
            Intrinsics.checkNotNull(currentItem);
            final DIDLObject didlObject = currentItem.getItem();
            // The URL stays null when the item has no DIDL object or no first resource, and setUp
            // then receives null.
            String playUrl = null;
            if (didlObject != null) {
                final Res firstResource = didlObject.getFirstResource();
                if (firstResource != null) {
                    playUrl = firstResource.getValue();
                }
            }
            this.mPlayUrl = playUrl;
            this.getBinding().videoPlayer.setUp(this.mPlayUrl, "", 0, MediaIjkplayer.class, this.mSingle);
            this.getBinding().videoPlayer.startVideo();
            // Returning false leaves the message unmarked as handled, so Handler.handleMessage
            // also runs, and on a plain Handler that does nothing.
            return false;
        });
    }

    /**
     * A cancelled Timer cannot schedule again, which is why startDismissControlViewTimer always
     * creates a fresh Timer and task after calling this.
     */
    private final void cancelDismissControlViewTimer() {
        if (this.mControlViewTimer != null) {
            this.mControlViewTimer.cancel();
        }
        if (this.mDismissControlViewTimerTask != null) {
            this.mDismissControlViewTimerTask.cancel();
        }
    }

    @SuppressLint(value = {"RtlHardcoded"})
    private final void dismissControlView() {
        // The timer task runs on the Timer's own thread, so the view change is posted to the UI
        // thread instead of touching the view directly.
        this.getBinding().videoPlayer.post(() -> this.getBinding().titleView.setVisibility(View.INVISIBLE));
    }

    /**
     * Sends the current URL as a one-element list of PlayData with type 2 and a fixed name through
     * AppUtils.sendPlayData.
     */
    private final void postPlayUrl() {
        final PlayData playData = new PlayData();
        playData.mType = 2;
        playData.mName = "MC_DVB2IP";
        playData.mUrl = this.mPlayUrl;
        final PlayData[] playDatas = new PlayData[]{playData};
        AppUtils.sendPlayData(Arrays.asList(playDatas), this, true);
    }

    private final void searchAction() {
        // The input is trimmed first, so " news " searches for "news".
        final CharSequence query = StringsKt.trim(String.valueOf(this.getBinding().searchInput.getText()));
        final ArrayList matches = new ArrayList();
        for (final ContentItem contentItem : (List<ContentItem>) ConnectionController.getInstance().getItems()) {
            final DIDLObject didlObject = contentItem.getItem();
            if (didlObject == null) {
                continue;
            }
            String title = didlObject.getTitle();
            // The match ignores case, so "news" finds "Evening News"; items with no DIDL object or
            // no title never match.
            if (title == null || !StringsKt.contains(title, query, true)) {
                continue;
            }

            matches.add(contentItem);
        }

        // An empty query shows the full shared list instead of the collected matches.
        if (query.length() <= 0) {
            final RecyclerAdapter adapter = this.mAdapter;
            if (adapter == null) {
                return;
            }

            adapter.setData(ConnectionController.getInstance().getItems());
            return;
        }

        final RecyclerAdapter adapter = this.mAdapter;
        if (adapter == null) {
            return;
        }

        adapter.setData(matches);
    }

    /**
     * Each call restarts the countdown, so repeated taps keep the title visible for five seconds
     * after the last one.
     */
    private final void startDismissControlViewTimer() {
        this.cancelDismissControlViewTimer();
        this.mControlViewTimer = new Timer();
        this.mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        if (this.mControlViewTimer != null) {
            // 5000 ms, after which DismissControlViewTimerTask hides the title view.
            this.mControlViewTimer.schedule(this.mDismissControlViewTimerTask, 5000L);
        }
    }

    public final Handler getMHandler() {
        return this.mHandler;
    }

    @Override  // com.sydeza.casttv.base.BaseKotlinActivity
    public void initData() {
        this.getBinding().drawerLayout.setScrimColor(Color.TRANSPARENT);
        Intent intent = this.getIntent();
        // A missing intent is treated like a missing extra.
        String singleUrl = intent != null ? intent.getStringExtra("singleUrl") : null;
        this.mPlayUrl = singleUrl;
        boolean single = true;
        // TextUtils.isEmpty is true for both null and "", so either one selects list mode.
        if (TextUtils.isEmpty(singleUrl)) {
            single = false;
        }

        this.mSingle = single;
        if (!this.mSingle) {
            // In list mode the starting item comes from the controller's current position, and its
            // first resource overrides mPlayUrl.
            this.mCurrentPosition = ConnectionController.getInstance().getCurrentPosition();
            this.mContentItem = (ContentItem) ConnectionController.getInstance().getItems().get(this.mCurrentPosition);
            final TextView titleView = this.getBinding().titleView;
            final ContentItem mContentItem = this.mContentItem;
            DIDLObject item;
            String title;
            if (mContentItem != null && (item = mContentItem.getItem()) != null) {
                title = item.getTitle();
            } else {
                title = null;
            }
            titleView.setText(title);
            final ContentItem currentItem = this.mContentItem;
            Intrinsics.checkNotNull(currentItem);
            final DIDLObject didlObject = currentItem.getItem();
            Res firstResource;
            String playUrl;
            if (didlObject != null && (firstResource = didlObject.getFirstResource()) != null) {
                playUrl = firstResource.getValue();
            } else {
                playUrl = null;
            }
            this.mPlayUrl = playUrl;
        }

        // In single mode mPlayUrl is still the extra's value, because the list branch above was
        // skipped.
        this.getBinding().videoPlayer.setUp(this.mPlayUrl, "", 0, MediaIjkplayer.class, this.mSingle);
        this.getBinding().videoPlayer.startVideo();
        this.getBinding().videoPlayer.setVideoClickListener(() -> {
            this.getBinding().titleView.setVisibility(View.VISIBLE);
            this.startDismissControlViewTimer();
            // Clearing the search text fires the TextWatcher, and searchAction with an empty query
            // restores the full list before the drawer opens.
            this.getBinding().searchInput.setText("");
            this.getBinding().drawerLayout.openDrawer(Gravity.LEFT);
        });
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.getBinding().recyclerView.setLayoutManager(manager);
        this.mAdapter = new DvbIPProgrammeAdapter(this);
        this.getBinding().recyclerView.setAdapter(this.mAdapter);
        final RecyclerAdapter clickAdapter = this.mAdapter;
        if (clickAdapter != null) {
            clickAdapter.setRecyclerItemClickListener(this);
        }

        final RecyclerAdapter dataAdapter = this.mAdapter;
        if (dataAdapter != null) {
            dataAdapter.setData(ConnectionController.getInstance().getItems());
        }

        final DvbIPProgrammeAdapter programmeAdapter = this.mAdapter;
        // The highlight is set only in list mode, where mCurrentPosition refers to a real list
        // entry.
        if (programmeAdapter != null && !this.mSingle) {
            final DIDLObject selected = ((ContentItem) ConnectionController.getInstance().getItems().get(this.mCurrentPosition)).getItem();
            programmeAdapter.setSelectedTitle(String.valueOf((selected != null) ? selected.getTitle() : null));
        }

        // Every edit refilters the drawer list through searchAction.
        this.getBinding().searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                IjkPlayerActivity.this.searchAction();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override  // com.sydeza.casttv.base.BaseKotlinActivity
    public void initView() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getBinding().videoPlayer.setOnPreparedListener(this);
        this.getBinding().videoPlayer.setAdjustItemListener(this);
    }

    @Override  // CuVideoView.adjustItemListener
    public void nextItem() {
        // The position wraps forward: with 5 items, position 4 becomes 0, and any other position
        // advances by one.
        if (this.mCurrentPosition != ConnectionController.getInstance().getItems().size() - 1) {
            ++this.mCurrentPosition;
        } else {
            this.mCurrentPosition = 0;
        }

        final DvbIPProgrammeAdapter mAdapter = this.mAdapter;
        if (mAdapter != null) {
            final DIDLObject item = ((ContentItem) ConnectionController.getInstance().getItems().get(this.mCurrentPosition)).getItem();
            mAdapter.setSelectedTitle(String.valueOf((item != null) ? item.getTitle() : null));
        }

        // The handler callback then loads and starts the item at the new position.
        this.mHandler.sendEmptyMessage(ADJUST_ITEM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no reload touches the views
        // after the activity is destroyed.
        this.mHandler.removeCallbacksAndMessages(null);
        this.cancelDismissControlViewTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all player instances whenever the activity leaves the foreground.
        CuVideoView.resetAllVideos();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override  // RecyclerItemClickListener
    public void onItemClick(int position, ContentItem item, int resId, DvbIPProgrammeAdapter.ProgrammeViewHolder holder) {
        DIDLObject clicked;
        String clickedTitle;
        if (item == null || (clicked = item.getItem()) == null) {
            clickedTitle = null;
        } else {
            clickedTitle = clicked.getTitle();
        }
        final int size = ConnectionController.getInstance().getItems().size();
        int index;
        // The loop does not stop at the first match, so the last item with an equal title wins;
        // for titles A, B, A, clicking A selects index 2. With no match the position stays
        // unchanged.
        for (index = 0; index < size; ++index) {
            DIDLObject candidate = ((ContentItem) ConnectionController.getInstance().getItems().get(index)).getItem();
            String title = candidate != null ? candidate.getTitle() : null;
            if (Intrinsics.areEqual(clickedTitle, title)) {
                this.mCurrentPosition = index;
            }
        }

        // The reload is posted to mHandler, so it runs after this method returns.
        this.mHandler.sendEmptyMessage(ADJUST_ITEM);
        this.getBinding().drawerLayout.closeDrawer(Gravity.LEFT);
        final DvbIPProgrammeAdapter mAdapter = this.mAdapter;
        if (mAdapter != null) {
            // Throws if item is null, even though the title lookup above tolerated null.
            Intrinsics.checkNotNull(item);
            final DIDLObject selected = item.getItem();
            mAdapter.setSelectedTitle(String.valueOf(selected != null ? selected.getTitle() : null));
        }

    }

    @Override  // VideoStd.PreparedListener
    public void prepared() {
        this.getBinding().titleView.setVisibility(View.VISIBLE);
        // The title is shown when playback is prepared and hidden five seconds later.
        this.startDismissControlViewTimer();
    }

    @Override  // CuVideoView.adjustItemListener
    public void previousItem() {
        // The position wraps backward: position 0 moves to the last index, size minus 1.
        if (this.mCurrentPosition != 0) {
            --this.mCurrentPosition;
        } else {
            this.mCurrentPosition = ConnectionController.getInstance().getItems().size() - 1;
        }

        final DvbIPProgrammeAdapter mAdapter = this.mAdapter;
        if (mAdapter != null) {
            final DIDLObject item = ((ContentItem) ConnectionController.getInstance().getItems().get(this.mCurrentPosition)).getItem();
            mAdapter.setSelectedTitle(String.valueOf((item != null) ? item.getTitle() : null));
        }

        this.mHandler.sendEmptyMessage(ADJUST_ITEM);
    }

    @Override
    public ActivityIjkPlayerBinding createBinding() {
        final ActivityIjkPlayerBinding binding = ActivityIjkPlayerBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    /**
     * Scheduled by startDismissControlViewTimer, it runs once on the Timer thread after the delay.
     */
    public final class DismissControlViewTimerTask extends TimerTask {
        @Override  // java.util.TimerTask
        public void run() {
            IjkPlayerActivity.this.dismissControlView();
        }
    }

    public static void newSingleInstance(Context mContext, String playUrl) {
        Companion.newSingleInstance(mContext, playUrl);
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker dc) {
            this();
        }

        /**
         * The extra is added only for a non-empty URL; with none, the activity starts in list mode
         * from the controller's current position.
         */
        public final void newSingleInstance(Context mContext, String playUrl) {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            final Intent intent = new Intent(mContext, IjkPlayerActivity.class);
            if (playUrl != null && playUrl.length() > 0) {
                intent.putExtra("singleUrl", playUrl);
            }
            mContext.startActivity(intent);
        }
    }
}
