/*
 * Shows a searchable, sortable list of satellite programs from the app's database and sends a play
 * packet for the program the user taps. The "type" and "contentId" arguments decide whether rows
 * come from one content id, a channel group id list, or every program. The popup menu sets
 * filterMode, and the sort buttons and search box re-run the matching query. Each query is held in
 * disposables, which is cleared first, and each result goes to updatePrograms, which refills
 * programs and posts a message to the main-thread handler that pushes the list to the adapter.
 */
package com.sydeza.casttv.ui

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.sydeza.casttv.R
import com.sydeza.casttv.adapter.SatelliteProgramAdapter
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.database.AppDatabase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Registers itself as the adapter's row click listener in initView, so taps on rows arrive in
 * onItemClick.
 */
class SatProgramFragment : BaseFragment<SatProgramBinding>(), OnRecyclerItemClickListener<SatelliteProgram, SatelliteProgramAdapter.ProgramViewHolder> {
    /**
     * Index of the last row scrolled to from the jump dialog, zero-based.
     */
    private var position = 0
    /**
     * Holds the latest query result. The adapter is given this same list when the NO_PROMPT_VIEW
     * message is handled.
     */
    private val programs = ArrayList<SatelliteProgram>()
    private lateinit var adapter: SatelliteProgramAdapter
    private val disposables = CompositeDisposable()
    /**
     * Read from the "type" argument and compared with TYPE_PROGRAM, TYPE_CHANNEL_GROUP and
     * TYPE_ALL_PROGRAMS. Any other value makes reloadPrograms run no query.
     */
    private var type = 0
    /**
     * Read from the "contentId" argument. It is passed as a plain id for TYPE_PROGRAM and as "id,"
     * text for TYPE_CHANNEL_GROUP.
     */
    private var contentId = 0
    private var filterMode = FilterMode.ALL
    // 1 = ascending, 0 = descending
    private var sortOrder = 1
    /**
     * Current search box text, passed to every query. It starts empty, so the first load uses no
     * search text.
     */
    private var searchText = ""
    /**
     * freId of the frequency picked in the selector dialog. It stays 0 until a frequency is
     * chosen.
     */
    private var selectedFrequency = 0
    /**
     * Callback handler on the main looper. updatePrograms hands the adapter refresh to it as a
     * message rather than doing it inline.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            UPDATE_PROGRAMS -> reloadPrograms()
            NO_PROMPT_VIEW -> {
                // The isAdded check keeps the "no data" prompt from touching the view once the
                // fragment is detached.
                if (programs.size <= 0 && isAdded) binding.promptView.showMessage(activityOrNull()?.getString(R.string.no_data))
                adapter.setData(programs)
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        false
    }

    override fun initView() {
        // Both values default to 0 when missing from the arguments, so TYPE_PROGRAM is the
        // fallback type.
        arguments?.also {
            type = it.getInt("type")
            contentId = it.getInt("contentId")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        adapter = SatelliteProgramAdapter(requireActivity())
        val dividerItemDecoration =
            DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
        // The divider keeps its default drawable if this resource can't be loaded.
        ContextCompat.getDrawable(requireActivity(), R.drawable.shape_recycler_item_line)?.also {
            dividerItemDecoration.setDrawable(it)
        }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.adapter = adapter
        adapter.setRecyclerItemClickListener(this)
    }

    override fun initListener() {
        // Triggers the first load, in ascending order with the current filter, before any button
        // is pressed.
        setSortOrder(true)

        binding.ascendingButton.setOnClickListener { setSortOrder(true) }
        binding.descendingButton.setOnClickListener { setSortOrder(false) }
        binding.clearSearchButton.setOnClickListener { binding.searchEdit.setText("") }
        binding.backButton.setOnClickListener { NavControllerUtil.findNavController(it).popBackStack() }
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                searchText = binding.searchEdit.text.toString()
                // In frequency mode, typing re-queries the chosen frequency directly instead of
                // reopening the selector, which reloadPrograms would do.
                if (filterMode == FilterMode.FREQUENCY) loadFrequencyPrograms() else reloadPrograms()
            }
        })
        binding.searchEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // GO only hides the keyboard. The search itself already ran on each text change.
                DensityUtils.hideKeyboard(requireContext(), binding.searchEdit)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.moreButton.setOnClickListener {
            showPopupMenu(
                it,
                R.menu.satellite_program_menu,
                null
            )
        }
    }

    /**
     * Called both on startup and from the sort buttons. It clears programs before reloading, then
     * reloads in the current filter mode. The two buttons' selected states always mirror each
     * other.
     */
    private fun setSortOrder(asc: Boolean) {
        programs.clear()
        sortOrder = if (asc) 1 else 0
        binding.ascendingButton.isSelected = asc
        binding.descendingButton.isSelected = !asc
        when (filterMode) {
            FilterMode.ALL, FilterMode.ENCRYPTED, FilterMode.UNENCRYPTED -> reloadPrograms()
            FilterMode.FREQUENCY -> loadFrequencyPrograms()
        }
    }

    /**
     * Runs the query for the current type and filterMode. Clearing disposables first disposes any
     * query still pending, so a late result from an earlier search or sort can't overwrite the
     * newer one.
     */
    private fun reloadPrograms() {
        disposables.clear()
        if (binding.promptView.isLoading) binding.promptView.hideLoading()
        when (type) {
            TYPE_PROGRAM -> {
                when (filterMode) {
                    FilterMode.ALL -> disposables.add(
                        AppDatabase.getDatabase(requireActivity()).programDao()
                            .queryByContent(searchText, sortOrder, contentId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { programList: List<SatelliteProgram> ->
                                    updatePrograms(programList)
                                }
                            ) { error: Throwable -> error.printStackTrace() })
                    // The last argument is the encryption flag: 1 for ENCRYPTED, 0 for
                    // UNENCRYPTED.
                    FilterMode.ENCRYPTED, FilterMode.UNENCRYPTED -> disposables.add(
                        AppDatabase.getDatabase(requireActivity()).programDao()
                            .queryFilteredByContent(
                                searchText,
                                sortOrder,
                                contentId,
                                if (filterMode == FilterMode.ENCRYPTED) 1 else 0
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { programList: List<SatelliteProgram> ->
                                    updatePrograms(programList)
                                }
                            ) { error: Throwable -> error.printStackTrace() })
                    // Frequency mode runs no query here. The dialog's selection callback calls
                    // loadFrequencyPrograms instead.
                    FilterMode.FREQUENCY -> showFrequencySelector()
                }
            }
            TYPE_CHANNEL_GROUP -> {
                when (filterMode) {
                    FilterMode.ALL -> disposables.add(
                        AppDatabase.getDatabase(requireActivity()).programDao()
                            .queryByContentIds(searchText, sortOrder, "$contentId,")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { programList: List<SatelliteProgram> ->
                                    updatePrograms(programList)
                                }
                            ) { error: Throwable -> error.printStackTrace() })
                    FilterMode.ENCRYPTED, FilterMode.UNENCRYPTED -> disposables.add(
                        AppDatabase.getDatabase(requireActivity()).programDao()
                            .queryFilteredByContentIds(
                                searchText,
                                "$contentId,",
                                sortOrder,
                                if (filterMode == FilterMode.ENCRYPTED) 1 else 0
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { programList: List<SatelliteProgram> ->
                                    updatePrograms(programList)
                                }
                            ) { error: Throwable -> error.printStackTrace() })
                    FilterMode.FREQUENCY -> showFrequencySelector()
                }
            }
            TYPE_ALL_PROGRAMS -> {
                when (filterMode) {
                    // No content id is passed, so this lists programs across all content, still
                    // filtered by search text and sorted by sortOrder.
                    FilterMode.ALL -> disposables.add(
                        AppDatabase.getDatabase(requireActivity()).programDao()
                            .queryAllSorted(searchText, sortOrder)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { programList: List<SatelliteProgram> ->
                                    updatePrograms(programList)
                                }
                            ) { error: Throwable -> error.printStackTrace() })
                    FilterMode.ENCRYPTED, FilterMode.UNENCRYPTED -> disposables.add(
                        AppDatabase.getDatabase(requireActivity()).programDao()
                            .queryFilteredSorted(
                                searchText,
                                sortOrder,
                                if (filterMode == FilterMode.ENCRYPTED) 1 else 0
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { programList: List<SatelliteProgram> ->
                                    updatePrograms(programList)
                                }
                            ) { error: Throwable -> error.printStackTrace() })
                    FilterMode.FREQUENCY -> showFrequencySelector()
                }
            }
        }
    }

    /**
     * Shared result sink for every query, running on the main thread because of observeOn. It
     * replaces programs wholesale, so an empty result clears the list and triggers the "no data"
     * prompt.
     */
    private fun updatePrograms(programList: List<SatelliteProgram>) {
        binding.promptView.hideLoading()
        programs.clear()
        programs.addAll(programList)
        handler.sendEmptyMessage(NO_PROMPT_VIEW)
    }

    override fun onItemClick(
        position: Int,
        data: SatelliteProgram?,
        size: Int,
        holder: SatelliteProgramAdapter.ProgramViewHolder?
    ) {
        // Rows whose satProId is null are ignored. Nothing is sent.
        data?.satProId?.also { sendProgramPacket(it) }
    }

    private fun sendProgramPacket(satProId: Int) {
        val sendPacketModel = SendPacketModel()
        // "chplay" is the command key carried with the program id.
        sendPacketModel.comKey = "chplay"
        sendPacketModel.satProId = satProId
        // If the fragment is no longer attached to an activity, the packet is dropped silently.
        activityOrNull()?.also { PacketSender.getInstance().send(it, sendPacketModel) }
    }

    private fun showPopupMenu(view: View, menuRes: Int, listener: PopupListener?) {
        val popup = PopupMenuWrapper(requireActivity(), view)
        popup.menuInflater.inflate(menuRes, popup.menu)
        // Only satellite_program_menu gets a click handler. Any other menu would inflate with no
        // actions.
        if (menuRes == R.menu.satellite_program_menu) popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.all -> filterMode = FilterMode.ALL
                R.id.encryption -> filterMode = FilterMode.ENCRYPTED
                R.id.unencrypted -> filterMode = FilterMode.UNENCRYPTED
                R.id.frequency -> filterMode = FilterMode.FREQUENCY
                // Jump only scrolls and leaves filterMode unchanged, so it skips the reload below.
                R.id.jump -> {
                    showJumpDialog()
                    return@setOnMenuItemClickListener true
                }
            }
            // Every menu item except jump reloads afterwards. Choosing frequency makes
            // reloadPrograms open the frequency selector.
            reloadPrograms()
            true
        }
        popup.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing, rather than clearing, also cancels any query added later.
        disposables.dispose()
        // Drops queued handler messages so none reaches binding or the adapter after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Like reloadPrograms, it disposes any pending query first. Before a frequency is picked it
     * queries with selectedFrequency 0.
     */
    private fun loadFrequencyPrograms() {
        disposables.clear()
        disposables.add(
            AppDatabase.getDatabase(requireActivity()).programDao()
                .queryByFrequency(
                    selectedFrequency,
                    sortOrder,
                    searchText
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { programList: List<SatelliteProgram> -> updatePrograms(programList) }
                ) { error: Throwable -> error.printStackTrace() })
    }

    private fun showFrequencySelector() {
        // The dialog is shown each time frequency mode reloads. Its selection replaces
        // selectedFrequency and loads that frequency's programs.
        SatelliteFrequencyDialog.create()
            .apply {
                setSelectionListener(object : SatelliteFrequencyDialog.SelectionListener {
                    override fun onSelected(freq: SatelliteFrequency) {
                        selectedFrequency = freq.freId
                        loadFrequencyPrograms()
                    }
                })
            }.show(parentFragmentManager, "")
    }

    private fun showJumpDialog() {
        activityOrNull()?.also {
            // The OK handler looks up the input field only after the dialog is showing, since the
            // field comes from the inflated num_edit_text layout.
            MaterialAlertDialogBuilder(it, R.style.Theme_MyApp_Dialog_Alert).setTitle(it.getString(R.string.serial_number)).setView(R.layout.num_edit_text)
                .setPositiveButton(R.string.st_ins_dialog_ok) { dialog, _ ->
                    val dialogEditText =
                        (dialog as AlertDialog).findViewById<TextInputEditText>(R.id.dialog_edit_text)
                    // Ignore input that is empty or not a number
                    val number = dialogEditText?.text.toString().toIntOrNull() ?: return@setPositiveButton
                    position = number - 1
                    if (number <= 0) position = 0
                    // The entered number is the row's label (from 0001), so its index is one less,
                    // clamped to the loaded rows. With 50 programs, entering 80 scrolls to 49, and
                    // entering 0 or a negative number scrolls to 0.
                    if (number >= programs.size) position = programs.size - 1
                    // This only moves the list. It neither selects nor plays the program at that
                    // row.
                    binding.recyclerView.scrollToPosition(position)
                }
                .setNegativeButton(R.string.st_ins_dialog_cancel, null)
                .show()
        }
    }

    companion object {
        /**
         * These three values match the "type" argument. There is no type with value 2 among them.
         */
        const val TYPE_PROGRAM = 0
        const val TYPE_CHANNEL_GROUP = 1
        const val TYPE_ALL_PROGRAMS = 3
        /**
         * Message codes for the handler's "what" field.
         */
        private const val UPDATE_PROGRAMS = 0
        private const val NO_PROMPT_VIEW = 1
    }
}
