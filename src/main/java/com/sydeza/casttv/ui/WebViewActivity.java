/*
 * Hosts an in-app browser that loads pages in an AgentWeb WebView, runs asset scripts on them to
 * find playable media, and hands what it finds to a bound player service for casting. Page
 * callbacks, WebView touches and a self-repeating poll inject scripts whose results come back
 * through the parse_video_url JavaScript bridge. parseVideoInfo turns those results into a
 * VideoItem list or into channel links, and the bridge-side code reaches the UI only through
 * uiHandler message codes 1 to 9. The seek bar, the play-state button and EventBus playback events
 * reach the player through playerService, which is set only while the ControllerService binding is
 * connected. Realm is opened lazily to store collect and history records and is closed in
 * onDestroy.
 */
package com.sydeza.casttv.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.sydeza.casttv.ui.TypeToken;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.sydeza.casttv.MyApplication;
import com.sydeza.casttv.R;
import com.sydeza.casttv.base.BaseActivity;
import com.sydeza.casttv.client.PlayData;
import com.sydeza.casttv.client.gsonmodel.WebVideoModel;
import com.sydeza.casttv.communication.ControllerService;
import com.sydeza.casttv.communication.Webp2JpgService;
import com.sydeza.casttv.communication.YTBServerService;
import com.sydeza.casttv.ui.customize.BottomToolbarView;
import com.sydeza.casttv.ui.customize.WebCastLayout;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for clicks from the search, clear and play-state views and the cast layout, and for
 * touches on the WebView itself so that a finished tap can run the touch script.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Holds the last URL reported by the web client callbacks or by a picker result. It tags
     * VideoItems and Realm records and decides which channel link the webMetube item opens.
     */
    private String currentUrl;
    private EditText searchInput;
    private AgentWeb agentWeb;
    private Toolbar toolbar;
    /**
     * Comes from the launching intent's websiteUrl extra. The webHome item reloads it, and every
     * Realm record stores it as its start URL.
     */
    private String startUrl;
    private String parsedVideoUrl;
    /**
     * Comes from the websiteFilter extra. While it is true, shouldInterceptRequest checks each
     * request against R.array.white_list. The search button sets it back to false after a manual
     * navigation.
     */
    private boolean filterEnabled;
    private WebCastLayout castLayout;
    private Gson gsonHelper;
    private Type videoListType;
    /**
     * Set when history reaches the YouTube subscriptions feed and cleared once the channels feed
     * has been reloaded a single time.
     */
    private boolean redirectToChannels;
    private ActivityResultLauncher<Intent> pickerLauncher;
    private CoordinatorLayout rootLayout;
    private BottomNavigationView bottomNav;
    private String pageTitle;
    private BottomToolbarView bottomToolbar;
    private PopupWindow toolbarPopup;
    private IPlayerService playerService;
    private ServiceConnection controllerConnection;
    private CastPopup castPopup;
    /**
     * Starts as the same Android string that updateUserAgent uses as its fallback, then is
     * overwritten on each updateUserAgent call.
     */
    private String userAgent = "Mozilla/5.0 (Linux; Android 10; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Mobile Safari/537.36";
    /**
     * Channel link taken from a "chan" model or from the first PLAYLIST entry. The webMetube item
     * and message 9 open it in ChannelDialog with mode 0.
     */
    private String channelUrl = "";
    private Realm realm;
    /**
     * Read from the MMKV key youtube_channels in initView and again after every picker result,
     * then passed to isSourceSupported as its modelName argument.
     */
    private int youtubeChannelCount;
    private TextView searchButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView statusButton;
    private SeekBar progressBar;
    /**
     * Duration from the last PlaybackState. The seek bar listener scales it by the bar's 0 to 100
     * progress, so it stays 0 until the first update arrives.
     */
    private long durationMs;
    /**
     * Script texts read once from the assets js.bin, jp.bin and jsb.bin. They are inlined as the
     * argument of parseIVIVideoUrl in javascript: URLs by the poll, by touches and by YouTube
     * parse events.
     */
    private String pollScript;
    private String touchScript;
    private String ytbScript;
    private List<WebVideoModel> videoModels;
    private ArrayList<VideoItem> videoItemList;
    private VideoItem currentItem;
    /**
     * The list that onVideoCastClick sends to the player. parseVideoInfo or LocalStreamTask
     * replaces it whole, and message 6 with true then marks video casting as available.
     */
    private List<VideoItem> videoItems;
    private ServiceConnection youtubeConnection;
    private WebVideoModel currentModel;
    /**
     * True while the page was opened through the "Youtube Subscription" sentinel. Message 9 clears
     * it after showing the channel dialog, so that dialog appears only once.
     */
    private boolean subscriptionPage;
    /**
     * Chooses which file the image cast sends: webPic.jpg when true, downPic.jpg when false. The
     * bridge's download callback sets it.
     */
    private boolean webpSaved;
    private String tiktokUserUrl = "";

    /**
     * Main-looper handler that serialises every UI change requested from bridge threads, EventBus
     * handlers and listeners. msg.what selects the action and msg.obj carries its Boolean, Long or
     * PlaybackState argument.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Runs one poll, and pollVideoUrl queues the next one, so a single code 1 message
                // keeps the poll going every 2000 ms.
                case 1:
                    pollVideoUrl();
                    break;
                // msg.obj is the target position in milliseconds as a Long. A message without obj,
                // or a moment with no bound service, does nothing.
                case 2:
                    try {
                        if (playerService != null && msg.obj != null) {
                            playerService.seek((Long) msg.obj);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // The Boolean is the play-state button's new selected state: true pauses
                        // the player and false plays it.
                        boolean isPlaying = (boolean) msg.obj;
                        if (isPlaying) {
                            if (playerService != null) {
                                playerService.pause();
                            }
                        } else {
                            if (playerService != null) {
                                playerService.play();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // Resets both time labels and the bar to zero. setUpStatus sends this for
                    // player states 5 and 6.
                    currentTimeText.setText(CommonUtils.formatTime(0));
                    totalTimeText.setText(CommonUtils.formatTime(0));
                    progressBar.setProgress(0);
                    break;
                case 5:
                    PlaybackState info = (PlaybackState) msg.obj;

                    // Drops updates that are older than the last applied one. For example, with a
                    // stored timestamp of 1000, an update stamped 900 is ignored and one stamped
                    // 1000 or later is applied and stored.
                    if (PlaybackProgress.getInstance().getTimestamp() <= info.getTimestamp()) {
                        updateProgress(info);
                        PlaybackProgress.getInstance().setTimestamp(info.getTimestamp());
                    }
                    break;
                case 6:
                    // Marks video casting as available or not on the cast layout and calls e or g
                    // on the webMenu nav item to match.
                    boolean visible = (boolean) msg.obj;
                    if (castLayout != null) {
                        castLayout.setVideoCastSelected(visible);
                    }
                    if (visible) {
                        bottomNav.e(R.id.webMenu);
                    } else {
                        bottomNav.g(R.id.webMenu);
                    }
                    break;
                case 7:
                    // Marks image casting as available or not. Page navigations and touches send
                    // false, while a successful download or conversion sends true.
                    boolean youtube = (boolean) msg.obj;
                    if (castLayout != null) {
                        castLayout.setImageCastSelected(youtube);
                    }
                    break;
                case 8:
                    // Sent once a channel, playlist or user link has been stored; calls e on the
                    // webMetube nav item.
                    bottomNav.e(R.id.webMetube);
                    break;
                case 9:
                    // Shows the channel dialog only while the activity is in the foreground and
                    // the page came from the subscription sentinel, then clears the flag so later
                    // parses do not reopen it.
                    if (subscriptionPage && isForeground) {
                        ChannelDialog.newInstance(channelUrl, 0).show(getSupportFragmentManager(), "");
                        subscriptionPage = false;
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void bindListeners() {
        searchButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        findViewById(R.id.web_search_clear).setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 根据拖动进度更新时间显示
                long currentTime = (long) (durationMs * (progress / 100.0f));
                // For example, with durationMs 200000 and progress 25, the label shows 200000 ×
                // 0.25 = 50000 ms. The player itself is not sought until the drag ends.
                currentTimeText.setText(CommonUtils.formatTime(currentTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始拖动时的逻辑
                try {
                    if (playerService != null) {
                        // Holds the player while the thumb is being dragged; onStopTrackingTouch
                        // releases the hold after it has queued the seek.
                        playerService.setTouchHold(true);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The multiplication happens before the integer division: progress 25 with
                // durationMs 200000 gives 5000000 / 100 = 50000 ms.
                long seekTime = (progress * durationMs) / 100;

                if (uiHandler != null) {
                    Message message = uiHandler.obtainMessage();
                    message.what = 2;
                    message.obj = seekTime;
                    uiHandler.sendMessage(message);
                    // This second message has no obj, so the null check in case 2 makes it do
                    // nothing; only the first message carries the seek position.
                    uiHandler.sendEmptyMessage(2);
                }
                // 停止拖动时的逻辑
                try {
                    if (playerService != null) {
                        playerService.setTouchHold(false);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        // Lets the keyboard's Go action run the same path as tapping the search button.
        searchInput.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_GO) {
                searchButton.performClick();
                return true;
            }
            return false;
        });
        // The YouTube server service is bound only for YouTube start URLs. Its callbacks are
        // empty, and onDestroy unbinds it only when this connection was created.
        if (!TextUtils.isEmpty(startUrl) && startUrl.contains("youtube.com")) {
            youtubeConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            bindService(new Intent(this, YTBServerService.class), youtubeConnection, BIND_AUTO_CREATE);
        }
        controllerConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                // playerService stays null until the bind completes and becomes null again on
                // disconnect, so every call through it is null-checked first.
                playerService = IPlayerService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                playerService = null;
            }
        };
        bindService(new Intent(this, ControllerService.class), controllerConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void initData() {
        // The TypeToken captures ArrayList<WebVideoModel> so that Gson can build the typed list in
        // parseVideoInfo. The asset scripts are trimmed because their text is concatenated
        // directly into javascript: URLs.
        videoListType = new TypeToken<ArrayList<WebVideoModel>>() {
        }.getType();
        handleIntent(getIntent());
        pollScript = CommonUtils.readAssetText(this, "js.bin").trim();
        touchScript = CommonUtils.readAssetText(this, "jp.bin").trim();
        ytbScript = CommonUtils.readAssetText(this, "jsb.bin").trim();
    }

    /**
     * 处理传入的意图
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                String type = intent.getType();
                if ("text/plain".equalsIgnoreCase(type)) {
                    String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (TextUtils.isEmpty(sharedText)) {
                        CommonUtils.showToast(this, getString(R.string.illegal_data));
                        return;
                    }
                    String videoUrl = CommonUtils.extractUrl(sharedText);
                    if (videoUrl.endsWith(".mp4") || videoUrl.endsWith(".m3u8") || videoUrl.endsWith(".mpd")) {
                        List<PlayData> playDataList = new ArrayList<>();
                        PlayData data = new PlayData();
                        data.mName = "VideoPlay";
                        data.mType = 2;
                        data.mUrl = videoUrl;
                        playDataList.add(data);
                        CommonUtils.playVideos(playDataList, this, true);
                    }

                    if (agentWeb != null) {
                        agentWeb.getUrlLoader().loadUrl(videoUrl);
                    }
                }
            } else if (null != intent && null != intent.getExtras()) {
                boolean isNewPage = intent.getExtras().getBoolean("websiteNew", false);
                String websiteUrl = intent.getStringExtra("websiteUrl");

                if (isNewPage) {
                    if (agentWeb != null && websiteUrl != null) {
                        // "Youtube Subscription" is a sentinel, not a URL. It is swapped for the
                        // mobile channels feed and remembered so that message 9 can open the
                        // channel dialog.
                        subscriptionPage = websiteUrl.equals("Youtube Subscription");
                        if (subscriptionPage) {
                            websiteUrl = "https://m.youtube.com/feed/channels";
                        }
                        updateUserAgent(websiteUrl);
                        agentWeb.getUrlLoader().loadUrl(websiteUrl);
                    }
                }
            }
        }
    }

    /**
     * Sets window.mycookie to the current time, runs pollScript and passes its result to the
     * bridge, then schedules itself again in 2000 ms. Callers check hasMessages(1) before
     * starting, so only one loop runs, and onDestroy stops it by clearing the handler.
     */
    public void pollVideoUrl() {
        if (agentWeb != null) {
            long timestamp = System.currentTimeMillis();
            agentWeb.getUrlLoader().loadUrl("javascript:window.mycookie=" + timestamp);
            agentWeb.getUrlLoader().loadUrl("javascript:window.parse_video_url.parseIVIVideoUrl(" + pollScript + ")");
            uiHandler.sendEmptyMessageDelayed(1, 2000);
        }

    }

    /**
     * Changes the selected state only when it differs, so repeated playback events do not re-apply
     * the same state.
     */
    public void setStatusButtonSelected(boolean selected) {
        if (selected) {
            if (!statusButton.isSelected()) {
                statusButton.setSelected(true);
            }
        } else {
            if (statusButton.isSelected()) {
                statusButton.setSelected(false);
            }
        }
    }

    /**
     * Shows the duration always, but shows position and percent only when both values are
     * positive. For example, position 30000 and duration 120000 give (30000 × 100) / 120000 = 25.
     * A zero duration takes the reset branch, so the division never sees zero.
     */
    public void updateProgress(PlaybackState info) {
        durationMs = info.getDuration();
        long currentPositionMs = info.getPosition();

        totalTimeText.setText(CommonUtils.formatTime(durationMs));
        // 检查是否在播放中
        if (currentPositionMs > 0 && durationMs > 0) {
            // 计算当前播放时间和进度百分比
            currentTimeText.setText(CommonUtils.formatTime(currentPositionMs));
            int progressPercent = (int) ((currentPositionMs * 100) / durationMs);

            // 更新进度条
            progressBar.setProgress(progressPercent);
        } else {
            // 停止播放时重置进度
            currentTimeText.setText(CommonUtils.formatTime(0));
            progressBar.setProgress(0);
        }
    }

    @Override
    public void initView() {
        EventBusRegistry.register(this);
        youtubeChannelCount = MMKV.defaultMMKV().decodeInt("youtube_channels", 0);
        if (null != getIntent() && null != getIntent().getExtras()) {
            startUrl = getIntent().getExtras().getString("websiteUrl");
            filterEnabled = getIntent().getExtras().getBoolean("websiteFilter", false);
        }
        bottomNav = findViewById(R.id.bottom_navigation_view);
        rootLayout = findViewById(R.id.web_root_view);
        searchInput = findViewById(R.id.web_search_edit);
        searchButton = findViewById(R.id.web_search_btn);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        statusButton = findViewById(R.id.video_status_btn);
        progressBar = findViewById(R.id.bottom_seek_progress);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bottomNav.setItemIconTintList(null);
        updateBottomMenu(startUrl);
        searchInput.setText(startUrl);
        initAgentWeb();
        if (startUrl != null) {
            // The sentinel check also runs for the first page, so a subscription launch loads the
            // channels feed and arms message 9.
            subscriptionPage = startUrl.equals("Youtube Subscription");
            if (subscriptionPage) {startUrl = "https://m.youtube.com/feed/channels";
            }
            agentWeb.getWebCreator().getWebView().loadUrl(startUrl);
        }

        ensureCastLayout();

        // Results of FeaturesActivity launches made from toolbar positions 0 and 7 arrive in
        // onPickerResult.
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jpegChange(JpegChangeEvent event) {
        if (event.isSuccess()) {
            sendUiMessage(7, true);
        }
    }


    /**
     * Builds the cast layout and its popup once each, reusing any existing instance. The layout's
     * callbacks turn the current image or the current videoItems into PlayData and start playback.
     */
    private void ensureCastLayout() {
        if (castLayout == null) {
            int padPx = DisplayUtils.dpToPx(10, this);
            castLayout = new WebCastLayout(this);
            castLayout.setPadding(padPx, padPx, padPx, padPx);
            castLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            castLayout.setLayoutParams(layoutParams);
            castLayout.setOnClickListener(this);
            castLayout.setCastBtnListener(new WebCastLayout.CastBtnListener() {
                @Override
                public void onImageCastClick() {
                    // The image is sent as type 1 with a path built from the download directory
                    // and the app's server port; webpSaved chooses between the converted
                    // webPic.jpg and the raw downPic.jpg.
                    PlayData playData = new PlayData();
                    playData.mName = "WebPicture";
                    playData.mType = 1;
                    playData.mUrl = FileUtils.getFilePath(
                            CommonUtils.getDownloadDir(WebViewActivity.this),
                            ((MyApplication) getApplication()).getServerPort(),
                            playData.mType,
                            webpSaved ? "webPic.jpg" : "downPic.jpg");
                    EventPoster.getDefault().postEvent(
                            new ProgressEvent(true, null, 0L, webpSaved ? "webPic.jpg" : "downPic.jpg"));
                    List<PlayData> list = new ArrayList<>();
                    list.add(playData);
                    saveWatchRecord(true);
                    CommonUtils.playVideos(list, WebViewActivity.this, true);
                }

                @Override
                public void onVideoCastClick() {
                    // Does nothing until parseVideoInfo or LocalStreamTask has filled videoItems.
                    // Optional header, subtitle and type values are copied only when they are
                    // non-empty.
                    if (videoItems != null && videoItems.size() > 0) {
                        ArrayList<PlayData> dataList = new ArrayList<>();
                        for (VideoItem item : videoItems) {
                            PlayData data = new PlayData();
                            data.mName = item.name;
                            // Items whose name contains "pcradio" are sent as type 3; all other
                            // items are sent as type 2.
                            if (data.mName.contains("pcradio")) {
                                data.mType = 3;
                            } else {
                                data.mType = 2;
                            }
                            data.mUrl = item.url;
                            if (!TextUtils.isEmpty(item.header)) {
                                data.mHeader = item.header;
                            }
                            if (!TextUtils.isEmpty(item.subtitle)) {
                                data.mSubtitle = item.subtitle;
                            }
                            if (!TextUtils.isEmpty(item.type)) {
                                data.type = item.type;
                            }
                            dataList.add(data);
                        }
                        CommonUtils.playVideos(dataList, WebViewActivity.this, true);
                        saveWatchRecord(false);
                        CommonUtils.hideLoading(WebViewActivity.this);
                    }
                }

                @Override
                public void onFeatureClick() {
                    FeaturesActivity.FeaturesLauncher.start(WebViewActivity.this, "remote");
                }
            });
        }
        if (castPopup == null) {
            castPopup = new CastPopup.Builder()
                    .setContext(this)
                    .setFocusable(true)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setContentView(castLayout)
                    .setMaxHeight(DisplayUtils.getScreenHeight(this) / 5 * 3)
                    .setMaxWidth(DisplayUtils.getScreenWidth(this))
                    .setTouchHoldListener(this::setPlayerTouchHold)
                    .build();
        }
    }

    /**
     * Forwards the popup's touch-hold state to the player, and is skipped while the service is not
     * bound.
     */
    private void setPlayerTouchHold(boolean touchHold) {
        try {
            if (playerService != null) {
                playerService.setTouchHold(touchHold);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A RESULT_OK result must carry a webUrl extra, which is loaded and becomes currentUrl. The
     * channel count and bottom menu are refreshed whatever the result code.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            String resultUrl = result.getData().getStringExtra("webUrl");
            currentUrl = resultUrl;
            agentWeb.getUrlLoader().loadUrl(resultUrl);
        }
        youtubeChannelCount = MMKV.defaultMMKV().decodeInt("youtube_channels", 0);
        updateBottomMenu(currentUrl);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void initAgentWeb() {
        NestedScrollAgentWebView nestedScrollAgentWebView = new NestedScrollAgentWebView(this);
        CoordinatorLayout.LayoutParams layoutParam = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rootLayout, 1, layoutParam)
                .useDefaultIndicator()
                .setWebChromeClient(createChromeClient())
                .setWebViewClient(createWebClient())
                .setMainFrameErrorView(R.layout.web_error_layout, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .setWebView(nestedScrollAgentWebView)
                .createAgentWeb()
                .ready()
                .go(startUrl);

        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebSettings webSetting = agentWeb.getAgentWebSettings().getWebSettings();
        agentWeb.getWebCreator().getWebView().setOnTouchListener(WebViewActivity.this);

        if (CommonUtils.isApiAtLeast(26)) {
            webSetting.setSafeBrowsingEnabled(false); // 关闭安全浏览功能
        }
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.supportMultipleWindows();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Images stay off during the first load so the page text renders first; onPageFinished
        // turns them back on.
        webSetting.setLoadsImagesAutomatically(false);
        webSetting.setDefaultTextEncodingName("utf-8");
        //设置本地存储
        webSetting.setDomStorageEnabled(true);
        //设置数据库
        webSetting.setDatabaseEnabled(false);

        // The name parse_video_url must match the object that every injected javascript: call
        // uses, such as window.parse_video_url.parseIVIVideoUrl.
        agentWeb.getWebCreator().getWebView().addJavascriptInterface(new VideoUrlBridge(), "parse_video_url");
    }

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is kept for the title field of saved Realm records.
                pageTitle = title;
            }
        };
    }

    private WebViewClient createWebClient() {
        return new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                currentUrl = url;
                if (currentUrl.equals("https://m.youtube.com/feed/subscriptions")) {
                    redirectToChannels = true;
                }
                if (redirectToChannels) {
                    if (currentUrl.equals("https://m.youtube.com/feed/channels")) {
                        agentWeb.getUrlLoader().loadUrl("https://m.youtube.com/feed/channels");
                        redirectToChannels = false;
                    }
                }
                // YouTube pages rely on the 2000 ms poll and start it only if none is queued.
                // Other pages instead pass their html innerHTML to parse_video_url.parseVideoUrl.
                if (url.contains("youtube")) {
                    if (uiHandler != null && !uiHandler.hasMessages(1)) {
                        uiHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                } else {
                    view.loadUrl("javascript:window.parse_video_url.parseVideoUrl(document.getElementsByTagName('html')[0].innerHTML);");
                }
                sendUiMessage(6, false);
                sendUiMessage(7, false);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // uiHandler is a final field, so the first branch is the one that runs here: it
                // starts the poll if none is queued.
                currentUrl = url;

                if (uiHandler != null) {
                    if (!uiHandler.hasMessages(1)) {
                        uiHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                } else {
                    view.loadUrl("javascript:window.parse_video_url.parseVideoUrl(document.getElementsByTagName('html')[0].innerHTML);");
                }
                sendUiMessage(6, false);
                sendUiMessage(7, false);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns image loading back on after the first page has finished, since
                // initAgentWeb disables it.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                currentUrl = url;
                if (uiHandler != null) {
                    if (!uiHandler.hasMessages(1)) {
                        uiHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                } else {
                    view.loadUrl("javascript:window.parse_video_url.parseVideoUrl(document.getElementsByTagName('html')[0].innerHTML);");
                }

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                searchInput.setText(url);
                if (!url.contains("youtube.com")) {
                    updateUserAgent(url);
                }
                if (searchInput != null) {
                    searchInput.setText(url);
                }
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // With filtering on, only URLs in R.array.white_list go to the parent client; the
                // rest return null here. Without filtering, every request goes to the parent
                // client.
                String url = request.getUrl().toString();
                if (filterEnabled) {
                    if (CommonUtils.isUrlInList(WebViewActivity.this, url, R.array.white_list)) {
                        return super.shouldInterceptRequest(view, request);
                    } else {
                        return null;
                    }
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String currentUrl = request.getUrl().toString();

                // 拦截磁力链接
                if (currentUrl.startsWith("magnet:?")) {
                    AppLogger.log("WebViewActivity", currentUrl);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }
        };
    }

    final class VideoUrlBridge {

        @JavascriptInterface
        public void parseIVIVideoUrl(String data) {
            parsedVideoUrl = data;
            CommonUtils.logDebug("WebViewActivity", "parseIVIVideoUrl=" + parsedVideoUrl);
            // The string "undefined" is what a script produces when it finds nothing, so that
            // value is ignored just like an empty one.
            if (!TextUtils.isEmpty(data) && !data.equals("undefined")) {
                try {
                    // 检查URL是否以"[{"开始
                    if (parsedVideoUrl.startsWith("[{")) {
                        parseVideoInfo(parsedVideoUrl);
                    } else {
                        // 只有在URL不以"http"开始的情况下才进行截取
                        if (!parsedVideoUrl.startsWith("http")) {
                            // 找到"http"的起始位置
                            int httpIndex = parsedVideoUrl.indexOf("http");
                            // 从第一个"http"开始截取字符串
                            parsedVideoUrl = parsedVideoUrl.substring(httpIndex);
                        }
                        FileDownloader.getInstance(getApplicationContext()).download(parsedVideoUrl, "downPic.jpg", new FileDownloader.DownloadCallback() {
                            @Override
                            public void onSuccess(File file) {

                                String message = EventPoster.getDefault().getLastMessage();
                                if (TextUtils.isEmpty(message)) {
                                    return;
                                }
                                int size = 0;

                                try {
                                    // The last EventPoster message is read as a number. An empty
                                    // message returns early, and text that does not parse leaves
                                    // size at 0.
                                    size = Integer.parseInt(message.trim());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // For example, 25000 falls in [20000, 30000) and enables image
                                // casting directly with downPic.jpg. A size of 0 or 40000, with
                                // downPic.jpg present, calls Webp2JpgService.f and selects
                                // webPic.jpg.
                                if (FileExistsUtil.exists(WebViewActivity.this.getFilesDir() + File.separator + "downPic.jpg")
                                        && (size < 20000 || size >= 30000)) {
                                    Webp2JpgService.f(WebViewActivity.this);
                                    webpSaved = true;
                                } else if (size >= 20000 && size < 30000) {
                                    sendUiMessage(7, true);
                                    webpSaved = false;
                                } else {
                                    Webp2JpgService.e(WebViewActivity.this);
                                    webpSaved = false;
                                }
                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onFailed() {
                                AppLogger.log("WebViewActivity", "图片下载失败");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.log("WebViewActivity", e.toString());
                }
            }
        }
    }

    /**
     * Reads a JSON array of WebVideoModel and uses only its first element. Dispatch runs in a
     * fixed order: inline M3U8 text, then an ID for direct play, then the "chan" or "tuser"
     * actions, and otherwise a cast-ready VideoItem. Each of the first three paths returns early.
     */
    private void parseVideoInfo(String data) {
        if (!TextUtils.isEmpty(data) && !"undefined".equals(data)) {
            gsonHelper = new Gson();
            // Runs on the bridge thread; an empty JSON array makes get(0) throw, and the bridge's
            // catch logs that error.
            videoModels = gsonHelper.fromJson(data, videoListType);
            currentModel = videoModels.get(0);
            // The M3U8 field being non-empty means the manifest text itself is in URL[0], so it is
            // written to a file on a background task before it can be cast.
            if (!TextUtils.isEmpty(currentModel.getM3U8())) {
                new LocalStreamTask().execute(currentModel);
                return;
            }
            if (currentModel.getID() != null) {
                playSingleVideo(currentModel);
                return;
            } else {
                // A "chan" result only records the channel link. It enables webMetube on YouTube
                // pages and, on subscription pages, queues the channel dialog.
                if (currentModel.getACTION().equals("chan")) {
                    channelUrl = currentModel.getURL().get(0);
                    if(currentUrl.contains("youtube.com")){
                        uiHandler.sendEmptyMessage(8);
                    }
                    if (subscriptionPage) {
                        uiHandler.sendEmptyMessage(9);
                    }
                    return;
                } else if (currentModel.getACTION().equals("tuser")) {
                    tiktokUserUrl = currentModel.getURL().get(0);
                    uiHandler.sendEmptyMessage(8);

                    return;
                }
            }
            // A playlist or TikTok user link is stored and webMetube is enabled, but parsing
            // continues so that the video itself still becomes castable.
            if (null != currentModel && null != currentModel.getPLAYLIST() && currentModel.getPLAYLIST().size() > 0) {
                channelUrl = currentModel.getPLAYLIST().get(0);
                uiHandler.sendEmptyMessage(8);

            }
            if (null != currentModel && null != currentModel.getTIKTOK_USER() && currentModel.getTIKTOK_USER().size() > 0) {
                tiktokUserUrl = currentModel.getTIKTOK_USER().get(0);
                uiHandler.sendEmptyMessage(8);

            }
            currentItem = new VideoItem();
            videoItemList = new ArrayList<>();
            currentItem.pageUrl = currentUrl;
            currentItem.quality = "720p";
            currentItem.cover = null;
            if (!TextUtils.isEmpty(currentModel.getHEADER())) {
                currentItem.header = currentModel.getHEADER();
            }
            if (null != currentModel.getSUBTITLE() && currentModel.getSUBTITLE().size() > 0) {
                if (currentModel.getHOST().equals("wetv.vip")) {
                    String subtitleUrl = currentModel.getSUBTITLE().get(0);
                    // 找到最后一个"vtt"的位置，截取到该位置结尾
                    int endIndex = subtitleUrl.lastIndexOf("vtt");
                    subtitleUrl = subtitleUrl.substring(0, endIndex + "vtt".length());
                    currentItem.subtitle = subtitleUrl;
                } else {
                    currentItem.subtitle = currentModel.getSUBTITLE().get(0);
                }
            }
            if (!TextUtils.isEmpty(currentModel.getTYPE())) {
                currentItem.type = currentModel.getTYPE();
            }
            // Items without a name fall back to "SydeZaTV", so the player never receives an empty
            // name.
            currentItem.name = TextUtils.isEmpty(currentModel.getNAME()) ? "SydeZaTV" : currentModel.getNAME();
            currentItem.format = "mp4";
            currentItem.url = currentModel.getURL().get(0);
            videoItemList.add(currentItem);
            videoItems = videoItemList;
            // Message 6 with true marks video casting as available now that videoItems holds the
            // new item.
            sendUiMessage(6, true);
        }
    }

    /**
     * Returns false for YouTube URLs when modelName is 1 or 3, and for TikTok URLs when it is 2 or
     * 3. Empty URLs also return false, and everything else returns true.
     */
    private boolean isSourceSupported(String url, int modelName) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isYouTube = url.contains("youtube");
        boolean isTiktok = url.contains("tiktok");

        if (isYouTube && (modelName == 1 || modelName == 3)) {
            return false;
        }
        if (isTiktok && (modelName == 2 || modelName == 3)) {
            return false;
        }
        return true;
    }


    /**
     * Writes inline manifest text to a local file off the main thread and builds one VideoItem
     * whose URL points at that file through the app's server. The item is published in
     * onPostExecute on the main thread.
     */
    public class LocalStreamTask extends AsyncTask<WebVideoModel, String, ArrayList<VideoItem>> {

        @Override
        protected ArrayList<VideoItem> doInBackground(WebVideoModel... params) {
            videoItemList = new ArrayList<>();
            try {
                WebVideoModel m3u8Model = params[0];
                String data = m3u8Model.getURL().get(0);
                EventPoster.getDefault().postEvent(new ProgressEvent(true, null, 0L, ""));
                // Text beginning with "#" is saved as an .m3u8 playlist; anything else is saved as
                // an .mpd manifest.
                String fileName = data.startsWith("#") ? "local_m3u8.m3u8" : "local_mpd.mpd";
                FileUtils.writeLocalFile(WebViewActivity.this, fileName, data);
                // 初始化VideoItem对象并填充数据
                currentItem = new VideoItem();
                currentItem.pageUrl = currentUrl;
                currentItem.quality = "720p";
                currentItem.cover = null;
                if (null != m3u8Model.getSUBTITLE() && m3u8Model.getSUBTITLE().size() > 0) {
                    currentItem.subtitle = m3u8Model.getSUBTITLE().get(0);
                }
                if (!TextUtils.isEmpty(m3u8Model.getHEADER())) {
                    currentItem.header = m3u8Model.getHEADER();
                }
                currentItem.name = TextUtils.isEmpty(m3u8Model.getNAME()) ? "SydeZaTV" : m3u8Model.getNAME();
                currentItem.format = "mp4";
                // The path uses type 4 with the port from MyApplication, so the player fetches the
                // file through the app's server instead of reading it directly.
                String realPath = FileUtils.getFilePath(
                        CommonUtils.getDownloadDir(WebViewActivity.this),
                        ((MyApplication) getApplication()).getServerPort(),
                        4,
                        WebViewActivity.this.getFilesDir().getAbsolutePath() + "\\" + fileName);
                currentItem.url = realPath;
                videoItemList.add(currentItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return videoItemList;
        }

        @Override
        protected void onPostExecute(ArrayList<VideoItem> newVideoItems) {
            // On an exception, doInBackground still returns a list, empty or partial, so this
            // branch can replace videoItems with it and still send message 6.
            if (newVideoItems != null) {
                videoItems = newVideoItems;
                sendUiMessage(6, true);
            }
        }
    }


    private void updateBottomMenu(String targetUrl) {
        // The menu item at index 2 is shown only for sources that isSourceSupported rejects. For
        // example, a YouTube URL with a channel count of 1 returns false, so the item becomes
        // visible; with a count of 0 it stays hidden.
        boolean isSupported = isSourceSupported(targetUrl, youtubeChannelCount);
        bottomNav.getMenu().getItem(2).setVisible(!isSupported);
        bottomNav.setOnItemSelectedListener(this::onBottomMenuItem);
    }


    /**
     * Each menu id is checked in turn and the method always returns false. webMetube opens the
     * TikTok user dialog (mode 1) on non-YouTube pages and the channel dialog (mode 0) otherwise.
     */
    private boolean onBottomMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.webReturn) {
            finish();
        }
        if (item.getItemId() == R.id.webMenu) {
            showBottomToolbar();
        }
        if (item.getItemId() == R.id.webMetube) {
            // Calls g on the webMetube item before showing the dialog.
            bottomNav.g(R.id.webMetube);
            if ((null != currentUrl && !currentUrl.contains("youtube"))) {
                ChannelDialog.newInstance(tiktokUserUrl, 1).show(getSupportFragmentManager(), "");
            } else {
                ChannelDialog.newInstance(channelUrl, 0).show(getSupportFragmentManager(), "");
            }

        }
        if (item.getItemId() == R.id.webRefresh) {
            if (agentWeb != null) {
                agentWeb.getUrlLoader().reload();
            }
        }

        if (item.getItemId() == R.id.webHome) {
            if (agentWeb != null) {
                agentWeb.getUrlLoader().loadUrl(startUrl);
            }
        }
        return false;
    }

    private void updateUserAgent(String urlData) {
        // The checks run in order and the first match wins. "tv.vidio" is tested before the plain
        // "vidio" check because the longer string also contains the shorter one. The choice is
        // saved in the field and applied to WebSettings, so it affects later loads.
        String userAgent;
        if (CommonUtils.isUrlInList(this, urlData, R.array.fake_pc_website)) {
            userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36";
        } else if (urlData.contains("tv.vidio") || (urlData.contains("wetv") && urlData.contains("play"))) {
            userAgent = "Mozilla/5.0 (iPad; CPU OS 13_2 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) CriOS/90.0.4430.93 Mobile/15E148 Safari/604.1";
        } else if (urlData.contains("bilibili")) {
            userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Safari/605.1.15";
        } else if (urlData.contains("vidio") || urlData.contains("pornhub")) {
            userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 13_2 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) CriOS/90.0.4430.93 Mobile/15E148 Safari/604.1";
        } else {
            userAgent = "Mozilla/5.0 (Linux; Android 10; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Mobile Safari/537.36";
        }
        this.userAgent = userAgent;
        agentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(userAgent);
    }


    /**
     * Wraps a Boolean in a handler message so that calls from any thread land on the main looper.
     */
    private void sendUiMessage(int what, boolean status) {
        Message msg = uiHandler.obtainMessage();
        msg.what = what;
        msg.obj = status;
        uiHandler.sendMessage(msg);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_search_btn) {
            // The typed text is normalised by checkUrl against a host-and-path pattern before the
            // bottom menu is refreshed and the page is loaded.
            String url = CommonUtils.checkUrl("^(http(s)?:\\/\\/)?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+(:[0-9]{1,5})?[-a-zA-Z0-9()@:%_\\\\\\+\\.~#?&//=]*$",
                    searchInput.getEditableText().toString().trim());
            updateBottomMenu(url);
            DisplayUtils.hideKeyboard(this, searchInput);
            if (agentWeb != null) {
                agentWeb.getUrlLoader().loadUrl(url);
            }
            filterEnabled = false;
        }

        if (v.getId() == R.id.web_search_clear) {
            if (searchInput != null) searchInput.setText("");
        }

        // Toggles the button first and sends its new state, so case 3 pauses when the button
        // becomes selected and plays when it becomes unselected.
        if (v.getId() == R.id.video_status_btn) {
            if (uiHandler != null) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 3;
                if (statusButton.isSelected()) {
                    statusButton.setSelected(false);
                    msg.obj = false;
                } else {
                    statusButton.setSelected(true);
                    msg.obj = true;
                }
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds a new popup on every open and dims the window to half opacity. The dismiss listener
     * restores full opacity, and picking an action dismisses the popup first.
     */
    private void showBottomToolbar() {
        bottomToolbar = new BottomToolbarView(this);

        toolbarPopup = new PopupWindow(bottomToolbar);
        bottomToolbar.setOnCancelListener(toolbarPopup::dismiss);
        bottomToolbar.setOnItemClickListener(this::onToolbarAction);
        toolbarPopup.setAnimationStyle(R.style.AnimBottom);
        DisplayUtils.setWindowAlpha(0.5f, WebViewActivity.this);
        toolbarPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        toolbarPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbarPopup.setFocusable(true);
        toolbarPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        toolbarPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        toolbarPopup.setOnDismissListener(this::restoreWindowAlpha);
    }

    /**
     * Maps toolbar positions to actions. Positions 0 and 7 go through pickerLauncher so that a
     * chosen URL comes back through onPickerResult; positions 1 to 3 start screens directly.
     */
    private void onToolbarAction(int position) {
        toolbarPopup.dismiss();
        switch (position) {
            case 0:
                Intent intent = new Intent(this, FeaturesActivity.class);
                intent.putExtra("featureTag", "device");
                pickerLauncher.launch(intent);
                break;
            case 1:
                FeaturesActivity.FeaturesLauncher.start(this, "media");
                break;
            case 2:
                WebHistoryActivity.HistoryLauncher.start(this);
                break;
            case 3:
                WebCollectActivity.CollectLauncher.start(this);
                break;
            case 4:
                // Download needs both a parsed model and the supportDownload flag in MMKV;
                // otherwise the illegal-data toast is shown.
                boolean supportDownload = MMKV.defaultMMKV().decodeBool("supportDownload", false);

                if (currentModel != null && supportDownload) {
                    DownloadManager.instance.startDownload(currentModel, this);
                } else {
                    CommonUtils.showToast(this, getString(R.string.illegal_data));
                }
                break;
            case 5:
                if (agentWeb != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, agentWeb.getWebCreator().getWebView().getUrl());
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
                }
                break;
            case 6:

                collectCurrentPage();
                break;
            case 7:
                Intent mediaIntent = new Intent(this, FeaturesActivity.class);
                mediaIntent.putExtra("featureTag", "program");
                pickerLauncher.launch(mediaIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the three extras that initView and handleIntent read: websiteUrl, websiteNew and
     * websiteFilter.
     */
    public static void start(Context context, String url, boolean isNew, boolean filter) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("websiteUrl", url);
        bundle.putBoolean("websiteNew", isNew);
        bundle.putBoolean("websiteFilter", filter);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (realm != null) {
            realm.d0();
            realm.close();
        }

        if (agentWeb != null) {
            // 释放所有资源
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(false);
        }
        unbindService(controllerConnection);
        if (null != youtubeConnection) {
            unbindService(youtubeConnection);
        }
        EventBusRegistry.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            // 获取WebView的当前导航历史
            WebBackForwardList history = agentWeb.getWebCreator().getWebView().copyBackForwardList();

            if (history != null && history.getSize() != 0) {
                WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() - 1);
                if (item != null) {
                    AppLogger.log("WebViewActivity", item.getUrl());
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        sendUiMessage(7, false);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            agentWeb.getUrlLoader().loadUrl("javascript:window.__touchPoint_x=" + DisplayUtils.px2dp(this, event.getX()));
            agentWeb.getUrlLoader().loadUrl("javascript:window.__touchPoint_y=" + DisplayUtils.px2dp(this, event.getY()));
            agentWeb.getUrlLoader().loadUrl("javascript:window.parse_video_url.parseIVIVideoUrl(" + touchScript + ")");
        }
        return false;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpStatus(PlaybackState info) {
        Message msg = new Message();
        int status = info.getState();
        if (status == 5 || status == 6) {
            msg.what = 4;
        } else {
            msg.what = 5;
            msg.obj = info;
        }
        boolean playing = status == 3;
        setStatusButtonSelected(playing);
        uiHandler.sendMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webpChange(WebpChangeEvent event) {
        if (event.isSuccess()) {
            // A successful WebP conversion enables image casting through message 7.
            sendUiMessage(7, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ytbParse(YtbParseEvent data) {
        // The body must hold at least three space-separated tokens, because tokens 1 and 2 become
        // the id and res globals, and fewer tokens would throw. The globals are set in one script,
        // then ytbScript runs through the bridge.
        String body = data.getData();
        if (!TextUtils.isEmpty(body)) {
            String[] bodyArr = body.split(" ");
            StringBuilder sb = new StringBuilder();
            sb.append("window.__myturlid__=\"").append(bodyArr[1]).append("\";");
            sb.append("window.__myturlip__=\"").append(data.getIp()).append("\";");
            sb.append("window.__myturlport__=\"").append(data.getPort()).append("\";");
            sb.append("window.__myturlres__=\"").append(bodyArr[2]).append("\"");
            String result = sb.toString();
            agentWeb.getUrlLoader().loadUrl("javascript:(function(){" + result + "})()");
            agentWeb.getUrlLoader().loadUrl("javascript:window.parse_video_url.parseIVIVideoUrl(" + ytbScript + ")");
        }
    }

    /**
     * Opens the default Realm on first use and keeps it until onDestroy, then passes
     * saveCollectRecord to the Realm's U method.
     */
    private void saveWatchRecord(boolean isImage) {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        realm.U(realm -> saveCollectRecord(isImage, realm));
    }

    private void saveCollectRecord(boolean isImage, Realm realm) {
        // System.nanoTime() is used as the primary key, so two records made in quick succession
        // still get different ids.
        long recordId = System.nanoTime();
        CollectRecord record = realm.createObject(CollectRecord.class, recordId);
        record.setStartUrl(startUrl);
        record.setTime(System.currentTimeMillis());
        record.setTitle(pageTitle);
        record.setCurrentUrl(currentUrl);
        record.setIsPicture(isImage);

    }

    /**
     * Writes a history record in an asynchronous transaction. The success and failure callbacks
     * post their toasts through runOnUiThread.
     */
    private void collectCurrentPage() {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        realm.executeTransactionAsync(
                realm -> saveHistoryRecord(realm),
                this::onCollectSucceeded,
                this::onCollectFailed);
    }

    private void saveHistoryRecord(Realm realm) {
        long recordId = System.nanoTime();
        HistoryRecord record = realm.createObject(HistoryRecord.class, recordId);
        record.setStartUrl(startUrl);
        record.setVisitTime(System.currentTimeMillis());
        record.setTitle(pageTitle);
        record.setCurrentUrl(currentUrl);
    }

    private void onCollectFailed(Throwable throwable) {
        runOnUiThread(this::showCollectFailedToast);
    }

    private void showCollectSuccessToast() {
        CommonUtils.showToast(this, getString(R.string.collection_success));
    }

    private void onCollectSucceeded() {
        runOnUiThread(this::showCollectSuccessToast);
    }

    private void showCollectFailedToast() {
        CommonUtils.showToast(this, getString(R.string.collection_failed));
    }


    private void restoreWindowAlpha() {
        DisplayUtils.setWindowAlpha(1.0f, WebViewActivity.this);
    }

    /**
     * Plays one video directly without building a VideoItem. The model's ID goes into mSubtitle,
     * the IP and port are copied, and playVideos is called with false where the other paths pass
     * true.
     */
    private void playSingleVideo(WebVideoModel videoModel) {
        ArrayList<PlayData> dataList = new ArrayList<>();

        PlayData data = new PlayData();
        data.mName = videoModel.getNAME();
        data.mSubtitle = videoModel.getID();
        data.mUrl = videoModel.getURL().get(0);
        data.type = videoModel.getTYPE();
        data.mIP = videoModel.getIP();
        data.mPort = videoModel.getPORT();
        dataList.add(data);
        CommonUtils.playVideos(dataList, this, false);
    }
}
