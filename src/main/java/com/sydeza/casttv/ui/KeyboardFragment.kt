/*
 * Turns a remote-control screen's input into numeric key codes sent through AppUtils.sendKey. The
 * inputs are button clicks, long presses on a round menu and holds on the volume keys. Free text
 * from an input dialog goes out as a "text" packet through PacketSender. A main-looper Handler
 * carries the repeat logic: a press schedules a message after 500 ms, and each message sends its
 * key and re-posts itself every 200 ms until a release removes it. Player state arrives as
 * PlayerStatus events that update the time labels, seek bar and play button, guarded by a sequence
 * number kept in BoxSelector, while play, pause, seek and mute go through an IControllerService
 * bound in bindControls and unbound in onDestroy.
 */
package com.sydeza.casttv.ui

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.sydeza.casttv.R
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.communication.ControllerService
import com.sydeza.casttv.ui.customize.KeyboardView
import android.view.inputmethod.InputMethodManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment")
 class KeyboardFragment :
    BaseFragment<KeyboardLayoutBinding>(), View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    /**
     * Null until the service connection delivers a binder, and null again after a disconnect;
     * every use is a safe call, so commands are dropped silently while unbound.
     */
    private var player: IControllerService? = null
    /**
     * Replaced by a fresh PopupWindow each time the number pad opens; only showNumWindow assigns
     * it.
     */
    private lateinit var numWindow: PopupWindow
    /**
     * Replaced by a fresh PopupWindow each time the function pad opens; only showFunWindow assigns
     * it.
     */
    private lateinit var funWindow: PopupWindow

    /**
     * Last duration taken from a PlayerStatus in updateProgress; onStopTrackingTouch scales the
     * seek bar percentage by it, so a drag made before any status arrives seeks to 0.
     */
    private var duration: Long = 0
    /**
     * Messages 4 to 9 are repeat ticks, 3 carries a PlayerStatus, 1 a seek target and 2 a playing
     * flag; returning false lets the Handler fall through to its own handleMessage, which a plain
     * Handler leaves empty.
     */
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            // Each repeat tick sends its key without vibration and passes its own what as the
            // message, so sendKey re-posts it 200 ms later; the loop runs until onTouch or the
            // long-press listener removes that message.
            8 -> sendKey(99, 8, false)

            9 -> sendKey(100, 9, false)

            7 -> sendKey(20, 7, false)

            6 -> sendKey(19, 6, false)

            5 -> sendKey(18, 5, false)

            4 -> sendKey(17, 4, false)

            // Drops statuses older than the last one seen, while equal sequences still pass: with
            // lastSequence 7, a status with sequence 6 is ignored and one with 7 or 8 is applied
            // and stored.
            3 -> {
                val status = it.obj as PlayerStatus
                if (BoxSelector.getInstance().lastSequence <= status.sequence) {
                    updateProgress(status)
                    BoxSelector.getInstance().lastSequence = status.sequence
                }
            }
            // obj must be a boxed Long; a null obj skips the seek.
            1 -> {
                if (it.obj != null) player?.seek((it.obj) as Long)
            }

            // obj holds the current playing state and the opposite command is sent: true pauses,
            // false plays.
            2 -> {
                val isPlaying = it.obj as Boolean
                if (isPlaying) player?.pause() else player?.play()
            }
        }
        false
    }
    private var serviceConnection: ServiceConnection? = null

    /**
     * Called by the service connection callbacks with the bound interface or with null.
     */
    fun setPlayer(player: IControllerService?) {
        this.player = player
    }

    /**
     * Wires the seek bar and play button, then binds ControllerService with BIND_AUTO_CREATE so
     * the service is created if needed; player stays null until onServiceConnected runs
     * asynchronously.
     */
    override fun bindControls() {
        binding.bottomSeekProgress.setOnSeekBarChangeListener(this) // 设置进度条的监听器
        // The selected flag is flipped locally before the command goes out, so the button changes
        // even when player is null; the next status event sets it again through updatePlayButton.
        binding.videoStatusBtn.setOnClickListener { view ->
            if (binding.videoStatusBtn.isSelected) {
                binding.videoStatusBtn.isSelected = false
                player?.play()
            } else {
                binding.videoStatusBtn.isSelected = true
                player?.pause()
            }
        }
        // Kept in a field so onDestroy can unbind the same connection instance.
        serviceConnection = object: ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                setPlayer(IControllerService.ControllerStub.asInterface(binder))
            }
            override fun onServiceDisconnected(name: ComponentName?) {
                setPlayer(null)
            }
        }

        val intent = Intent(hostActivity, ControllerService::class.java)
        hostActivity?.bindService(intent, serviceConnection as ServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * An empty entry shows a toast and leaves the dialog open, since outside taps are set not to
     * cancel it. Non-empty text is sent, the dialog is dismissed and the soft keyboard is hidden
     * using the window token of the clicked view.
     */
    private fun showInputDialog(view: View) {
        val dialog = AddDeviceDialog.newInstance(getString(StringResources.input_dialog_title), -1,false)
        dialog.setOutsideCancelable(false)
        dialog.setInputListener(object : AddDeviceDialog.InputDialogListener {
            override fun onInput(content: String, _googleTv: Boolean) {
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(
                        hostActivity,
                        getString(StringResources.input_text_not_null),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    sendText(content)
                    dialog.dismissDialog()
                    val manager =
                        hostActivity?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    val imm = manager as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        view.applicationWindowToken,
                        InputMethodManager.RESULT_UNCHANGED_SHOWN
                    )
                }
            }
        })
        // Without an attached activity the dialog is never shown.
        hostActivity?.supportFragmentManager?.let { dialog.showDialog(it, "") }
    }

    /**
     * Positions and durations are passed to AppUtils.formatPlayTime as they arrive. The bar holds
     * a whole percentage, and both values must be positive or everything resets to zero; the
     * sequence is stored either way once the guard passes.
     */
    private fun updateProgress(status: PlayerStatus) {
        if (BoxSelector.getInstance().lastSequence <= status.sequence) {
            duration = status.duration
            val position = status.position

            if (position > 0 && duration > 0) {
                binding.totalTime.text = (AppUtils.formatPlayTime(duration * 1))
                binding.currentPosition.text =
                        (AppUtils.formatPlayTime(position * 1))
                // Multiplying in Long before dividing keeps the percentage from truncating to
                // zero: position 30000 with duration 120000 gives 3000000 / 120000 = 25.
                binding.bottomSeekProgress.progress = ((position * 100) / duration).toInt()

            } else {
                binding.totalTime.text =  AppUtils.formatPlayTime(0)
                binding.currentPosition.text  =  (AppUtils.formatPlayTime(0))
                binding.bottomSeekProgress.progress = 0
            }
            // Stored so later statuses with a lower sequence are rejected here and in handler
            // message 3.
            BoxSelector.getInstance().lastSequence = status.sequence
        }
    }

    /**
     * EventBus delivers this on the main thread once onResume has registered the fragment; events
     * that arrive while the fragment is hidden are ignored entirely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUpStatus(status: PlayerStatus) {
        if (isHidden) {
            return
        }
        // States 5 and 6 zero the display without checking or updating lastSequence; every other
        // state goes through the sequence guard in updateProgress.
        if (status.state != 5 && status.state != 6) {
            updateProgress(status)
        } else {
            binding.currentPosition.text = AppUtils.formatPlayTime(0)
            binding.totalTime.text = AppUtils.formatPlayTime(0)
            binding.bottomSeekProgress.progress  = (0).toInt()
        }
        // Only state 3 selects the play button; every other state clears it.
        if (status.state == 3) {
            updatePlayButton(true)
        } else {
            updatePlayButton(false)
        }
    }

    /**
     * Writes the selected flag only when it differs from the wanted value.
     */
    private fun updatePlayButton(isPlaying: Boolean) {
        if (isPlaying) {
            if (!binding.videoStatusBtn.isSelected) {
                binding.videoStatusBtn.isSelected = true
            }
        } else {
            if (binding.videoStatusBtn.isSelected) {
                binding.videoStatusBtn.isSelected = false
            }
        }
    }

    /**
     * Maps the clicked view's id to a key code and sends it once with vibration and no repeat
     * message. Four ids open a popup, dialog or activity and return early. An unmatched id leaves
     * -1, which sendKey ignores because it only sends positive codes.
     */
    override fun onClick(view: View?) {
        var keyCode = -1
        when (view?.id) {
            ViewIds.kb_volume_up -> {
                keyCode = 99
            }

            ViewIds.kb_volume_down -> {
                keyCode = 100
            }

            ViewIds.kb_volume_mute -> {
                keyCode = 2
            }

            ViewIds.kb_menu -> {
                keyCode = 21
            }

            ViewIds.kb_exit -> {
                keyCode = 102
            }

            ViewIds.kb_power -> {
                keyCode = 1

            }
            //彩键
            ViewIds.kb_green -> {
                keyCode =35
            }
            ViewIds.kb_yellow -> {
                keyCode = 36
            }
            ViewIds.kb_red -> {
                keyCode =34

            }
            ViewIds.kb_blue -> {
                keyCode =37

            }
            ViewIds.kb_epg -> {
                keyCode =31

            }
            ViewIds.kb_info -> {
                keyCode =26
            }
            ViewIds.kb_audio -> {
                keyCode =23
            }
            ViewIds.kb_sat -> {
                keyCode = 52
            }
            ViewIds.kb_fav -> {
                keyCode =27
            }
            //fun
            ViewIds.kb_fr -> {
                keyCode =83
            }
            ViewIds.kb_ff -> {
                keyCode =82

            }
            ViewIds.kb_bf  -> {
                keyCode =129

            }
            ViewIds.kb_next -> {
                keyCode =130

            }
            ViewIds.kb_tf -> {
                keyCode =145
            }
            ViewIds.kb_pp -> {
                keyCode =146

            }
            ViewIds.kb_stop -> {
                keyCode =85
            }
            ViewIds.kb_rec -> {
                keyCode =76

            }
            //number
            ViewIds.kb_num_0 -> {
                keyCode =5
            }
            ViewIds.kb_num_1 -> {
                keyCode =6

            }
            ViewIds.kb_num_2 -> {
                keyCode =7

            }
            ViewIds.kb_num_3 -> {
                keyCode =8
            }
            ViewIds.kb_num_4 -> {
                keyCode =9

            }
            ViewIds.kb_num_5 -> {
                keyCode =10
            }
            ViewIds.kb_num_6 -> {
                keyCode =11

            }
            ViewIds.kb_num_7 -> {
                keyCode =12
            }
            ViewIds.kb_num_8 -> {
                keyCode =13
            }
            ViewIds.kb_num_9 -> {
                keyCode =14

            }
            // Delete and space share a key code between the number pad and the function pad.
            ViewIds.kb_num_del, ViewIds.kb_fun_del -> {
                keyCode =141
            }
            ViewIds.kb_num_space, ViewIds.kb_fun_space -> {
                keyCode =144
            }
            ViewIds.kb_num_point -> {
                keyCode =28
            }

            //fun_view
            ViewIds.kb_sub -> {
                keyCode =88
            }
            ViewIds.kb_tr -> {
                keyCode = 4
            }
            ViewIds.kb_iptv -> {
                keyCode =143
            }
            ViewIds.kb_ttx -> {
                keyCode =39
            }
            ViewIds.kb_recall -> {
                keyCode =3
            }
            ViewIds.kb_ect -> {
                keyCode = 109
            }
            ViewIds.kb_format -> {
                keyCode = 110
            }
            ViewIds.kb_home -> {
                keyCode = 140
            }
            ViewIds.kb_sleep -> {
                keyCode =103
            }

            ViewIds.kb_mouse -> {
                keyCode =147
            }
            // Opens a popup whose keys route back into this same onClick.
            ViewIds.kb_num-> {
                showNumWindow()
                return
            }
            ViewIds.kb_fun-> {
                showFunWindow()
                return
            }

            // Launches speech input only while the fragment is attached to an activity.
            ViewIds.kb_record_audio -> {
                activity?.let { SpeechToTextActivity.start(it) }
                return
            }

            ViewIds.kb_input -> {
                // view cannot be null here because its id matched.
                showInputDialog(view!!)
                return
            }
        }
        // Reached only by ids that did not return above.
        sendKey(keyCode, -1, true)
    }

    /**
     * Builds a packet with comKey "text" carrying the raw string, sends it through PacketSender,
     * then vibrates if AppUtils allows it.
     */
    private fun sendText(text: String) {
        val keyModel = SendPacketModel().apply {
            comKey = "text"
            this.text = text
        }
        PacketSender.getInstance()
            .sendPacket(hostActivity, keyModel)
        AppUtils.vibrateIfEnabled(hostActivity)
    }

    /**
     * The two parts are independent: a keyCode of 0 or less skips sending, and a message of 0 or
     * less skips scheduling. A hold therefore fires once at 500 ms and then every 200 ms.
     */
    private fun sendKey(keyCode: Int, message: Int, vibration: Boolean) {
        if (keyCode > 0) {
            AppUtils.sendKey(keyCode,hostActivity,vibration)
        }
        if (message > 0) {
            handler.sendEmptyMessageDelayed(message, 200)
        }
    }

    /**
     * Inflates a fresh function layout on each call and registers this fragment as click listener
     * for every key; the safe calls skip any id absent from the layout.
     */
    private fun showFunWindow() {
        val view = View.inflate(hostActivity, LayoutResources.key_board_function_layout, null)
        funWindow = PopupWindow(view)
        view.findViewById<KeyboardView >(ViewIds.kb_fr)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_ff)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_bf)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_next)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_pp)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_stop)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_tf)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_rec)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_sat)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_ect)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_sleep)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_format)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_home)?.setOnClickListener(this)

        view.findViewById<KeyboardView>(ViewIds.kb_mouse)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_fun_del)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_fun_space)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_sub)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_ttx)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_iptv)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_epg)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_info)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_fav)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_audio)?.setOnClickListener(this)
        view.findViewById<KeyboardView>(ViewIds.kb_tr)?.setOnClickListener(this)

        view.findViewById<TextView>(ViewIds.kb_yellow)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_red)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_green)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_blue)?.setOnClickListener(this)
        // Slides in from the bottom using the AnimBottom style.
        funWindow.animationStyle = R.style.AnimBottom
        showPopup(funWindow, binding.root, Gravity.BOTTOM)
    }

    /**
     * Inflates a fresh number-pad layout on each call and wires its digits, delete, point, recall,
     * space and text input keys to onClick.
     */
    private fun showNumWindow() {
        val view = View.inflate(hostActivity, LayoutResources.key_board_number_layout, null)
        numWindow = PopupWindow(view)
        view.findViewById<TextView>(ViewIds.kb_num_0)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_1)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_2)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_3)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_4)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_5)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_6)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_7)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_8)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_9)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_del)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_point)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_recall)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_num_space)?.setOnClickListener(this)
        view.findViewById<TextView>(ViewIds.kb_input)?.setOnClickListener(this)
        numWindow.animationStyle = R.style.AnimBottom
        showPopup(numWindow, binding.root, Gravity.BOTTOM)
    }

    /**
     * Dims the activity to half alpha and shows the popup full width at its content height. The
     * popup is focusable with a background drawable set, so it takes key events and closes on
     * outside touches. Its dismiss listener restores alpha 1.
     */
    private fun showPopup(window: PopupWindow, view: View, gravity: Int) {
        setWindowAlpha(0.5f)
        window.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.isFocusable = true
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.showAtLocation(view, gravity, 0, 0)
        window.setOnDismissListener { setWindowAlpha(1f) }
    }

    /**
     * The attributes object is changed and then assigned back, which is what makes the window
     * apply the new alpha; FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    private fun setWindowAlpha(alpha: Float) {
        val params = hostActivity?.window?.attributes
        params?.alpha = alpha
        hostActivity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        hostActivity?.window?.attributes = params
    }

    /**
     * Removing all handler messages first stops any repeat loop still running, before the service
     * is unbound and EventBus is unregistered.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        serviceConnection?.let { hostActivity?.unbindService(it) }
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * Registers for PlayerStatus events only when shouldRegister allows it.
     */
    override fun onResume() {
        if (shouldRegister()) {
            EventBusUtils.register(this)
        }
        super.onResume()
    }

    /**
     * Shows the record-audio control only on SDK 26 and above.
     */
    override fun setupListeners() {
        if (AppUtils.isSdkAtLeast(26)) {
            binding.recordAudioLayout.visibility = View.VISIBLE
        }
        // A press (state true) sends the key once and schedules its repeat message after 500 ms,
        // and a release removes that message. On release keyCode stays -1, so nothing extra is
        // sent.
        binding.keyBoardRoundMenu.setOnMenuLongPressListener(object: OnMenuLongPressListener {
            override fun onMenuLongPress(state: Boolean, direction: Int) {
                var keyCode = -1
                // Direction -1 sends its key once on press with no repeat.
                when (direction) {
                    -1 -> if (state) keyCode = 16
                    // Pressing direction 0 sends 17 at once, then message 4 sends 17 again at 500
                    // ms and every 200 ms after until release removes message 4.
                    0 -> if (state) {
                        keyCode = 17
                        handler.sendEmptyMessageDelayed(4, 500)
                    } else {
                        handler.removeMessages(4)
                    }

                    1 -> if (state) {
                        keyCode = 20
                        handler.sendEmptyMessageDelayed(7, 500)
                    } else {
                        handler.removeMessages(7)
                    }

                    2 -> if (state) {
                        keyCode = 18
                        handler.sendEmptyMessageDelayed(5, 500)
                    } else {
                        handler.removeMessages(5)
                    }

                    3 -> if (state) {
                        keyCode = 19
                        handler.sendEmptyMessageDelayed(6, 500)
                    } else {
                        handler.removeMessages(6)
                    }
                }
                sendKey(keyCode, -1, true)
            }
        })
        binding.kbPower.setOnClickListener(this)
        binding.kbNum.setOnClickListener(this)
        binding.kbFun.setOnClickListener(this)
        binding.kbRecordAudio.setOnClickListener(this)
        binding.kbVolumeDown.setOnClickListener(this)
        binding.kbVolumeMute.setOnClickListener(this)
        binding.kbVolumeUp.setOnClickListener(this)
        binding.kbMenu.setOnClickListener(this)
        binding.kbExit.setOnClickListener(this)
        binding.kbBlue.setOnClickListener(this)
        binding.kbYellow.setOnClickListener(this)
        binding.kbRed.setOnClickListener(this)
        binding.kbGreen.setOnClickListener(this)
        // The volume keys get both a click and a touch listener: a tap sends once through onClick,
        // and holding past 500 ms starts the repeat loop in onTouch.
        binding.kbVolumeUp.setOnTouchListener(this)
        binding.kbVolumeDown.setOnTouchListener(this)
        // Resets the shared BoxSelector state that the sequence checks read.
        BoxSelector.getInstance().reset()
    }

    /**
     * Mutes playback while the thumb is dragged; onStopTrackingTouch unmutes it.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        player?.setMuted(true)
    }

    /**
     * Left empty so that seeking happens only when the drag ends.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // 停止滑动进度条时的逻辑
        val progress = seekBar!!.progress
        // Converts the percentage back to a position: duration 120000 at progress 25 gives 3000000
        // / 100 = 30000, and a duration of 0 always gives 0.
        val positionToSeek: Long = (duration * progress) / 100
        player?.seek((positionToSeek))
        player?.setMuted(false)
    }

    /**
     * A press on volume up or down schedules repeat message 8 or 9 after 500 ms, and up or cancel
     * removes it. Returning false leaves the event unconsumed, so the click listener still
     * receives the tap.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> if (view?.id == ViewIds.kb_volume_up) {
                handler.sendEmptyMessageDelayed(8, 500)
            } else if (view?.id == ViewIds.kb_volume_down) {
                handler.sendEmptyMessageDelayed(9, 500
                )
            }

            MotionEvent.ACTION_MOVE -> {}
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (view?.id ==ViewIds.kb_volume_up) {
                handler.removeMessages(8)
            } else if (view?.id == ViewIds.kb_volume_down) {
                handler.removeMessages(9)
            }
        }
        return false
    }


    companion object
}
