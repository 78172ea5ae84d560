/*
 * Shows the favorite programs loaded from the app database in a vertical list and lets the user
 * toggle which ones are selected, keeping the selection as a string of ids. The starting selection
 * arrives in the arguments through newInstance and is passed to the adapter. Each item tap
 * rebuilds the string in toggleItem and pushes it back to the adapter. Confirm hands the current
 * string to the listener given to setListener and closes the dialog, while back only closes it.
 * The database subscription lives in a CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydeza.casttv.adapter.SatProgramFavAdapter
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The dialog is its own adapter click callback, so every item tap arrives in onItemClick.
 */
class FavProgramDialog : DialogFragment(), RecyclerItemClickListener<Any?, Any?> {

    // Comma-separated favorite ids, "0" when none are selected
    private var favStr: String? = null

    private lateinit var binding: DialogFavBinding
    private lateinit var adapter: SatProgramFavAdapter
    /**
     * One list instance is refilled on each emission, so the adapter always receives the same
     * object.
     */
    private val programs: MutableList<FavProgram> = ArrayList()
    private val disposables = CompositeDisposable()
    private var listener: FavSelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read here, before onCreateView, so setupRecycler can seed the adapter with the
            // starting selection.
            favStr = it.getString("param1")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFavBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()

        subscribeData()

    }

    override fun onDestroyView() {
        // Clearing disposes the database subscription, so no emission reaches updateAdapter once
        // the binding's view is gone; the container stays reusable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }



    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager

        adapter = SatProgramFavAdapter(activity as Context)
        // Skipped when the arguments held no string.
        if (favStr != null) {
            adapter.setFavoriteIds(favStr!!)
        }
        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(requireActivity(), DrawableIds.shape_recycler_item_line)
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable)
        }
        binding.recyclerView.addItemDecoration(divider)

        binding.recyclerView.adapter = adapter

        adapter.setRecyclerItemClickListener(this)
    }


    override fun onItemClick(position: Int, `object`: Any?, id: Int, view: Any?) {
        // These casts throw if the adapter passes anything but a FavProgram and a FavViewHolder.
        toggleItem(position, `object` as FavProgram?, id, view as SatProgramFavAdapter.FavViewHolder?)
    }

    fun toggleItem(
        position: Int,
        `object`: FavProgram?,
        id: Int,
        view: SatProgramFavAdapter.FavViewHolder?
    ) {
        if (`object` != null) {
            // Each id is stored as "id," so the list can be matched and rebuilt by plain string
            // edits on whole ids. For example, with "3,7," selected, tapping 7 gives "3,", tapping
            // 5 from "0" gives "5,", and tapping 5 with "15," selected gives "15,5,".
            var favoriteIds: String? = "${`object`.id},"
            // The added leading comma anchors the match on whole ids: for "15," the search is
            // ",5," inside ",15,", which fails, so 15 is not mistaken for 5.
            if (favStr != null && ",$favStr".contains(",$favoriteIds")) {
                // Replacing ",id," with a single comma keeps the separators of the neighbouring
                // ids, and substring(1) drops the added leading comma. For example, ",3,7," minus
                // ",7," gives ",3,", which becomes "3,".
                favoriteIds = ",$favStr".replace(",$favoriteIds", ",").substring(1)
            } else {
                // "0" stands for an empty selection, so it is replaced rather than prefixed.
                if (favStr != "0") {
                    favoriteIds = favStr + favoriteIds
                }
            }
            favStr = favoriteIds

            // Removing the only selected id leaves an empty string, which is turned back into the
            // "0" marker.
            if (favStr == "") {
                favStr = "0"
            }
            favStr?.let {
                applyFavorites(it)
            }
        }
    }


    private fun subscribeData() {
        // The query runs on the io scheduler and each result is delivered on the main thread,
        // where the adapter can be updated.
        val d = AppDatabase.getInstance(requireActivity())
            .favProgramDao().getFavPrograms("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { favPrograms ->
                    updateAdapter(favPrograms)
                },
                { throwable ->
                    logError(throwable)
                }
            )
        disposables.add(d)

        // The buttons are wired here, after the binding has been inflated.
        binding.backButton.setOnClickListener {
            onBackClicked(it)
        }
        binding.confirmButton.setOnClickListener {
            onConfirmClicked(it)
        }
    }


    private fun updateAdapter(favPrograms: List<FavProgram>) {
        programs.clear()
        programs.addAll(favPrograms)
        adapter.setData(programs)
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onBackClicked(it: View) {
        dismiss()
    }

    private fun onConfirmClicked(it: View) {
        // Nothing is reported if setListener was never called; the dialog still closes.
        if (favStr != null) {
            listener?.onSelected(favStr!!)
        }
        dismiss()
    }


    // Sizes the dialog to 8/9 of the screen in both directions
    private fun resizeDialog() {
        val window = dialog?.window
        val layoutParams = dialog?.window?.attributes
        // The width is multiplied before it is divided, so integer truncation happens only once; a
        // width of 1080 gives 960.
        layoutParams?.width = (DensityUtils.getScreenWidth(requireActivity()) * 8) / 9
        layoutParams?.height = (DensityUtils.getScreenHeight(requireActivity()) * 8) / 9
        if (window != null) {
            window.setLayout(layoutParams?.width!!, layoutParams?.height!!)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart, when the dialog's window exists.
        resizeDialog()
    }

    private fun applyFavorites(fav: String) {
        adapter.setFavoriteIds(fav)
    }

    companion object Factory {
        fun newInstance(favStr: String): FavProgramDialog {
            val fragment = FavProgramDialog()
            val args = Bundle()
            // Uses the same "param1" key that onCreate reads.
            args.putString("param1", favStr)
            fragment.arguments = args
            return fragment
        }
    }

    fun setListener(listener: FavSelectListener) {
        // Must be set before confirm is pressed for the selection to reach the caller.
        this.listener = listener
    }

    interface FavSelectListener {
        fun onSelected(favStr: String)
    }
}
