/*
 * Runs a satellite signal meter screen: it sends tuning parameters as JSON strings and shows the
 * quality and strength that come back. Requests go out through setSignalParams, and replies arrive
 * as EventBus events handled on the main thread. The signal-3 request in initView starts the
 * exchange. signalSatEvent fills the satellite list and current tuning and starts a one-second
 * satellite retry. signalDpEvent stops that retry, fills the LNB and DiSEqC settings and the
 * transponder list, and starts parameter requests, whose tagged replies signalEvent turns into
 * meter readings. Menu, popup and dialog choices write the shared tuning fields and resend them
 * through requestInterval.
 */
package com.sydeza.casttv.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.sydeza.casttv.R
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.client.gsonmodel.S2SignalParameterModel
import com.sydeza.casttv.client.gsonmodel.SatFrequency
import com.sydeza.casttv.client.gsonmodel.SatFrequencyModel
import com.sydeza.casttv.client.gsonmodel.SatModel
import com.sydeza.casttv.client.gsonmodel.SignalChannelModel
import com.sydeza.casttv.client.gsonmodel.SignalModel
import com.sydeza.casttv.client.gsonmodel.SignalSatModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Random

class S2MeterActivity : BaseKotlinActivity<S2MeterBinding>() {
    companion object Launcher {
        /**
         * Opens the meter as a new activity from any context; no extras are passed, so all state
         * comes from the replies received after initView.
         */
        fun start(context: Context) {
            val intent = Intent(context, S2MeterActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Both message codes act as one-second retry timers. Message 0 re-runs requestSatSignal, which
     * posts message 0 again, until signalDpEvent removes it. Message 1 re-runs requestInterval,
     * which posts message 1 again, until a reply whose tag matches reaches updateSignalChannel.
     * Returning false also lets the Handler's own handleMessage run, which does nothing for a
     * plain Handler.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (msg.what) {
            0 -> {
                //request signal
                requestSatSignal()
            }

            1 -> {
                //request tp signal
                requestInterval()
            }
        }
        return@Callback false
    })
    /**
     * The popups are built lazily. The satellite and transponder popups are rebuilt by each event
     * that changes their lists. The LNB and DiSEqC 1.1 popups are built on the first click and
     * reused after that.
     */
    private var satPopup: ListPopupWindow? = null
    private var lnbPopup: ListPopupWindow? = null
    private var tpPopup: ListPopupWindow? = null
    private var sqc20Popup: ListPopupWindow? = null
    /**
     * Display strings in the same order as the lists they come from, so a popup position indexes
     * both this list and the list captured by the popup.
     */
    private var satNames = ArrayList<String>()
    private var tpNames = ArrayList<String>()
    /**
     * LNB pairs written as "lnb1/lnb2". Each index must match the same index in
     * R.array.lnb_spinner, because both createLnbPopup and signalDpEvent rely on that pairing.
     */
    private val presetNames = arrayOf(
        "9750/10600",
        "9750/10700",
        "9750/10750",
        "5150/5750",
        "5750/5150",
        "5150/0",
        "5750/0",
        "5950/0",
        "9750/0",
        "10000/0",
        "10600/0",
        "10700/0",
        "10750/0",
        "11250/0",
        "11300/0"
    )
    /**
     * The current tuning that sendSignalParameter sends, field by field. These fields are written
     * by incoming events, menus, popups, the input dialog and the text watchers.
     */
    private var frequency: Int = 0
    private var symbolRate = 0
    private var polarization = 0
    private var b22k = 0
    private var diseqc10 = 0
    private var diseqc11 = 0
    private var lnbPower = 0
    private var lnb1 = 0
    private var lnb2 = 0
    /**
     * Random tag of the latest parameter request; updateSignalChannel drops any reply that carries
     * a different tag.
     */
    private var requestTag = 0
    /**
     * Lock state as last shown by setLockTint; it starts false, so the meters keep their layout
     * tint until the first locked reply.
     */
    private var locked = false
    /**
     * True until the first signalDpEvent, which then shows the tuning taken from signalSatEvent
     * instead of the first transponder in the list.
     */
    private var firstLoad = true
    private var satId = 0
    private var satIndex = 0


    override fun createBinding(): S2MeterBinding {
        return S2MeterBinding.inflate(layoutInflater)
    }

    override fun initData() {
        binding.frequencyLayout.setOnClickListener {
            showInputDialog(binding.frequencyValue, InputType.TYPE_CLASS_NUMBER)
        }
        binding.symbolRateLayout.setOnClickListener {
            showInputDialog(binding.symbolRateValue, InputType.TYPE_CLASS_NUMBER)
        }
        binding.polarizationValue.setOnClickListener {
            showMenu(it, R.menu.signal_pol_menu)
        }
        binding.diseqc10Value.setOnClickListener {
            showMenu(it, R.menu.signal_sqc10_menu)
        }
        binding.lnbPowerValue.setOnClickListener {
            showMenu(it, R.menu.signal_lnb_power_menu)
        }
        binding.b22kValue.setOnClickListener {
            showMenu(it, R.menu.signal_22k_menu)
        }
        // Keeps frequency in step with the field text, including text set by setTuning, which
        // yields the same value again.
        binding.frequencyValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                frequency = binding.frequencyValue.text.toString().trim().toInt()
            }
        })
        binding.symbolRateValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                symbolRate = binding.symbolRateValue.text.toString().trim().toInt()
            }
        })
        //sat select
        binding.satelliteLayout.setOnClickListener {
            // Scrolls the list to the satellite that the last signalSatEvent or popup click marked
            // as current.
            satPopup?.show()
            satPopup?.listView?.setSelection(satIndex)
        }
        //tp select
        binding.transponderValue.setOnClickListener {
            // Does nothing until the first signalDpEvent has built the popup.
            tpPopup?.show()
        }
        binding.lnbValue.setOnClickListener {
            if (lnbPopup != null) {
                lnbPopup?.show()
            } else {
                createLnbPopup()
            }
        }
        binding.diseqc11Value.setOnClickListener {
            if (sqc20Popup != null) {
                sqc20Popup?.show()
            } else {
                createSqc20Popup()
            }
        }
    }

    override fun initView() {
        // Registers for the reply events before the first request below is sent, so no reply is
        // lost.
        EventBus.getDefault().register(this)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // Starts the exchange with signal code 3; the replies are handled by the @Subscribe
        // methods below.
        setSignalParams("{\"signal\":3}")
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Removes both retry timers so that no requests are sent after the screen stops.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signalEvent(data: SignalChannelModel) {
        AppLogger.log("S2MeterActivity", data.toString())
        // Only code 2 replies answer sendSignalParameter, which wraps its model in SignalModel(2,
        // ...).
        if (data.signal == 2) {
            updateSignalChannel(data);
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signalSatEvent(data: SignalSatModel) {
        AppLogger.log("S2MeterActivity", "signalSatEvent:$data")
        // With an empty satellite list, satNames, satId and satIndex keep their old values, but
        // the tuning and popup below are still refreshed.
        if (data.sat_data.isNotEmpty()) {
            //update sat
            var i = 0
            satNames.clear()
            for (item: SatModel in data.sat_data) {
                // If no entry matches cur_sat_id, satId and satIndex keep their previous values.
                // For example, an item with lg 1300 and dir 0 is shown as "(130 E) name".
                if (data.cur_sat_id == item.id) {
                    satId = item.id
                    satIndex = i
                    val dir = if (item.dir == 0) "E" else "W"
                    binding.satelliteValue.text = "(" + item.lg / 10 + " " + dir + ") " + item.name
                }
                val dir = if (item.dir == 0) "E" else "W"
                satNames.add("(" + item.lg / 10 + " " + dir + ") " + item.name)
                i++
            }
            // Starts the one-second satellite request loop, which ends when signalDpEvent receives
            // transponder data. It runs after the loop above, so it asks for the current satellite.
            requestSatSignal()
        }
        setTuning(data.cur_tp_freq, data.cur_tp_pol, data.cur_tp_symb)
        createSatPopup(data.sat_data)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun signalDpEvent(data: SatFrequencyModel) {
        // Any transponder reply ends the satellite retry loop begun by requestSatSignal.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0)
        }
        diseqc11 = data.diseqc11
        diseqc10 = data.diseqc10
        b22k = data.b22k
        lnbPower = data.power
        lnb1 = data.lnb1
        lnb2 = data.lnb2
        //update view
        binding.diseqc10Value.text = resources.getStringArray(R.array.sqc10_spinner)[data.diseqc10]
        binding.diseqc11Value.text = resources.getStringArray(R.array.sqc20_spinner)[data.diseqc11]
        binding.b22kValue.text = resources.getStringArray(R.array.b22k_spinner)[data.b22k]
        binding.lnbPowerValue.text = resources.getStringArray(R.array.lnb_power_spinner)[data.power]
        // For example, lnb1 9750 and lnb2 10600 give "9750/10600", which matches preset 0. The
        // loop does not break, so when several presets contain the text, the last match sets the
        // label.
        val ltnb = "$lnb1/$lnb2"
        for (i in presetNames.indices) {
            if (presetNames[i].contains(ltnb)) {
                binding.lnbValue.text = resources.getStringArray(R.array.lnb_spinner)[i]
            }
        }
        tpNames.clear()
        for (item: SatFrequency in data.tp_data) {
            val pol = if (item.pol == 0) "H" else "V"
            tpNames.add(item.freq.toString() + " / " + pol + " / " + item.symb)
        }
        // On the first reply the tuning from signalSatEvent stays in effect. On later replies,
        // such as after a satellite change, the first transponder in the list is chosen instead.
        if (firstLoad) {
            val pol = if (polarization == 0) "H" else "V"
            binding.transponderValue.text = frequency.toString() + " / " + pol + " / " + symbolRate
            firstLoad = false
        } else if (data.tp_data.isNotEmpty()) {
            binding.transponderValue.text = tpNames[0]
            val item = data.tp_data[0]
            setTuning(item.freq, item.pol, item.symb)
        }
        createTpPopup(data)
        // Sends the tuning at once and starts the one-second retry for meter readings.
        requestInterval()
    }

    private fun requestInterval() {
        sendSignalParameter()
        // Clears any pending retry first, so only one message 1 is ever queued.
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    private fun sendSignalParameter() {
        // A new tag for each send lets replies to older parameter sets be told apart and ignored.
        requestTag = Math.abs(Random().nextInt())
        val model = S2SignalParameterModel(
            frequency,
            symbolRate,
            polarization,
            b22k,
            diseqc10,
            diseqc11,
            lnbPower,
            lnb1,
            lnb2,
            requestTag
        )
        val signalModel = SignalModel(2, model)
        val param = Gson().toJson(signalModel)
        setSignalParams(param)
    }

    private fun setTuning(frequency: Int, polarization: Int, symbolRate: Int) {
        // Only the fields and views are set here; nothing is sent, so callers call requestInterval
        // when the change must reach the other side.
        this.frequency = frequency
        this.polarization = polarization
        this.symbolRate = symbolRate
        binding.frequencyValue.text = frequency.toString()
        // polarization is used directly as an index: 0 is the first polar_spinner entry and 1 the
        // second.
        binding.polarizationValue.text = resources.getStringArray(R.array.polar_spinner)[polarization]
        binding.symbolRateValue.text = symbolRate.toString()
    }

    private fun requestSatSignal() {
        // Asks for the transponders of satId and posts message 0, so the request repeats each
        // second until signalDpEvent arrives.
        val param = "{\"signal\":4, \"sat_id\":$satId}"
        setSignalParams(param)
        handler.sendEmptyMessageDelayed(0, 1000)
    }

    private fun setSignalParams(param: String) {
        // Every request, whatever its signal code, goes out as a "signal" packet carrying the JSON
        // string.
        val pm = SendPacketModel()
        pm.setComKey("signal")
        pm.setSignalParameter(param)
        PacketSender.getInstance().sendPacket(this@S2MeterActivity, pm)
    }

    private fun updateSignalChannel(data: SignalChannelModel) {
        // A stale reply does not cancel the retry, so the current request is resent one second
        // later.
        if (data.data.tag != requestTag) return;
        if (handler.hasMessages(1)) {
            handler.removeMessages(1)
        }
        // The tint changes only on a transition, so repeated replies with the same lock value
        // leave the colours alone.
        if (locked && data.data.lock == 0) { // signal lost
            setLockTint(false)
        }
        if (!locked && data.data.lock == 1) { // signal locked
            setLockTint(true)
        }
        binding.qualityProgress.progress = data.data.quality
        binding.qualityValue.text = data.data.quality.toString() + "%"
        binding.strengthProgress.progress = data.data.strength
        binding.strengthValue.text = data.data.strength.toString() + "%"
    }

    private fun setLockTint(lock: Boolean) {
        // When locked, quality is green and strength blue; when the signal is lost, both turn
        // yellow.
        val colorStateList1: ColorStateList = if (lock) {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_kb_green))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_kb_yellow))
        }
        val colorStateList2: ColorStateList = if (lock) {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_kb_blue))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_kb_yellow))
        }
        binding.qualityProgress.progressTintList = colorStateList1
        binding.strengthProgress.progressTintList = colorStateList2
        binding.qualityValue.setTextColor(colorStateList1)
        binding.strengthValue.setTextColor(colorStateList2)
        locked = lock
    }

    private fun createSatPopup(list: List<SatModel>) {
        satPopup = ListPopupWindow(this)
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, satNames)
        satPopup?.setAdapter(adapter)
        satPopup?.anchorView = binding.satelliteValue
        // list is the sat_data captured from the same event that filled satNames, so a position
        // points to the same satellite in both.
        satPopup?.setOnItemClickListener { parent, view, position, id ->
            val item = list[position]
            binding.satelliteValue.text = item.name
            satId = item.id
            satIndex = position
            // Starts the satellite retry loop again for the chosen satellite; its signalDpEvent
            // reply then tunes to that satellite's first transponder.
            requestSatSignal()
            satPopup?.dismiss()
        }
    }

    private fun createTpPopup(data: SatFrequencyModel) {
        tpPopup = ListPopupWindow(this)
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, tpNames)
        tpPopup?.setAdapter(adapter)
        tpPopup?.anchorView = binding.transponderValue
        // The captured data and tpNames come from the same signalDpEvent, because the popup is
        // rebuilt after tpNames is refilled.
        tpPopup?.setOnItemClickListener { parent, view, position, id ->
            binding.transponderValue.text = tpNames[position]
            val item = data.tp_data[position]
            setTuning(item.freq, item.pol, item.symb)
            requestInterval()
            tpPopup?.dismiss()
        }
    }

    private fun createLnbPopup() {
        lnbPopup = ListPopupWindow(this)
        val array = resources.getStringArray(R.array.lnb_spinner)
        val adapter: ArrayAdapter<String> =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, array)
        lnbPopup?.setAdapter(adapter)
        lnbPopup?.anchorView = binding.lnbValue
        lnbPopup?.setOnItemClickListener { _, _, position, _ ->
            binding.lnbValue.text = resources.getStringArray(R.array.lnb_spinner)[position]
            // For example, "5150/0" gives lnb1 5150 and lnb2 0.
            val arrayLnb = presetNames[position].split("/")
            lnb1 = arrayLnb[0].toInt()
            lnb2 = arrayLnb[1].toInt()
            requestInterval()
            lnbPopup?.dismiss()
        }
        lnbPopup?.show()
    }

    private fun createSqc20Popup() {
        sqc20Popup = ListPopupWindow(this)
        val array = resources.getStringArray(R.array.sqc20_spinner)
        val adapter: ArrayAdapter<String> =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, array)
        sqc20Popup?.setAdapter(adapter)
        sqc20Popup?.anchorView = binding.diseqc11Value
        sqc20Popup?.setOnItemClickListener { _, _, position, _ ->
            binding.diseqc11Value.text = resources.getStringArray(R.array.sqc20_spinner)[position]
            // The list position is used as the DiSEqC 1.1 code, matching the index that
            // signalDpEvent uses to label it.
            diseqc11 = position
            requestInterval()
            sqc20Popup?.dismiss()
        }
        sqc20Popup?.show()
    }

    private fun showMenu(view: View, idMenu: Int) {
        val popupMenu = PopupMenuWrapper(this, view)
        popupMenu.menuInflater.inflate(idMenu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { menu ->
            val targetView = view as TextView
            targetView.text = menu.title
            if (targetView == binding.polarizationValue) {
                // Menu ids map to the codes that signalDpEvent reads back as array indexes:
                // polarization H is 0 and anything else is 1.
                polarization = if (menu.itemId == ViewIds.pol_h) {
                    0
                } else {
                    1
                }
                AppLogger.log("S2MeterActivity", "pol:$polarization")
            } else if (targetView == binding.lnbPowerValue) {
                lnbPower = if (menu.itemId == ViewIds.lnb_power_on) {
                    1
                } else if (menu.itemId == ViewIds.lnb_power_13v) {
                    2
                } else if (menu.itemId == ViewIds.lnb_power_18v) {
                    3
                } else {
                    0
                }
                AppLogger.log("S2MeterActivity", "lnb_power:$lnbPower")
            } else if (targetView == binding.b22kValue) {
                b22k = if (menu.itemId == ViewIds.k22_on) {
                    1
                } else if (menu.itemId == ViewIds.k22_auto) {
                    2
                } else {
                    0
                }
                AppLogger.log("S2MeterActivity", "_22k:$b22k")
            } else if (targetView == binding.diseqc10Value) {
                diseqc10 = if (menu.itemId == ViewIds.sqc10_port1) {
                    1
                } else if (menu.itemId == ViewIds.sqc10_port2) {
                    2
                } else if (menu.itemId == ViewIds.sqc10_port3) {
                    3
                } else if (menu.itemId == ViewIds.sqc10_port4) {
                    4
                } else {
                    0
                }
                AppLogger.log("S2MeterActivity", "diseqc10:$diseqc10")
            }
            // Sends the new settings even when the clicked view matched none of the branches
            // above.
            requestInterval()
            true
        }
        popupMenu.show()
    }

    private fun showInputDialog(targetView: TextView, inputType: Int) {
        val inputDialog: InputDialog =
            InputDialog.newInstance("Input parameters", inputType, false)
        // Not cancelable, so the dialog closes only through onInput with non-empty text.
        inputDialog.setCancelable(false)
        inputDialog.setInputListener(object : InputDialog.InputDialogListener {
            override fun onInput(content: String, isRes: Boolean) {
                // Empty input only shows a toast and returns, leaving the dialog open for another
                // try.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(
                        this@S2MeterActivity,
                        getString(R.string.input_text_not_null),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return
                }
                if (targetView == binding.frequencyValue) {
                    frequency = content.toInt()
                } else if (targetView == binding.symbolRateValue) {
                    symbolRate = content.toInt()
                }
                // Setting the text also fires the field's TextWatcher, which parses the same value
                // into the field again.
                targetView.text = content
                requestInterval()
                inputDialog.dismiss()
                // Hides the keyboard left open by the dialog, using the window token of the edited
                // view.
                val imm =
                    applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.hideSoftInputFromWindow(targetView.applicationWindowToken, 0)
            }
        })
        inputDialog.show(supportFragmentManager, "")
    }
}
