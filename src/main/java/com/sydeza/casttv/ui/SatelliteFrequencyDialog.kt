/*
 * A dialog that lets the user pick a satellite from a dropdown, filter that satellite's stored
 * frequencies by a typed keyword, and hand the tapped frequency to a listener. Once the view
 * exists, satellites load from the database off the main thread, and the first one fills the
 * dropdown and starts an unfiltered frequency query. Each keystroke or dropdown choice reruns the
 * query for the current satellite id and keyword. Each run drops the previous query's
 * subscription, so only the newest list reaches the adapter. All subscriptions sit in one
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydeza.casttv.adapter.SatelliteFrequencyAdapter
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SatelliteFrequencyDialog : DialogFragment(), RecyclerItemClickListener<Any, Any> {

    companion object {
        fun create(): SatelliteFrequencyDialog = SatelliteFrequencyDialog()
    }

    interface SelectionListener {
        fun onSelected(item: SatelliteFrequency)
    }

    private lateinit var binding: DialogSatelliteFrequencyBinding
    private lateinit var adapter: SatelliteFrequencyAdapter
    private val items = mutableListOf<Satellite>()
    private val itemNames = mutableListOf<String>()
    /**
     * This one list instance is passed to the adapter and is cleared and refilled on every query
     * result.
     */
    private val results = mutableListOf<SatelliteFrequency>()
    // Id of the satellite whose frequencies are currently listed
    private var selectedIndex = 0
    /**
     * A new popup is built on every dropdown click.
     */
    private var popupWindow: ListPopupWindow? = null
    private var selectionListener: SelectionListener? = null
    private val disposables = CompositeDisposable()
    /**
     * Holds the latest search subscription so loadResults can cancel it before starting another.
     */
    private var searchDisposable: Disposable? = null

    fun setSelectionListener(l: SelectionListener) { selectionListener = l }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSatelliteFrequencyBinding.inflate(inflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        resizeDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupSearch()
    }

    override fun onDestroyView() {
        // clear disposes every pending query so no callback touches the binding after the view is
        // gone, and it leaves the container usable for a later view.
        disposables.clear()
        super.onDestroyView()
    }

    private fun setupViews() {
        binding.clearButton.setOnClickListener {
            // Setting empty text fires afterTextChanged, which reruns the search with no keyword.
            binding.search.setText("")
        }
        binding.dropdown.setOnClickListener {
            showPopup(it)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = SatelliteFrequencyAdapter(activity as Context)
        val divider = DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireActivity(), DrawableIds.shape_recycler_item_line)?.let { divider.setDrawable(it) }
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.adapter = adapter
        // Taps on rows come back to this fragment through onItemClick.
        adapter.setRecyclerItemClickListener(this)
    }

    private fun setupSearch() {
        activity?.let {
            // The loaded list fully replaces items. Errors are only printed, leaving the dropdown
            // blank.
            disposables.add(
                AppDatabase.getInstance(it).satelliteDao().getAll()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { list -> items.clear(); items.addAll(list); populateNames() },
                        { throwable -> throwable.printStackTrace() }
                    )
            )
        }

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // selectedIndex holds the last satellite id given to loadResults. Before any
                // satellite has loaded it is still 0, so that id is searched.
                loadResults(selectedIndex, binding.search.text.toString())
            }
        })

        binding.search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // Returning true consumes the GO action after hiding the keyboard; other actions
                // fall through.
                DensityUtils.hideKeyboard(requireContext(), binding.search); true
            } else false
        }
    }

    private fun populateNames() {
        // On an empty list this does nothing, which avoids the index error on itemNames[0], and no
        // frequency query runs.
        if (items.size > 0) {
            itemNames.clear()
            for (item in items) itemNames.add(item.name)
            binding.dropdown.setText(itemNames[0])
            // The satellite's id is passed, not its list position.
            loadResults(items[0].id, "")
        }
    }

    private fun showPopup(view: View) {
        binding.dropdown.isSelected = true
        popupWindow = ListPopupWindow(requireContext())
        popupWindow?.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, itemNames))
        popupWindow?.setAnchorView(view)
        popupWindow?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The position indexes items directly because itemNames was built from items in
                // the same order.
                val item = items[position]
                binding.dropdown.setText(item.name)
                // Switching satellite keeps whatever keyword is already typed.
                loadResults(item.id, binding.search.text.toString())
                popupWindow?.dismiss()
            }
        })
        popupWindow?.setOnDismissListener(object : android.widget.PopupWindow.OnDismissListener {
            // The dropdown shows as selected only while the popup is open.
            override fun onDismiss() { binding.dropdown.isSelected = false }
        })
        popupWindow?.show()
    }

    private fun loadResults(satelliteId: Int, keyword: String) {
        // Stored before querying, so later keystrokes search this satellite.
        selectedIndex = satelliteId
        activity?.let {
            // Removing from a CompositeDisposable also disposes it. For example, if the user types
            // "a" then "ab", the slower "a" query can no longer overwrite the "ab" results.
            searchDisposable?.let { d -> disposables.remove(d) }
            disposables.add(
                AppDatabase.getInstance(it).satelliteFrequencyDao().search(selectedIndex, keyword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { list -> results.clear(); results.addAll(list); refreshResults() },
                        { throwable -> throwable.printStackTrace() }
                    ).also { d -> searchDisposable = d }
            )
        }
    }

    private fun refreshResults() {
        // An empty result shows the no-data message only while the fragment is attached, because
        // requireActivity would throw otherwise. A non-empty result hides the message only if it
        // is showing.
        if (results.size <= 0 && isAdded) {
            binding.statusView.showMessage(requireActivity().getString(StringResources.no_data))
        } else if (binding.statusView.isMessageShown()) {
            binding.statusView.hideMessage()
        }
        adapter.setData(results)
    }

    override fun onItemClick(position: Int, item: Any?, action: Int, data: Any?) {
        // These casts throw if the adapter passes anything but a SatelliteFrequency and a
        // FrequencyViewHolder, or null.
        onSatelliteSelected(position, item as SatelliteFrequency?, action, data as SatelliteFrequencyAdapter.FrequencyViewHolder?)
    }

    fun onSatelliteSelected(position: Int, item: SatelliteFrequency?, action: Int, data: SatelliteFrequencyAdapter.FrequencyViewHolder?) {
        // position, action and data are ignored. A null item still closes the dialog without
        // notifying the listener.
        item?.let { selectionListener?.onSelected(it) }
        dismiss()
    }

    // Sizes the dialog window to 8/9 of the screen in both directions
    private fun resizeDialog() {
        val dialog = getDialog()
        val window = dialog?.window
        val layoutParams = dialog?.window?.attributes
        // Multiplying before dividing keeps precision: a 1080-pixel screen gives 1080 * 8 / 9 =
        // 960, whereas 8 / 9 alone would be 0.
        layoutParams?.width = DensityUtils.getScreenWidth(requireActivity()) * 8 / 9
        layoutParams?.height = DensityUtils.getScreenHeight(requireActivity()) * 8 / 9
        // The dialog must have a window by now, because the !! throws if the attributes are null.
        window?.setLayout(layoutParams!!.width, layoutParams.height)
    }
}
