/*
 * Plays video in an embedded player and can cast what is playing to another device. It has two
 * modes. If a DlnaSingleMedia arrives in the arguments, one item plays from its url. Otherwise a
 * list of local MediaFile items comes from ConnectionController, and currentIndex moves through it
 * with wraparound. initPlayer fills url and title and builds the player. isPlay becomes true only
 * when onPrepared runs, and isPause follows onPause and onResume; together they decide whether
 * configuration changes reach the player. The cast handlers choose between sending the raw url and
 * sending a local-server URL with a CastEvent.
 */
package com.sydeza.casttv.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.sydeza.base.model.VideoOptionModel
import com.sydeza.casttv.client.DlnaSingleMedia
import com.sydeza.casttv.client.PlayData
import com.sydeza.casttv.utils.media.MediaFile
import com.sydeza.videoplayer.GSYVideoManager
import com.sydeza.videoplayer.builder.GSYVideoOptionBuilder
import com.sydeza.videoplayer.listener.GSYSampleCallBack
import com.sydeza.videoplayer.utils.Debuger
import com.sydeza.videoplayer.utils.OrientationUtils
import com.sydeza.videoplayer.video.base.GSYVideoPlayer

class VideoPlayerFragment : BaseFragment<PlayerBinding>() {

    companion object {
        /**
         * The Bundle key "mediaData" must match the key initPlayer reads, or the fragment falls
         * back to list mode.
         */
        fun newInstance(media: DlnaSingleMedia): VideoPlayerFragment {
            val fragment = VideoPlayerFragment()
            val args = Bundle()
            args.putParcelable("mediaData", media)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * isPlay and isPause together gate onConfigurationChanged, so rotation is only handled while
     * prepared playback is running.
     */
    private var isPlay = false
    private var isPause = false
    private var orientationUtils: OrientationUtils? = null
    private var currentMedia: MediaFile? = null
    /**
     * currentIndex is an index into mediaList; playNext and playPrevious keep it in 0..size-1 by
     * wrapping.
     */
    private var currentIndex = 0
    private var thumbView: ImageView? = null
    private var mediaData: DlnaSingleMedia? = null

    /**
     * Stays empty in single-media mode, so the previous and next buttons return at once there.
     */
    private var mediaList: ArrayList<MediaFile> = arrayListOf()
    private var title: String? = ""
    private var url: String? = ""

    /**
     * Sends the current url unchanged and posts no CastEvent. The player is given the same address
     * this device is playing.
     */
    private fun castPlayUrl() {
        val playData = PlayData()
        playData.mType = 2
        playData.mName = title
        playData.mUrl = url

        AppUtils.sendPlayData(
            arrayListOf(playData),
            hostActivity,
            true
        )
    }

    /**
     * Casts a downloaded item through this device's server. The CastEvent carries the file path,
     * and the play data points the receiver at the local URL.
     */
    private fun castSingleMedia() {
        val playData = PlayData()
        playData.mName = mediaData?.title
        playData.mType = 2
        // The cast URL is built from this device's local IP, ServerConfig.getPort() and the media
        // title.
        playData.mUrl = StorageFileHelper.buildUrl(
            AppUtils.getLocalIpAddress(hostActivity),
            ServerConfig.getPort(),
            playData.mType,
            mediaData?.title
        )

        ConnectionController.getInstance().post(
            CastEvent(
                true,
                path = mediaData?.url!!
            )
        )

        AppUtils.sendPlayData(
            arrayListOf(playData),
            hostActivity,
            true
        )
    }

    /**
     * Reads mediaList[currentIndex], so it relies on list mode having loaded items.
     */
    private fun castLocalMedia() {
        val mediaItem = mediaList[currentIndex]

        val playData = PlayData()
        playData.mName = mediaItem.name
        playData.mType = 2
        // Local items are addressed by file name in the URL; the event carries their uri and size.
        playData.mUrl = StorageFileHelper.buildUrl(
            AppUtils.getLocalIpAddress(hostActivity),
            ServerConfig.getPort(),
            playData.mType,
            mediaItem.name
        )

        ConnectionController.getInstance().post(
            CastEvent(
                uri = mediaItem.uri,
                size = mediaItem.size
            )
        )

        AppUtils.sendPlayData(
            arrayListOf(playData),
            hostActivity,
            true
        )
    }

    /**
     * Lifecycle calls go to the fullscreen copy while one exists, because that is the player
     * actually on screen.
     */
    private val activePlayer: GSYVideoPlayer
        get() = if (binding.detailPlayer.fullWindowPlayer != null) binding.detailPlayer.fullWindowPlayer else binding.detailPlayer

    /**
     * Steps forward with wraparound. With three items, index 2 goes to 0.
     */
    private fun playNext() {
        if (mediaList.isEmpty()) return
        if (currentIndex < mediaList.size - 1) {
            currentIndex++
            currentMedia = mediaList[currentIndex]
        } else {
            currentIndex = 0
            currentMedia = mediaList[0]
        }

        // Releases the current playback before setUp replaces the source.
        binding.detailPlayer.release()

        // A content uri is preferred. The raw path is used only when the item has none.
        url = if (currentMedia?.uri == null) {
            currentMedia?.path
        } else {
            currentMedia?.uri.toString()
        }
        title = currentMedia?.name
        binding.detailPlayer.setUp(url, false, title)
        binding.detailPlayer.getTitleTextView().text = title
        // Loads a thumbnail at a tenth of full size. thumbView is created in initPlayer, so this
        // must run after it.
        Glide.with(this).load(currentMedia?.uri).thumbnail(0.1f).into(thumbView!!)

        binding.detailPlayer.startPlayLogic()
    }

    /**
     * Steps back with wraparound. With three items, index 0 goes to 2.
     */
    private fun playPrevious() {
        if (mediaList.isEmpty()) return
        if (currentIndex >= 1) {
            --currentIndex
            currentMedia = mediaList[currentIndex]
        } else {
            currentIndex = mediaList.size - 1
            currentMedia = mediaList[currentIndex]
        }

        url = if (currentMedia?.uri == null) {
            currentMedia?.path
        } else {
            currentMedia?.uri.toString()
        }
        title = currentMedia?.name
        binding.detailPlayer.setUp(url, false, title)
        binding.detailPlayer.getTitleTextView().text = title

        Glide.with(this).load(currentMedia?.uri).thumbnail(0.1f).into(thumbView!!)

        binding.detailPlayer.startPlayLogic()
    }

    private fun hideTitleAndBack() {
        binding.detailPlayer.getTitleTextView().visibility = View.GONE
        binding.detailPlayer.getBackButton().visibility = View.GONE
    }

    override fun bindListeners() {

        binding.detailPlayer.getPreviousButton()
            .setOnClickListener { playPrevious() }
        binding.detailPlayer.getNextButton()
            .setOnClickListener { playNext() }
        // resolveByClick updates orientation handling before the player switches to window
        // fullscreen.
        binding.detailPlayer.getFullscreenButton().setOnClickListener {
            orientationUtils!!.resolveByClick()
            binding.detailPlayer.startWindowFullscreen(hostActivity, true, true)
        }

        // The cast to FragmentActivity means the host activity must be one.
        binding.detailPlayer.getRemoteButton().setOnClickListener {
            FeaturesActivity.launcher.start(
                hostActivity as FragmentActivity,
                "remote"
            )
        }

        // In single mode with download false, currentMedia is null, so castPlayUrl runs. In list
        // mode, mediaData?.download is null rather than false, so the first test fails and
        // castLocalMedia runs. If download is true, castSingleMedia runs.
        binding.detailPlayer.getCastButton().setOnClickListener {
            if (currentMedia?.uri == null && mediaData?.download == false) {
                castPlayUrl()
                return@setOnClickListener
            }
            if (mediaData?.download == true) {
                castSingleMedia()
            } else {
                castLocalMedia()
            }
        }
        // The player's own cast callback applies the same three-way choice as the cast button.
        binding.detailPlayer.setCastButtonListener {
            if (currentMedia?.uri == null && mediaData?.download == false) {
                castPlayUrl()
                return@setCastButtonListener
            }
            if (mediaData?.download == true) {
                castSingleMedia()
            } else {
                castLocalMedia()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Before onPrepared, or while paused, the change is not forwarded, so the player does not
        // rotate or go fullscreen.
        if (isPlay && !isPause) {
            binding.detailPlayer.onConfigurationChanged(hostActivity, newConfig, orientationUtils, true, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The active player is released here whether or not onPrepared has run.
        activePlayer.release()
        // orientationUtils stays null if initPlayer never ran.
        if (orientationUtils != null) orientationUtils!!.releaseListener()
    }

    override fun onPause() {
        activePlayer.onVideoPause()
        // Setting isPause makes onConfigurationChanged ignore rotations while the fragment is
        // paused.
        isPause = true
        super.onPause()
    }

    override fun onResume() {
        activePlayer.onVideoResume(false)
        isPause = false
        super.onResume()
    }

    /**
     * Chooses the mode from the arguments, then builds and starts the player with the resulting
     * url and title.
     */
    override fun initPlayer() {
        arguments?.let {
            mediaData = it.getParcelable("mediaData")
        }
        if (mediaData != null) {
            url = mediaData?.url
            title = mediaData?.title
            binding.detailPlayer.setChooseBtn(false)
        } else {
            // The start index comes from the controller. If the list is empty, currentMedia stays
            // null, so url and title become null.
            currentIndex = ConnectionController.getInstance().getCurrentPosition()
            if (ConnectionController.getInstance().getLocalMedias() != null) {
                mediaList = ConnectionController.getInstance().getLocalMedias()
            }
            if (mediaList.size > 0) {
                currentMedia = mediaList[currentIndex]
            }

            url = if (currentMedia?.uri == null) {
                currentMedia?.path
            } else {
                currentMedia?.uri.toString()
            }
            title = currentMedia?.name
        }
        // Sets the option list on the shared GSYVideoManager instance, not on this view alone,
        // with "enable-accurate-seek" set to 1.
        GSYVideoManager.instance().setOptionModelList(arrayListOf(
            VideoOptionModel(
                4,
                "enable-accurate-seek",
                1
            )
        ))

        thumbView = ImageView(hostActivity)
        thumbView!!.scaleType = ImageView.ScaleType.CENTER_CROP
        // List items load their thumbnail from the uri, while a single media loads it from its
        // url.
        if (mediaData == null) {
            Glide.with(this).load(currentMedia?.uri).thumbnail(0.1f).into(thumbView!!)
        } else {
            Glide.with(this).load(url).thumbnail(0.1f).into(
                thumbView!!
            )
        }
        hideTitleAndBack()

        // Rotation stays disabled until onPrepared enables it, and the lock listener below can
        // turn it off again.
        orientationUtils = OrientationUtils(hostActivity, binding.detailPlayer)
        orientationUtils!!.isEnable = false

        // These headers go to the player with the url through setMapHeadData.
        val header = HashMap<String, String>()
        header["ee"] = "33"
        header["allowCrossProtocolRedirects"] = "true"
        header["User-Agent"] = "SydeZa"
        // Fullscreen is locked to landscape and chosen automatically by video size. Playback is
        // not cached, and the listeners below keep orientationUtils in step.
        GSYVideoOptionBuilder()
            .setThumbImageView(thumbView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setRotateWithSystem(false)
            .setLockLand(true)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(url).setMapHeadData(header).setCacheWithPlay(false).setSurfaceErrorPlay(false).setVideoTitle(title)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any) {
                    // Logs the first two callback arguments as they arrive.
                    Debuger.printfError("***** onPrepared **** " + objects[0])
                    Debuger.printfError("***** onPrepared **** " + objects[1])
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils!!.isEnable = binding.detailPlayer.isRotateWithSystem
                    // onConfigurationChanged relies on this flag.
                    isPlay = true

                    binding.detailPlayer.gsyVideoManager.player
                    binding.detailPlayer.gsyVideoManager.player
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                    // Leaving fullscreen returns the screen to portrait through orientationUtils.
                    super.onQuitFullscreen(url, *objects)
                    if (orientationUtils != null) {
                        orientationUtils!!.backToProtVideo()
                    }
                }
            }).setLockClickListener { view, lock ->
                orientationUtils!!.isEnable = !lock
            }.build(binding.detailPlayer)
        binding.detailPlayer.startPlayLogic()
    }

    /**
     * Restores portrait first. It returns true when GSYVideoManager handled back by leaving window
     * fullscreen, so the caller should apply default back handling only on false.
     */
    fun handleBackPressed(): Boolean {
        if (orientationUtils != null) {
            orientationUtils?.backToProtVideo()
        }
        return GSYVideoManager.backFromWindowFull(hostActivity)
    }
}
