/*
 * Hosts an in-app browser that injects page-parsing scripts, turns what they report into castable
 * items, and drives a remote player. A main-looper Handler is the hub. WebView callbacks keep a
 * 2-second parse loop alive, and the JavaScript bridge hands its results to parseVideoData or
 * downloadPicture. Those methods post messages that update the floating cast window and the
 * bottom-bar badges. Player state arrives as EventBus events and goes out through the bound
 * controller service, whose calls are all null-safe until it connects. setupWebView reads
 * initialUrl, which initView sets, so initView has to run before initData.
 */
package com.sydeza.casttv.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydeza.casttv.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.PlayData
import com.sydeza.casttv.client.gsonmodel.WebVideoModel
import com.sydeza.casttv.communication.ControllerService
import com.sydeza.casttv.database.AppDatabase
import com.sydeza.casttv.communication.Webp2JpgService
import com.sydeza.casttv.communication.YTBServerService
import com.sydeza.casttv.ui.customize.BottomToolbarView
import com.sydeza.casttv.ui.customize.WebCastLayout
import com.tencent.mmkv.MMKV
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is also its WebView's touch listener, so every finger lift sends a tap position and
 * the tap script to the page through onTouch.
 */
class WebActivity : BaseKotlinActivity<ActivityWebBinding>(), View.OnTouchListener {

    private lateinit var agentWeb: AgentWeb
    /**
     * Last URL reported by a navigation callback or by an activity result. It is null until the
     * first of those arrives, and startParsing, the bottom bar and the bookmark and history
     * writers all read it.
     */
    private var currentUrl: String? = null
    /**
     * Script text read in initData and passed as the argument of
     * window.parse_video_url.parseIVIVideoUrl. Js runs on each poll tick, Jp after each tap and
     * Jsb after a YtbEvent.
     */
    private var parseScriptJs: String? = null
    private var parseScriptJp: String? = null
    private var parseScriptJsb: String? = null
    /**
     * Comes from the "websiteUrl" extra. setupWebView replaces the "Youtube Subscription" value
     * with the channels feed URL. The parse loop skips a page whose URL equals this value, and the
     * Home item reloads it.
     */
    private var initialUrl: String = ""
    /**
     * Target of the result dialog in mode 1 on non-YouTube pages, while channelUrl below is used
     * in mode 0.
     */
    private var userUrl: String = ""
    private var channelUrl: String = ""
    /**
     * Set from the "websiteFilter" extra, and turned off by a manual search. While it is set,
     * shouldInterceptRequest checks each request URL against R.array.white_list.
     */
    private var filterEnabled = false
    private var player: IControllerService? = null
    /**
     * True when the page was opened with the "Youtube Subscription" value. Message 9 consumes it,
     * so the channel dialog opens at most once per such opening.
     */
    private var youtubeSubscription = false
    /**
     * Holds at most one item, because both producers clear it before adding. The cast window's
     * play button sends it to the player.
     */
    private val downloadList = ArrayList<VideoInfo>()
    /**
     * True between onResume and onStop or onSaveInstanceState. Message 9 only shows a dialog while
     * it is true, because showing a fragment after the state is saved throws.
     */
    private var resumed = false
    private lateinit var gson: Gson
    private lateinit var listType: Type
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Set when history reaches the subscriptions feed, so the next visit to the channels feed is
     * loaded once more and the flag is cleared.
     */
    private var redirectToChannels = false
    private lateinit var serviceConnection: ServiceConnection
    private var ytbServiceConnection: ServiceConnection? = null
    private var currentModel: WebVideoModel? = null
    private val modelList = ArrayList<WebVideoModel>()
    /**
     * Duration from the latest PlayerStatus, in the same unit as its position. The seek bar scales
     * its 0 to 100 progress by this value.
     */
    private var duration: Long = 0
    private var pageTitle: String = ""
    /**
     * Written by onPictureDownloaded, where only the WebP-conversion branch sets it to true. It is
     * handed to ShareHelper.downloadPicture when the picture button is pressed.
     */
    private var downloadReady = false
    private var castLayout: WebCastLayout? = null
    /**
     * Count read from MMKV key "youtube_channels" in initView and after every launcher result.
     * updateMenu uses it to decide whether to show menu item 2.
     */
    private var channelCount = 0

    // 1: run the page parser, 2: seek, 3: pause/play, 4: reset progress, 5: player status,
    // 6: video found, 7: image found, 8: show the MeTube badge, 9: open the channel dialog
    private val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            1 -> startParsing()
            // The safe cast means a seek only happens when obj is a Long, which
            // onStopTrackingTouch supplies.
            2 -> (it.obj as? Long)?.let { t -> player?.seek(t) }
            3 -> {
                // castToggle sends true when it becomes selected, so selecting the toggle pauses
                // the player and deselecting it plays.
                if (it.obj == true) player?.pause() else player?.play()
            }
            4 -> {
                binding.playerBar.currentTime.text = AppUtils.formatPlayTime(0)
                binding.playerBar.totalTime.text = AppUtils.formatPlayTime(0)
                binding.playerBar.seekBar.progress = 0
            }
            5 -> {
                val status = it.obj as PlayerStatus
                // Drops statuses older than the last one applied. An equal timestamp still passes,
                // so a repeated status redraws the bar.
                if (PlayerManager.getInstance().lastTimestamp <= status.timestamp) {
                    updatePlayerStatus(status)
                    PlayerManager.getInstance().lastTimestamp = status.timestamp
                }
            }
            6 -> {
                val found = it.obj as Boolean
                castLayout?.setVideoCastSelected(found)
                // The badge appears on the menu item while the current page has a castable video,
                // and is removed when a navigation posts false.
                if (found) binding.bottomNav.getOrCreateBadge(
                    ViewIds.webMenu
                ) else binding.bottomNav.removeBadge(ViewIds.webMenu)
            }
            7 -> {
                val visible = it.obj as Boolean
                castLayout?.setImageCastSelected(visible)
            }
            8 -> binding.bottomNav.getOrCreateBadge(ViewIds.webMetube)
            // The flag is cleared after the dialog is shown. A page reporting a channel again
            // therefore does nothing until the activity is reopened with the subscription value.
            9 -> if (youtubeSubscription && resumed) {
                ResultDialogFragment.newInstance(channelUrl, 0)
                    .show(supportFragmentManager, "")
                youtubeSubscription = false
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, which has no effect
        // because the Handler is not subclassed.
        false
    }

    private fun startParsing() {
        // No parse runs on the landing page, and no new tick is queued either. The loop then stays
        // idle until a navigation callback schedules message 1 again.
        if (currentUrl == initialUrl) return
        val ts = System.currentTimeMillis()
        // Each run first stores the current millisecond time on window.mycookie, so the script can
        // tell one run apart from the next.
        agentWeb.urlLoader.loadUrl("javascript:window.mycookie=$ts")
        agentWeb.urlLoader.loadUrl("javascript:window.parse_video_url.parseIVIVideoUrl(${parseScriptJs})")
        // The method reschedules itself every 2000 ms. Every other sender of message 1 first
        // checks hasMessages(1), so at most one tick is pending at a time.
        handler.sendEmptyMessageDelayed(1, 2000)
    }

    private fun downloadPicture(parseResult: String) {
        if (!parseResult.contains("http")) return
        val url = if (parseResult.startsWith("http")) parseResult else parseResult.substring(
            parseResult.indexOf("http")
        )
        // The file is always saved as downPic.jpg in filesDir, so each new picture overwrites the
        // previous one, and onPictureDownloaded reads that same path.
        Downloader.download(url, "downPic.jpg", filesDir.path)
            .subscribeBy(onError = { AppLogger.log("WebActivity", "onError:${it.message}") },
                onComplete = { onPictureDownloaded() })
    }

    private fun onPictureDownloaded() {
        val sizeStr = ConnectionController.getInstance().getCustomId()
        if (sizeStr.isNullOrEmpty()) return
        // The id must be a number after trimming. Otherwise toInt throws a NumberFormatException.
        val size = sizeStr.toString().trim().toInt()
        val picPath = "$filesDir${File.separator}downPic.jpg"
        // There are three cases. With a valid bitmap and size 35000, JPEG conversion starts and
        // downloadReady becomes false. Any size from 20000 to 29999 shows the image cast option
        // directly and gives false. An invalid bitmap with size 35000 starts WebP conversion and
        // gives true.
        downloadReady = when {
            BitmapLoader.isValid(picPath) && size !in 20000..29999 -> {
                Webp2JpgService.startJpegConversion(this)
                false
            }
            size in 20000..29999 -> {
                postMessage(7, true)
                false
            }
            else -> {
                Webp2JpgService.startWebpConversion(this)
                true
            }
        }
    }

    private fun parseVideoData(parseResult: String) {
        // "undefined" is how the page reports that nothing was found. Such a result leaves the
        // previous model and list untouched.
        if (parseResult.isEmpty() || parseResult == "undefined") return
        modelList.clear()
        // listType is built in initData, so the result becomes real WebVideoModel objects rather
        // than maps. The bridge only routes strings that start with "[{" here.
        modelList.addAll(gson.fromJson(parseResult, listType))
        // Only the first model in the array drives the branches below.
        currentModel = modelList[0]
        val model = currentModel ?: return
        // The branches are checked in order. A model that has both an m3U8 text and an id is
        // treated as a stream, and the id is never used.
        when {
            // File writing happens off the main thread, and resolveM3u8 then posts message 6 back
            // through the main-looper Handler.
            !model.m3U8.isNullOrEmpty() -> lifecycleScope.launch (Dispatchers.IO){  resolveM3u8(model, this@WebActivity) }
            model.id != null -> openPlayer(model)
            model.action == "chan" -> {
                channelUrl = model.url[0]
                currentUrl?.let {
                    // The badge only appears on YouTube pages. The channel dialog also needs the
                    // subscription flag, and the handler re-checks that flag.
                    if (it.contains("youtube.com")) handler.sendEmptyMessage(8)
                    if (youtubeSubscription) handler.sendEmptyMessage(9)
                }
            }
            model.action == "tuser" -> {
                userUrl = model.url[0]
                handler.sendEmptyMessage(8)
            }
            else -> {
                if (!model.playlist.isNullOrEmpty()) {
                    // Only the first playlist entry is kept. The badge then lets the user open it
                    // through the result dialog in mode 0.
                    channelUrl = model.playlist[0]
                    handler.sendEmptyMessage(8)
                }
                if (model.getTIKTOK_USER()?.isNotEmpty() == true) {
                    userUrl = model.getTIKTOK_USER()[0]
                    handler.sendEmptyMessage(8)
                }
                val item = VideoInfo()
                item.pageUrl = currentUrl
                item.quality = "720p"
                item.thumbnail = null
                if (!TextUtils.isEmpty(model.header)) item.header = model.header
                if (model.subtitle?.isNotEmpty() == true) {
                    if (model.host == "wetv.vip") {
                        val sub = model.subtitle[0]
                        // For the one host checked here, the subtitle URL is cut just after its
                        // last "vtt", so "s.vtt?t=1" becomes "s.vtt".
                        item.subtitle = sub.substring(0, sub.lastIndexOf("vtt") + 3)
                    } else item.subtitle = model.subtitle[0]
                }
                if (!TextUtils.isEmpty(model.type)) item.type = model.type
                // The "[Refresh]" prefix is added in front of the refresh value stored on the
                // item.
                if (!TextUtils.isEmpty(model.refresh)) item.refresh = "[Refresh]${model.refresh}"
                item.title = if (TextUtils.isEmpty(model.name)) "SydeZaTV" else model.name
                item.format = "mp4"
                // Only the first URL of the model becomes the item's stream, and it is always
                // labelled mp4 at 720p.
                item.url = model.url[0]
                downloadList.clear()
                downloadList.add(item)
                val host = model.host
                // Hosts that contain this substring only get the video badge when the model also
                // carries a refresh value. All other hosts get it unconditionally.
                if (host.contains("almanasa")) {
                    if (!TextUtils.isEmpty(item.refresh)) postMessage(6, true)
                } else postMessage(6, true)
            }
        }
    }

    private fun updateCastButton(isPlaying: Boolean) {
        // isSelected is only written when the state actually changes.
        if (isPlaying) {
            if (!binding.playerBar.castToggle.isSelected) binding.playerBar.castToggle.isSelected = true
        } else if (binding.playerBar.castToggle.isSelected) binding.playerBar.castToggle.isSelected =
            false
    }

    private fun updateMenu(url: String?) {
        // Menu item 2 is hidden whenever ShareHelper reports that the URL can be played, given the
        // current channel count.
        binding.bottomNav.menu.getItem(2).isVisible = !ShareHelper.INSTANCE.canPlayUrl(url, channelCount)
        // The listener is replaced on every call. Returning false keeps the tapped item from being
        // shown as selected.
        binding.bottomNav.setOnItemSelectedListener {
            when (it.itemId) {
                ViewIds.webReturn -> finish()
                ViewIds.webMenu -> showBottomMenu()
                ViewIds.webMetube -> {
                    binding.bottomNav.removeBadge(
                        ViewIds.webMetube
                    )
                    // A null URL, like a YouTube URL, falls to the else branch, which opens
                    // channelUrl in mode 0. Other pages open userUrl in mode 1.
                    if (currentUrl != null && !currentUrl!!.contains("youtube")) ResultDialogFragment.newInstance(
                        userUrl,
                        1
                    ).show(supportFragmentManager, "")
                    else ResultDialogFragment.newInstance(channelUrl, 0)
                        .show(supportFragmentManager, "")
                }
                ViewIds.webRefresh -> agentWeb.urlLoader.reload()
                ViewIds.webHome -> agentWeb.urlLoader.loadUrl(initialUrl)
            }
            false
        }
    }

    /**
     * The Boolean is boxed into obj. Handler cases 6 and 7 cast it back with as Boolean.
     */
    private fun postMessage(what: Int, obj: Boolean) {
        val msg = handler.obtainMessage()
        msg.what = what
        msg.obj = obj
        handler.sendMessage(msg)
    }

    /**
     * A new toolbar and popup are created on every tap. The popup is dismissed after any item is
     * handled.
     */
    private fun showBottomMenu() {
        val toolbar = BottomToolbarView(this)
        val popup = PopupWindow(toolbar)
        ShareHelper.INSTANCE.showPopup(this, binding.webRootView, popup, toolbar,
            object : BottomToolbarView.OnItemClickListener {
                override fun onItemClick(which: Int) {
                    when (which) {
                        0 -> {
                            // Items 0 and 7 start through launcher, so a returned "webUrl" is
                            // loaded when they finish, as set up in initView.
                            val intent = Intent(this@WebActivity, FeaturesActivity::class.java)
                            intent.putExtra("featureTag", "device")
                            launcher.launch(intent)
                        }
                        1 -> FeaturesActivity.launcher.start(this@WebActivity, "media")
                        2 -> WebHistoryActivity.start(this@WebActivity)
                        3 -> WebCollectActivity.start(this@WebActivity)
                        4 -> {
                            val supportDownload =
                                MMKV.defaultMMKV().decodeBool("supportDownload", false)
                            // Casting from the menu needs a parsed model and the MMKV flag
                            // "supportDownload" set to true. Without both, a toast is shown.
                            if (currentModel == null || !supportDownload) {
                                AppUtils.showToast(
                                    this@WebActivity,
                                    getString(StringRes.illegal_data)
                                )
                            } else currentModel?.let { model ->
                                WebVideoLauncher.play(
                                    model,
                                    this@WebActivity
                                )
                            }
                        }
                        5 -> {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            // The shared text is the WebView's own current URL, which can differ
                            // from currentUrl between callbacks.
                            intent.putExtra(Intent.EXTRA_TEXT, agentWeb.webCreator.webView.url)
                            startActivity(
                                Intent.createChooser(
                                    intent,
                                    getString(StringRes.app_name)
                                )
                            )
                        }
                        6 -> {
                            currentUrl?.let {
                                // The bookmark is written on the IO dispatcher, and parseMedia
                                // switches back to the UI thread for its toast.
                                lifecycleScope.launch (Dispatchers.IO){
                                    parseMedia(
                                        this@WebActivity, it
                                    ) }
                            }
                        }
                        7 -> {
                            val intent = Intent(this@WebActivity, FeaturesActivity::class.java)
                            intent.putExtra("featureTag", "program")
                            launcher.launch(intent)
                        }
                    }
                    popup.dismiss()
                }
            })
    }

    private fun updatePlayerStatus(status: PlayerStatus) {
        // The total time is always shown. Current time and progress only use the real position
        // when both values are positive, which also avoids dividing by zero.
        duration = status.duration
        val position = status.position
        binding.playerBar.totalTime.text = AppUtils.formatPlayTime(duration)
        if (position > 0 && duration > 0) {
            binding.playerBar.currentTime.text = AppUtils.formatPlayTime(position)
            // Progress is a percentage computed in Long before narrowing. For example, position
            // 30000 with duration 120000 gives 25.
            binding.playerBar.seekBar.progress = ((position * 100) / duration).toInt()
        } else {
            binding.playerBar.currentTime.text = AppUtils.formatPlayTime(0)
            binding.playerBar.seekBar.progress = 0
        }
    }

    private fun openPlayer(model: WebVideoModel) {
        val items = ArrayList<PlayData>()
        val data = PlayData()
        data.mName = model.name
        // The model id is carried in the mSubtitle field of PlayData.
        data.mSubtitle = model.id
        data.mUrl = model.url[0]
        data.type = model.type
        data.mIP = model.ip
        data.mPort = model.port
        items.add(data)
        AppUtils.sendPlayData(items, this, false)
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent from onNewIntent is ignored.
        intent ?: return
        if (Intent.ACTION_SEND == intent.action) {
            // Only plain-text shares are accepted, and the MIME type is compared without regard to
            // case.
            if (!"text/plain".equals(intent.type, true)) return
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)
            if (text.isNullOrEmpty()) {
                AppUtils.showToast(this, getString(StringRes.illegal_data))
                return
            }
            val url = AppUtils.extractUrl(text)
            // A shared link that ends in .mp4, .m3u8 or .mpd, in any case, is also sent straight
            // to the player as type 2. It is loaded in the WebView in every case.
            if (url.endsWith(".mp4", true) || url.endsWith(".m3u8", true) || url.endsWith(
                    ".mpd",
                    true
                )
            ) {
                val data = PlayData()
                data.mName = "VideoPlay"; data.mType = 2; data.mUrl = url
                AppUtils.sendPlayData(arrayListOf(data), this, true)
            }
            agentWeb.urlLoader.loadUrl(url)
        } else {
            val extras = intent.extras ?: return
            // Non-share intents only take effect when "websiteNew" is true.
            if (!extras.getBoolean("websiteNew", false)) return
            val url = intent.getStringExtra("websiteUrl")
            if (url != null) {
                youtubeSubscription = (url == "Youtube Subscription")
                val finalUrl = if (youtubeSubscription) "https://m.youtube.com/feed/channels" else url
                // The user agent is chosen per URL before loading, just as onPageStarted does for
                // later pages.
                agentWeb.agentWebSettings.webSettings.userAgentString = ShareHelper.INSTANCE.getUserAgent(finalUrl, this)
                agentWeb.urlLoader.loadUrl(finalUrl)
            }
        }
    }

    private fun createChromeClient(): WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // pageTitle is stored in bookmarks and history entries, so it always reflects the most
            // recently received title.
            pageTitle = title
        }
    }

    private fun createViewClient(): WebViewClient = object : WebViewClient() {
        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            currentUrl = url
            // This is a two-step redirect. Reaching the subscriptions feed arms the flag, and a
            // later arrival on the channels feed reloads that feed once and disarms it.
            if (currentUrl == "https://m.youtube.com/feed/subscriptions") redirectToChannels = true
            if (redirectToChannels && currentUrl == "https://m.youtube.com/feed/channels") {
                agentWeb.urlLoader.loadUrl("https://m.youtube.com/feed/channels")
                redirectToChannels = false
            }
            // Every history change makes sure a parse tick is pending and clears both cast
            // indicators, so a new page starts with nothing marked castable.
            if (!handler.hasMessages(1)) handler.sendEmptyMessageDelayed(1, 2000)
            postMessage(6, false)
            postMessage(7, false)
        }

        override fun onPageCommitVisible(view: WebView, url: String?) {
            super.onPageCommitVisible(view, url)
            currentUrl = url
            if (!handler.hasMessages(1)) handler.sendEmptyMessageDelayed(1, 2000)
            postMessage(6, false)
            postMessage(7, false)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // setupWebView turns automatic image loading off. It is switched on here after the
            // first page finishes.
            if (!view.settings.loadsImagesAutomatically) view.settings.loadsImagesAutomatically = true
            currentUrl = url
            if (!handler.hasMessages(1)) handler.sendEmptyMessageDelayed(1, 2000)
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            binding.webSearchEdit.setText(url)
            // The user agent is chosen for each URL before the load goes on to the superclass.
            url?.let { agentWeb.agentWebSettings.webSettings.userAgentString = ShareHelper.INSTANCE.getUserAgent(it, this@WebActivity) }
            binding.webSearchEdit.setText(url)
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            val urlStr = request.url.toString()
            // With filtering on, only URLs that contain an entry of R.array.white_list go to the
            // superclass handler. All other URLs get null, and the WebView then loads them itself.
            return if (filterEnabled) {
                if (AppUtils.containsAnyFromArray(this@WebActivity, urlStr, R.array.white_list)) super.shouldInterceptRequest(
                    view,
                    request
                ) else null
            } else super.shouldInterceptRequest(view, request)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            // The touch point is converted from pixels to dp and stored on window before the tap
            // script runs, so the script can read it.
            agentWeb.urlLoader.loadUrl("javascript:window.__touchPoint_x=" + DensityUtils.px2dp(this, event.x))
            agentWeb.urlLoader.loadUrl("javascript:window.__touchPoint_y=" + DensityUtils.px2dp(this, event.y))
            agentWeb.urlLoader.loadUrl("javascript:window.parse_video_url.parseIVIVideoUrl($parseScriptJp)")
        }
        // Returning false leaves the touch event to the WebView, so scrolling and clicking still
        // work.
        return false
    }

    override fun initData() {
        // The WebView is created and starts loading initialUrl before the scripts are read. The
        // first tick is delayed 2000 ms on the main looper, so parseScriptJs is set by the time it
        // runs.
        setupWebView()
        parseScriptJs = AppUtils.readAssetDecrypted(this, "js.bin").toString().trim()
        parseScriptJp = AppUtils.readAssetDecrypted(this, "jp.bin").toString().trim()
        parseScriptJsb = AppUtils.readAssetDecrypted(this, "jsb.bin").toString().trim()

        binding.playerBar.castToggle.setOnClickListener {
            val msg = handler.obtainMessage()
            msg.what = 3
            // The toggle's new state goes out as obj. Handler case 3 pauses on true and plays on
            // false.
            if (binding.playerBar.castToggle.isSelected) {
                binding.playerBar.castToggle.isSelected = false
                msg.obj = false
            } else {
                binding.playerBar.castToggle.isSelected = true
                msg.obj = true
            }
            handler.sendMessage(msg)
        }

        binding.playerBar.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress is treated as a percentage, and this callback only updates the time
                // label. For example, progress 40 with duration 200000 shows 80000.
                val percent = progress / 100f
                val pos = (duration * percent).toLong()
                binding.playerBar.currentTime.text = AppUtils.formatPlayTime(pos)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The player is muted while the thumb is being dragged and unmuted on release,
                // after the seek message has been queued.
                player?.setMuted(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    // Because duration is a Long, the result is a Long, which matches the safe
                    // cast in handler case 2.
                    val progress = seekBar.progress * duration / 100
                    val msg = handler.obtainMessage()
                    msg.what = 2
                    msg.obj = progress
                    AppLogger.log("WebActivity", "progress:$progress")
                    handler.sendMessage(msg)
                }
                player?.setMuted(false)
            }
        })

        binding.searchButton.setOnClickListener {
            // The pattern and the typed text go to buildSearchUrl, which returns the URL that is
            // loaded below.
            val url = AppUtils.buildSearchUrl(
                "^(http(s)?:\\/\\/)?[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+(:[0-9]{1,5})?[-a-zA-Z0-9()@:%_\\\\\\+\\.~#?&//=]*\$",
                binding.webSearchEdit.editableText.toString().trim()
            )
            updateMenu(url)
            DensityUtils.hideKeyboard(this@WebActivity, binding.webSearchEdit)
            agentWeb.urlLoader.loadUrl(url)
            // A manual search always turns request filtering off for the rest of the session.
            filterEnabled = false
        }

        binding.clearButton.setOnClickListener { binding.webSearchEdit.setText("") }

        binding.webSearchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // The GO action on the keyboard reuses the search button's logic.
                binding.searchButton.performClick()
                true
            } else false
        }

        gson = Gson()
        // A parameterized type token is used so that Gson knows the element class of the list.
        listType = TypeToken.getParameterized(ArrayList::class.java, WebVideoModel::class.java).type
        // On a fresh start, only share intents are handled here. A normal launch URL was already
        // loaded by setupWebView.
        if (Intent.ACTION_SEND == intent?.action) handleIntent(intent)
    }

    override fun initView() {
        setSupportActionBar(binding.toolbar)
        // The app draws edge to edge, and the listener below pads the root view by the system-bar
        // top inset so the toolbar stays visible.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val helper = WindowInsetsControllerCompat(window, window.decorView)
        helper.isAppearanceLightStatusBars = true

        ViewCompat.setOnApplyWindowInsetsListener(binding.webRootView) { _, insets ->
            binding.webRootView.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)
            insets
        }

        // This registration pairs with the unregister call in onDestroy. It enables the four
        // @Subscribe handlers.
        EventBusUtils.register(this)

        // MMKV is initialised only when no root directory is set yet, and then the channel count
        // is read from it.
        if (MMKV.getRootDir().isNullOrEmpty()) MMKV.initialize(applicationContext)
        channelCount = MMKV.defaultMMKV().decodeInt("youtube_channels", 0)

        intent?.let {
            initialUrl = intent.extras?.getString("websiteUrl") ?: ""
            filterEnabled = intent.extras?.getBoolean("websiteFilter", false) ?: false
        }
        binding.webSearchEdit.setText(initialUrl)
        setSupportActionBar(binding.toolbar)
        binding.bottomNav.setItemIconTintList(null)
        updateMenu(initialUrl)

        // registerForActivityResult must be called before the activity is started, which is why it
        // is done here rather than on demand. The channel count is refreshed whatever the result
        // code.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                currentUrl = it?.data?.getStringExtra("webUrl")
                agentWeb.urlLoader.loadUrl(currentUrl)
            }
            channelCount = MMKV.defaultMMKV().decodeInt("youtube_channels", 0)
            currentUrl?.let { url -> updateMenu(url) }
        }

        // The helper service is bound only for YouTube URLs or the subscription value. onDestroy
        // unbinds it only when the connection is non-null.
        if (initialUrl.isNotEmpty() && (initialUrl.contains("youtube.com") || initialUrl == "Youtube Subscription")) {
            ytbServiceConnection = YtbServiceConnection()
            bindService(Intent(this, YTBServerService::class.java), ytbServiceConnection!!, BIND_AUTO_CREATE)
        }

        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // player stays null until the service connects. Every use of it is null-safe, so
                // earlier taps do nothing.
                player = IControllerService.ControllerStub.asInterface(service)
            }
            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
        bindService(Intent(this, ControllerService::class.java), serviceConnection, BIND_AUTO_CREATE)

        setupCastLayout()
    }

    private fun setupCastLayout() {
        val padding = DensityUtils.dp2px(10, this)
        castLayout = WebCastLayout(this).apply {
            setPadding(padding, padding, padding, padding)
            orientation = LinearLayout.VERTICAL
            // -2 is WRAP_CONTENT.
            layoutParams = LinearLayout.LayoutParams(-2, -2)
            setOnClickListener(::onCastLayoutClick)
            setCastBtnListener(object : WebCastLayout.CastListener {
                override fun onPlayClick() {
                    // The phone's server answers a stream's playlist from filesDir only while a cast is ready.
                    if (downloadList.firstOrNull()?.format == "m3u8") ConnectionController.getInstance().post(CastEvent(true, null, 0L, "local_m3u8.m3u8"))
                    // The item is handed to the player and then recorded in history on the IO
                    // dispatcher.
                    ShareHelper.INSTANCE.playVideoList(downloadList, this@WebActivity)
                    lifecycleScope.launch (Dispatchers.IO){
                        collectRemote(
                            this@WebActivity
                        ) }
                }
                override fun onRemoteClick() {
                    FeaturesActivity.launcher.start(this@WebActivity, "remote")
                }
                override fun onPictureClick() {
                    // downloadReady tells ShareHelper whether the WebP-conversion branch was taken
                    // for the current picture.
                    ShareHelper.INSTANCE.downloadPicture(this@WebActivity, downloadReady)
                }
            })
        }
        val activity = this
        // The floating window wraps its content and is capped at three fifths of the screen width,
        // so a 1080-pixel-wide screen gives a cap of 648.
        FloatWindow.Builder()
            .setContext(this)
            .setOutsideTouchable(true)
            .setWidth(-2)
            .setHeight(-2)
            .setView(castLayout)
            .setMaxWidth(DensityUtils.getScreenWidth(this) / 5 * 3)
            .setMaxHeight(DensityUtils.getScreenHeight(this))
            .setOnDismiss { setPlayerVisible(activity, it) }
            .build()
    }

    private fun onCastLayoutClick(view: View) {}

    private fun setPlayerVisible(activity: WebActivity, visible: Boolean) {
        activity.player?.setMuted(visible)
    }

    override fun createBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    /**
     * Registered under the name "parse_video_url", which matches the window.parse_video_url calls
     * in the injected scripts. The WebView calls these methods on its own background thread, not
     * on the main thread.
     */
    inner class VideoUrlBridge {
        @JavascriptInterface
        fun parseIVIVideoUrl(parseResult: String?) {
            AppLogger.log(
                "WebActivity",
                java.lang.StringBuilder().append("parseResult:").append(parseResult).toString()
            )
            if (parseResult != null) {
                if (parseResult != "undefined") {
                    // A result that starts with "[{" is treated as a JSON array of video models.
                    // Any other non-"undefined" text is treated as a picture URL.
                    if (!parseResult.startsWith("[{")) downloadPicture(parseResult)
                    else parseVideoData(parseResult)
                }
            }
        }
    }

    private fun setupWebView() {
        val webView = NestedScrollAgentWebView(this)
        // The WebView is inserted at index 1 of the root layout, with a scrolling-view behavior so
        // that it scrolls beneath the app bar.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                binding.webRootView,
                1,
                CoordinatorLayout.LayoutParams(-1, -1).apply {
                    behavior = AppBarLayout.ScrollingViewBehavior()
                }
            )
            .useDefaultIndicator()
            .setWebChromeClient(createChromeClient())
            .setWebViewClient(createViewClient())
            .setMainFrameErrorView(
                LayoutResources.web_error_layout,
                -1
            )
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
            .setWebView(webView)
            .createAgentWeb()
            .ready()
            .get()

        val webSettings = agentWeb.agentWebSettings.webSettings
        webSettings.apply {
            // Safe Browsing is turned off on API 26 and higher, where the setting exists.
            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.O)) safeBrowsingEnabled = false
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            displayZoomControls = false
            supportMultipleWindows()
            javaScriptCanOpenWindowsAutomatically = true
            // Automatic image loading is turned off here and turned back on by onPageFinished.
            loadsImagesAutomatically = false
            defaultTextEncodingName = "utf-8"
            domStorageEnabled = true
            databaseEnabled = false
        }

        agentWeb.webCreator.webView.setOnTouchListener(this)
        // The bridge must be added before initialUrl is loaded below, so that the first page can
        // call it.
        agentWeb.webCreator.webView.addJavascriptInterface(VideoUrlBridge(), "parse_video_url")
        youtubeSubscription = initialUrl == "Youtube Subscription"
        // The subscription value is not a real URL, so the channels feed is loaded in its place.
        if (youtubeSubscription) initialUrl = "https://m.youtube.com/feed/channels"
        agentWeb.urlLoader.loadUrl(initialUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUpStatus(status: PlayerStatus) {
        val msg = Message()
        // States 5 and 6 reset the bar through message 4. Any other state is forwarded through
        // message 5, where stale updates are dropped.
        if (status.state == 5 || status.state == 6) msg.what = 4
        else {
            msg.what = 5
            msg.obj = status
        }
        // The cast toggle is selected only in state 3.
        updateCastButton(status.state == 3)
        handler.sendMessage(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jpegChange(jpegEvent: ImageProcessedEvent) {
        if (jpegEvent.isVisible) postMessage(7, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ytbParse(event: YtbEvent) {
        val wrap = event.text
        AppLogger.log("WebActivity", event.toString())
        if (!TextUtils.isEmpty(wrap)) {
            // The text is split on spaces, and fields 1 and 2 become the video id and the
            // resolution, so at least three fields are required. "x abc 720" gives id "abc" and
            // resolution "720".
            val split = Regex(" ").split(wrap, 0).dropLastWhile { it.isEmpty() }
            val videoId = split[1]
            val resolution = split[2]
            val sb = StringBuilder()
            sb.append("window.__myturlid__=\"$videoId\";")
            sb.append("window.__myturlip__=\"${event.ip}\";")
            sb.append("window.__myturlport__=\"${event.port}\";")
            sb.append("window.__myturlres__=\"$resolution\"")
            // The values are first set as globals inside an immediately invoked function. Then the
            // jsb script runs through the bridge and reports back to VideoUrlBridge.
            agentWeb.urlLoader.loadUrl("javascript:(function(){$sb})()")
            agentWeb.urlLoader.loadUrl("javascript:window.parse_video_url.parseIVIVideoUrl($parseScriptJsb)")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun webpChange(event: ConversionResultEvent) {
        if (event.isVisible) postMessage(7, true)
    }

    companion object Launcher {
        /**
         * The extras written here are read back by initView ("websiteUrl", "websiteFilter") and by
         * handleIntent ("websiteNew").
         */
        fun start(context: Context, url: String?, isNew: Boolean, isFilter: Boolean) {
            val intent = Intent(context, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("websiteUrl", url)
            bundle.putBoolean("websiteNew", isNew)
            bundle.putBoolean("websiteFilter", isFilter)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending messages are removed, which stops the 2-second parse loop and any queued dialog.
        handler.removeCallbacksAndMessages(null)
        agentWeb.webLifeCycle.onDestroy()
        // JavaScript is disabled so that no further script can call the bridge during teardown.
        agentWeb.agentWebSettings.webSettings.javaScriptEnabled = false
        unbindService(serviceConnection)
        ytbServiceConnection?.let { unbindService(it) }
        EventBusUtils.unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb handles the key first, for example Back to go back in its history, and the
        // activity only gets keys that AgentWeb does not consume.
        return if (agentWeb.handleKeyEvent(keyCode, event)) true
        else super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs the share and "websiteNew" branches for intents delivered to an activity that
        // already exists.
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        resumed = false
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    /** Keeps the YouTube helper service (UDP 18943) running while this page is open. */
    inner class YtbServiceConnection : ServiceConnection {
        /**
         * The binding is kept only so that the service stays alive; the binder is not used.
         */
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /** Writes the page's M3U8 playlist to filesDir and offers it for casting from the local server (type 4). */
    private fun resolveM3u8(model: WebVideoModel, context: Context) {
        val path = context.filesDir.toString() + File.separator + "local_m3u8.m3u8"
        // The playlist file has a fixed name, so each new stream overwrites the previous one. That
        // name matches the one announced by onPlayClick.
        File(path).writeText(model.m3U8)
        val item = VideoInfo()
        item.pageUrl = currentUrl
        item.title = if (TextUtils.isEmpty(model.name)) "SydeZaTV" else model.name
        item.format = "m3u8"
        // The stream URL points at this phone's local IP address and server port, with type 4 and
        // the file's path.
        item.url = StorageFileHelper.buildUrl(AppUtils.getLocalIpAddress(context), ServerConfig.getPort(), 4, path)
        downloadList.clear()
        downloadList.add(item)
        postMessage(6, true)
    }

    /** Bookmarks the page (bottom menu 6). */
    private fun parseMedia(context: WebActivity, url: String) {
        // Called on the IO dispatcher. The entry stores the current URL, the latest page title,
        // the start URL and the current time.
        ShareHelper.INSTANCE.insertFavoriteItem(context, WebBookmarkEntity(url, pageTitle, initialUrl, System.currentTimeMillis()))
        context.runOnUiThread { AppUtils.showToast(context, getString(R.string.collection_success)) }
    }

    /** Records the cast page in the history. */
    private fun collectRemote(context: Context) {
        // Falls back to initialUrl when no navigation has been reported yet.
        val url = currentUrl ?: initialUrl
        AppDatabase.getInstance(context).webHistoryDao().insert(WebHistoryItem(url, pageTitle, initialUrl, System.currentTimeMillis()))
    }
}
