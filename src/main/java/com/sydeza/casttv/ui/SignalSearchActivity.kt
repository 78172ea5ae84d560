/*
 * Runs a signal search screen that tunes a receiver by sending packets and shows what the receiver
 * reports back. On start it registers for EventBus events and sends a reset request. Replies
 * arrive in signalEvent: signal 0 carries the channel list and the currently tuned values, and
 * signal 1 carries lock, quality and strength for one request. Each user choice updates
 * selectedChannel or the pending curFrequency/curBandwidth, then posts message 1, so startSearch
 * runs on the main looper, tags the channel with a fresh random number and sends it. While replies
 * report values other than those last sent, message 0 resends once a second.
 */
package com.sydeza.casttv.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.sydeza.casttv.R
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.client.gsonmodel.SignalChannelModel
import com.sydeza.casttv.client.gsonmodel.SignalModel
import com.sydeza.casttv.client.gsonmodel.SignalParameterModel
import java.util.Random
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SignalSearchActivity : BaseKotlinActivity<ActivitySignalSearchBinding>() {

    /**
     * Tracks whether the lock colors are showing. Only setLockColors changes it, so onSignalUpdate
     * recolors only when a reply's lock flag differs from this.
     */
    private var signalLocked = false

    /**
     * Tag of the last request sent. A status reply is used only if its tag equals this. It starts
     * at 0, so it matches replies that arrive before any tagged request.
     */
    private var currentTag = 0

    /**
     * Holds the frequency and bandwidth last sent, which replies are compared against to decide
     * whether to keep resending. A lastFrequency of 0 makes the next matching reply fill the
     * fields and become the baseline.
     */
    private var lastFrequency: Float = 0F
    /**
     * Pending values that startSearch consumes and then resets to 0. When both are 0, startSearch
     * keeps the current selectedChannel.
     */
    private var curFrequency: Float = 0F

    private var lastBandwidth = 0
    private var curBandwidth = 0


    /**
     * Channel that startSearch sends. It is either an entry from the device list or one built from
     * typed values with channel name "0".
     */
    private var selectedChannel: SignalParameterModel? = null

    private var channelPopup: ListPopupWindow? = null

    private var mode = "1"

    private var searching = true

    /**
     * channelMap is keyed by channel name. channelLabels holds the popup rows in list order as
     * "channel / frequency / bandwidthM".
     */
    private var channelMap = ChannelMap()
    private val channelLabels = ArrayList<String>()


    // 0: resend the search every second while the reported values differ; 1: send the selected channel once
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        when (it.what) {
            0 -> searchTick()
            1 -> startSearch()
        }
        false
    })

    override fun createBinding(): ActivitySignalSearchBinding {
        return ActivitySignalSearchBinding.inflate(layoutInflater)
    }


    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signalEvent(signalChannelModel: SignalChannelModel) {
        AppLogger.log(
            "SignalSearchActivity",
            signalChannelModel.toString()
        )
        when (signalChannelModel.signal) {
            0 -> {
                onChannelList(signalChannelModel)
            }

            1 -> {
                onSignalUpdate(signalChannelModel)
            }
        }
    }


    /**
     * On non-empty input, writes the text into v, takes it as the pending frequency together with
     * the bandwidth now shown, and posts a search.
     */
    private fun showInputDialog(v: TextView, inputType: Int) {
        val inputDialog = InputDialog.newInstance("Input parameters", inputType, false)
        inputDialog.setCancelable(false)
        inputDialog.setInputListener(object : InputDialog.InputDialogListener {
            override fun onInput(inputContent: String, isTextType: Boolean) {
                if (TextUtils.isEmpty(inputContent)) {
                    Toast.makeText(
                        this@SignalSearchActivity,
                        getString(R.string.input_text_not_null),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    v.text = inputContent
                    // Surrounding spaces are dropped before parsing, so " 474 " becomes 474.0.
                    curFrequency = inputContent.trim().toFloat()
                    curBandwidth = binding.bandWidthValue.text.toString().toInt()
                    handler.sendEmptyMessage(1)
                    inputDialog.dismiss()
                    val imm = applicationContext?.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                }
            }
        })
        inputDialog.show(supportFragmentManager, "")
    }

    /**
     * The tuned frequency and bandwidth become pending values. The startSearch posted at the end
     * then selects the list entry matching them, or builds a custom channel. If both are 0, the
     * first listed channel stays selected.
     */
    private fun onChannelList(signalChannelModel: SignalChannelModel) {
        curFrequency = signalChannelModel.cur_freq
        curBandwidth = signalChannelModel.cur_bw
        channelLabels.clear()
        for (map in signalChannelModel.channels) {
            channelLabels.add("${map.channel} / ${map.frequency} / ${map.bandwidth}M")
            channelMap.put(map.channel, map)
        }

        selectedChannel = signalChannelModel.channels.firstOrNull()
        // A new popup is built for every list received, replacing the previous one.
        showChannelPopup()

        handler.sendEmptyMessage(1)
    }

    private fun showChannelPopup() {
        channelPopup = ListPopupWindow(this)

        val lsPopupAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            channelLabels
        )

        channelPopup?.setAdapter(lsPopupAdapter)
        channelPopup?.setAnchorView(binding.channelsValue)

        channelPopup?.setOnItemClickListener { adapterView, view, i, l ->
            onChannelSelected(adapterView, view, i, l)
        }
    }

    /**
     * Recovers the map key from the row text: "21 / 474.0 / 8M" is cut before the first "/" to "21
     * ", then trimmed to "21".
     */
    private fun onChannelSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        val name = channelLabels[i]
        val key = name.substring(0, name.indexOf("/"))
        val keyTrim = key.trim()
        selectedChannel = channelMap.get(keyTrim)
        handler.sendEmptyMessage(1)
        channelPopup?.dismiss()
    }

    private fun onSignalUpdate(signalChannelModel: SignalChannelModel) {
        // Ignore replies that belong to an earlier request
        if (signalChannelModel.data.tag != currentTag) return

        // Handles the first reply after a request without a frequency: it shows the reported
        // bandwidth and frequency and adopts them as the baseline for later comparisons.
        if (lastFrequency == 0F) {
            when (signalChannelModel.data.bandwidth) {
                7 -> {
                    binding.bandWidthValue.setText("7")
                }

                8 -> {
                    binding.bandWidthValue.setText("8")
                }

                else -> {
                    binding.bandWidthValue.setText("6")
                }
            }

            binding.frequencyValue.setText("${signalChannelModel.data.frequency}")
            lastFrequency = signalChannelModel.data.frequency
            lastBandwidth = signalChannelModel.data.bandwidth
        } else {
            val frequency = signalChannelModel.data.frequency
            val bandwidth = signalChannelModel.data.bandwidth

            // If the reply differs from what was last sent, a one-second resend loop starts; the
            // hasMessages check keeps a second loop from being stacked. Once the values match, the
            // scheduled resend is removed.
            if (lastFrequency != frequency || lastBandwidth != bandwidth) {
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessage(0)
                }
            } else {
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0)
                }
            }
        }

        // Recolors only when the lock state changes: lock 0 while shown locked, or 1 while shown
        // unlocked.
        if (signalLocked && signalChannelModel.data.lock == 0) {
            setLockColors(false)
        }

        if (!signalLocked && signalChannelModel.data.lock == 1) {
            setLockColors(true)
        }

        binding.qualityValueProgress.setProgress(signalChannelModel.data.quality)
        binding.qualityValue.text = "${signalChannelModel.data.quality}%"

        binding.strengthValueProgress.setProgress(signalChannelModel.data.strength)
        binding.strengthValue.text = "${signalChannelModel.data.strength}%"
    }


    private fun onBandwidthClick(v: View) {
        showBandwidthMenu(v, R.menu.signal_bandwidth_menu)
    }

    private fun onChannelClick(v: View) {
        channelPopup?.show()
    }

    /**
     * Sends the initial request: type 0 with channel "0" and all-zero parameters.
     */
    private fun resetSignal() {
        mode = "1"
        searching = true
        binding.bandWidthLayout.visibility = View.VISIBLE
        val signalModel = SignalModel(0, SignalParameterModel("0", 0f, 0, 0)
        )
        val signalStr: String = Gson().toJson(signalModel)
        sendPacket(signalStr)
    }

    /**
     * Turns the pending values into selectedChannel, then tags it, shows it, remembers it as last
     * sent and sends it as a type 1 request.
     */
    private fun startSearch() {
        if (curFrequency > 0F || curBandwidth > 0) {
            var exist = false
            for (key in channelMap.keys) {
                val map = channelMap.get(key)
                // Uses exact float and int equality. If several entries match, the last one
                // iterated is kept.
                if (map != null && curBandwidth == map.bandwidth && curFrequency == map.frequency) {
                    exist = true
                    selectedChannel = map
                }
            }
            if (!exist) {
                // For example, a typed frequency of 474.0 with no bandwidth set gives a custom
                // channel "0" at 474.0 with bandwidth 6.
                if (curBandwidth == 0) {
                    curBandwidth = 6
                }
                selectedChannel =
                    SignalParameterModel(
                        "0",
                        curFrequency,
                        curBandwidth,
                        0
                    )
            }
            // Clearing the pending values makes later resends from searchTick reuse
            // selectedChannel unchanged.
            curBandwidth = 0
            curFrequency = 0F
        }

        // Each send gets a new tag, including every one-second resend, so onSignalUpdate drops
        // replies to older requests.
        currentTag = abs(Random().nextInt())
        selectedChannel?.tag = currentTag

        binding.frequencyValue.setText("${selectedChannel?.frequency}")
        binding.channelsValue.setText(selectedChannel?.channel)

        // Bandwidths other than 7 or 8, and a null channel, display as 6.
        when (selectedChannel?.bandwidth) {
            7 -> {
                binding.bandWidthValue.setText("7")
            }

            8 -> {
                binding.bandWidthValue.setText("8")
            }

            else -> {
                binding.bandWidthValue.setText("6")
            }
        }

        // Nothing is sent when no channel is selected, for example after an empty device list with
        // no typed values.
        selectedChannel?.let {
            lastFrequency = it.frequency
            lastBandwidth = it.bandwidth
            val signalModel = SignalModel(
                1,
                it
            )
            val signalStr: String = Gson().toJson(signalModel)
            sendPacket(signalStr)
        }
    }

    private fun onFrequencyClick(v: View) {
        showInputDialog(binding.frequencyValue, 2)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * When locked, quality uses green and strength uses blue; when unlocked, both use yellow. The
     * new state is recorded in signalLocked.
     */
    private fun setLockColors(setLock: Boolean) {
        var progressTint: ColorStateList
        var progressBg: ColorStateList
        var textColor: ColorStateList
        if (setLock) {
            progressTint =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.color_kb_green
                    )
                )
            progressBg =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.color_kb_blue
                    )
                )
            textColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.color_kb_green
                    )
                )
        } else {
            progressTint =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.color_kb_yellow
                    )
                )
            progressBg =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.color_kb_yellow
                    )
                )
            textColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.color_kb_yellow
                    )
                )
        }
        binding?.qualityValueProgress?.progressTintList = progressTint
        binding?.strengthValueProgress?.progressTintList = progressBg
        binding?.qualityValue?.setTextColor(textColor)
        binding?.strengthValue?.setTextColor(progressBg)
        signalLocked = setLock
    }

    /**
     * Wraps the JSON request under the "signal" key and hands it to PacketSender.
     */
    private fun sendPacket(configStr: String) {
        val sendPacketModel = SendPacketModel()
        sendPacketModel.comKey = "signal"
        sendPacketModel.signalParameter = configStr
        PacketSender.getInstance().send(this, sendPacketModel)
    }

    private fun showBandwidthMenu(v: View, menuRes: Int) {
        val popup = PopupMenuWrapper(this, v)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(menuRes, popup.menu)
        popup.setOnMenuItemClickListener { menuItem ->
            onBandwidthMenuItem(menuItem)
        }
        popup.show()
    }

    /**
     * The titles "7" and "8" map to those numbers and anything else maps to 6. The displayed
     * frequency also becomes pending, so the current frequency is sent again with the new
     * bandwidth.
     */
    private fun onBandwidthMenuItem(item: MenuItem): Boolean {
        binding.bandWidthValue.setText(item.title)
        when (item.title) {
            "7" -> {
                curBandwidth = 7
            }

            "8" -> {
                curBandwidth = 8
            }

            else -> {
                curBandwidth = 6
            }
        }
        curFrequency = binding.frequencyValue.text.toString().toFloat()
        handler.sendEmptyMessage(1)
        return true
    }

    /**
     * Each step sends now and schedules the next step one second later. The loop ends when
     * onSignalUpdate or onStop removes message 0.
     */
    private fun searchTick() {
        startSearch()
        handler.sendEmptyMessageDelayed(0, 1000)
    }

    override fun initView() {
        // Registration happens before the reset request, so replies that the request triggers can
        // be delivered.
        EventBus.getDefault().register(this)
        resetSignal()

        binding.frequencyLayout.setOnClickListener {
            onFrequencyClick(it);
        }
        binding.featuresToolbar.setNavigationOnClickListener {
            onBackClick(it);
        }
    }

    override fun initData() {
        binding.bandWidthValue.setOnClickListener {
            onBandwidthClick(it);
        }
        binding.channelsLayout.setOnClickListener {
            onChannelClick(it);
        }
    }

    /**
     * Stops event delivery and drops every pending message, which also ends the resend loop.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        if (handler.hasMessages(0)) {
            handler.removeMessages(0)
        }
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SignalSearchActivity::class.java))
        }
    }
}
