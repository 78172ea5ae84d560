/*
 * Shows a horizontal, card-scaled list of local videos, casts the selected one, and mirrors remote
 * playback state in a seek bar, time labels and a play/pause button. initView pulls the video list
 * and start index from ConnectionController, builds the list and binds ControllerService; the
 * service proxy then carries play, pause, mute and seek commands. Player statuses arrive through
 * EventBus in setUpStatus, which re-posts them to the main-looper handler; handleMessage drops
 * statuses older than the last applied timestamp before updateProgress redraws. onDestroy undoes
 * the EventBus registration, the service binding and any pending messages.
 */
package com.sydeza.casttv.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager

import com.sydeza.casttv.R
import com.sydeza.casttv.adapter.VideoPreviewAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.PlayData
import com.sydeza.casttv.communication.ControllerService
import com.sydeza.casttv.utils.media.MediaFile
import com.sydeza.recyclerview.CardScaleHelper
import com.tencent.mmkv.MMKV

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPreviewActivity : BaseKotlinActivity<ActivityVideoPreviewBinding>(), View.OnClickListener, RecyclerItemClickListener<MediaFile, VideoPreviewAdapter.PreviewViewHolder> {
    /**
     * Stays null until onServiceConnected runs and after a disconnect, so every command goes
     * through ?. and does nothing in those windows.
     */
    var playerService: IControllerService? = null
    private var serviceConnection: ServiceConnection? = null
    private var cardScaleHelper: CardScaleHelper? = null
    private var adapter: VideoPreviewAdapter? = null
    /**
     * Index the list first scrolls to; playSelected overwrites it with the card helper's current
     * item.
     */
    private var currentPosition = 0
    /**
     * Last reported media length, used in both directions of the progress to position conversion.
     */
    var duration: Long = 0
        private set
    /**
     * True while the user drags the seek bar, which stops incoming statuses from moving the thumb
     * or the current-time label.
     */
    var isSeeking = false
    private var videos = ArrayList<MediaFile>()

    /**
     * Runs on the main looper, so updateProgress always touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg -> handleMessage(this, msg) }

    private fun bindControllerService() {
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                playerService = IControllerService.ControllerStub.asInterface(service)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                playerService = null
            }
        }

        val intent = Intent(this, ControllerService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running; the connection is kept so
        // onDestroy can unbind it.
        serviceConnection?.let { bindService(intent, it, BIND_AUTO_CREATE) }
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.previewRecyclerView.layoutManager = linearLayoutManager

        adapter = VideoPreviewAdapter(this)
        adapter!!.setData(videos)
        adapter?.setRecyclerItemClickListener(this)
        binding.previewRecyclerView.adapter = adapter
        binding.previewRecyclerView.scrollToPosition(currentPosition)
        cardScaleHelper = CardScaleHelper()
        cardScaleHelper!!.attachToRecyclerView(binding.previewRecyclerView)

    }

    private fun playSelected() {
        // Falls back to the first item when the card helper has not been created.
        var itemPosition = if (cardScaleHelper != null) cardScaleHelper!!.currentItemPos else 0
        currentPosition = itemPosition
        // Only the index used for the lookup is shifted back, the stored position is not
        if (itemPosition > 0) itemPosition -= 1
        // With an empty list nothing is cast and only a toast is shown.
        if (videos.size > 0) {
            val mediaFile = videos[itemPosition]

            val playData = PlayData()
            playData.mName = mediaFile.name
            playData.mType = 2
            playData.mUrl = StorageFileHelper.buildUrl(AppUtils.getLocalIpAddress(this), ServerConfig.getPort(), playData.mType, mediaFile.name)
            // The cast event carries the content uri and size, while the play data sent next
            // carries a URL built from this device's IP and server port.
            ConnectionController.getInstance().post(CastEvent(uri = mediaFile.uri, size = mediaFile.size))
            AppUtils.sendPlayData(arrayListOf(playData), this, true)
        } else {
            ToastUtils.show(this, "No video resources")
        }
    }

    private fun updateProgress(status: PlayerStatus) {
        duration = status.duration
        binding.totalTime.text = AppUtils.formatDuration(duration.toInt())
        val position = status.position
        // The duration check avoids dividing by zero; for example duration 200000 and position
        // 50000 give progress 100 * 50000 / 200000 = 25.
        if (!isSeeking && duration > 0) {
            binding.currentTime.text = AppUtils.formatDuration(position.toInt())
            binding.seekBar.progress = (100 * position / duration).toInt()
        }
    }

    private fun resetProgress() {
        binding.seekBar.progress = 0
        binding.totalTime.text = AppUtils.formatDuration(0)
        binding.currentTime.text = AppUtils.formatDuration(0)
    }

    companion object {
        private fun handleMessage(activity: VideoPreviewActivity, msg: Message): Boolean {
            // Only what 1 carries a status; what 2 messages from setUpStatus pass through with no
            // effect here.
            if (msg.what == 1) {
                val status = msg.obj as PlayerStatus
                // Ignore statuses older than the last one applied
                if (PlayerManager.getInstance().getLastTimestamp() <= status.timestamp) {
                    activity.updateProgress(status)
                    PlayerManager.getInstance().setLastTimestamp(status.timestamp)
                }
            }
            // Returning false lets Handler also call its own handleMessage.
            return false
        }

        private fun closeActivity(activity: VideoPreviewActivity, view: View?) {
            activity.finish()
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, VideoPreviewActivity::class.java))
        }

        private fun openRemoteFeatures(activity: VideoPreviewActivity, view: View?) {
            FeaturesActivity.launcher.start(activity, "remote")
        }
    }

    override fun createBinding(): ActivityVideoPreviewBinding =
        ActivityVideoPreviewBinding.inflate(layoutInflater)

    override fun onItemClick(itemId: Int, mediaFile: MediaFile?, position: Int, vh: VideoPreviewAdapter.PreviewViewHolder?) {

        if(vh != null)
        {
            // This absolute adapter position is both handed to ConnectionController and stored
            // under "videoPosition" below.
            var pos = vh.getAbsoluteAdapterPosition()
            ConnectionController.getInstance().setLocalMedias(adapter?.data, pos)
        }

        MMKV.defaultMMKV().encode("videoPosition", vh?.absoluteAdapterPosition!!)

        MediaPlayerActivity.start(this, 2, null)
    }

    override fun initData() {

        binding.videoCastButton.setOnClickListener(this)
        binding.statusButton.setOnClickListener(this)
        binding.toolbarBinding.backButton.setOnClickListener { v -> closeActivity(this, v) }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps the 0..100 progress back to a position, e.g. progress 25 of duration 200000
                // gives 50000; the product is a Long before toInt.
                val position = duration * progress / 100
                binding.currentTime.text = AppUtils.formatDuration(position.toInt())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
                // Playback stays muted for the whole drag and is unmuted only after the seek in
                // onStopTrackingTouch.
                playerService?.setMuted(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                val progress = seekBar?.progress
                // Seeks once when the drag ends, not on every progress change.
                val position = duration * progress!! / 100
                playerService?.seek(position)
                playerService?.setMuted(false)
            }
        })
    }

    override fun initView() {
        binding.toolbarBinding.titleText.text = getString(R.string.ga_rb_title_video)

        EventBusUtils.register(this)
        bindControllerService()
        // If the controller has no list, the empty one stays and casting shows the toast.
        if (ConnectionController.getInstance().localMedias != null) videos = ConnectionController.getInstance().localMedias
        currentPosition = ConnectionController.getInstance().currentPosition
        setupRecyclerView()
        // Called after EventBus registration, so a status delivered in between is compared against
        // the timestamp from before the reset.
        PlayerManager.getInstance().reset()
        binding.remoteControlButton.setOnClickListener { view -> openRemoteFeatures(this, view) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fm_video_cast -> {
                playSelected()
            }
            R.id.controller_video_status_btn -> {
                // A selected button means the next click sends play; an unselected one means it
                // sends pause.
                if (binding.statusButton.isSelected) {
                    binding.statusButton.isSelected = false
                    playerService?.play()
                } else {
                    binding.statusButton.isSelected = true
                    playerService?.pause()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        serviceConnection?.let { unbindService(it) }
        // Drops queued status messages so none reaches updateProgress after the views are gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys are forwarded as key codes to the remote side, and the event still goes
            // to super so default handling also runs.
            if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) AppUtils.sendKey(100, this, false) else AppUtils.sendKey(99, this, false)
            super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUpStatus(status: PlayerStatus) {
        val message = Message()
        // States 5 and 6 zero the progress display at once and post a what 2 message that
        // handleMessage ignores.
        if (status.state == 5 || status.state == 6) {
            resetProgress()
            message.what = 2
        } else {
            message.what = 1
            message.obj = status
        }
        // Only state 3 marks the button selected, so the next click calls play; every other state
        // clears it, so the next click calls pause.
        if (status.state == 3)  {
            if (!binding.statusButton.isSelected()) {
                binding.statusButton.setSelected(true)
            }
        } else {
            if (binding.statusButton.isSelected()) {
                binding.statusButton.setSelected(false)
            }
        }
        // Already on the main thread through ThreadMode.MAIN; posting defers the progress update
        // to a later looper pass.
        handler.sendMessage(message)
    }

}
