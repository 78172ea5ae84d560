/*
 * Lists favourite programs from the app database, filtered by a search box, and opens another
 * screen for the program whose row is tapped. initViews reads the "editable" argument and builds
 * the list, and initListeners wires the buttons and the search box, then runs an empty-name search
 * to fill the list. Each search is a database query that runs on the IO scheduler, hands its
 * results to updateList on the main thread, and is held in one CompositeDisposable until onDestroy
 * disposes it.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydeza.casttv.adapter.SatProgramFavAdapter
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SatProgramFavFragment : BaseFragment<SatProgramFavBinding>(), RecyclerItemClickListener<FavProgram, SatProgramFavAdapter.FavViewHolder> {
    private lateinit var mAdapter: SatProgramFavAdapter

    /**
     * Chooses which destination onItemClick navigates to, and is false when the "editable"
     * argument is absent.
     */
    private var editable = false

    /**
     * Reused for every result: it is cleared and refilled, and then passed to the adapter again.
     */
    private val data = mutableListOf<FavProgram>()

    private val disposables = CompositeDisposable()

    override fun initViews() {
        arguments?.apply {
            editable = getBoolean("editable")
        }

        val layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        mAdapter = SatProgramFavAdapter(mActivity as Context)
        val divider = DividerItemDecoration(mActivity!!, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(mActivity!!, DrawableIds.shape_recycler_item_line)?.let {
            divider.setDrawable(it)
        }
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setRecyclerItemClickListener(this)
    }

    private fun searchProgram(name: String) {
        val groups = AppDatabase.getInstance(mActivity!!).favDao().searchProgram(name)
        // Clearing disposes the earlier query, so its results cannot arrive after a newer one and
        // overwrite the list, while the composite stays usable for the add below.
        disposables.clear()
        disposables.add(
            groups.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateList, ::printError)
        )
    }

    private fun updateList(list: List<FavProgram>) {
        data.clear()
        data.addAll(list)
        // The isAdded check keeps the empty prompt from reading resources after the fragment has
        // left its activity.
        if (data.size <= 0 && isAdded) {
            binding.promptView.setEmptyText(mActivity?.getString(StringResources.no_data))
        }
        mAdapter.setData(data)
    }

    private fun printError(e: Throwable) {
        e.printStackTrace()
    }

    override fun initListeners() {
        binding.addButton.setOnClickListener {
            Navigation.findNavController(it!!).navigateUp()
        }
        binding.clearButton.setOnClickListener {
            // Setting empty text fires afterTextChanged, so a new search with an empty name
            // follows.
            binding.search.setText("")
        }
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit starts another query, which replaces the previous one.
                val name = binding.search.text.toString()
                searchProgram(name)
            }
        })
        binding.search.setOnEditorActionListener { textView, action, event ->
            when (action) {
                // Only GO is consumed here; returning false for other actions leaves their default
                // handling in place.
                EditorInfo.IME_ACTION_GO -> {
                    DensityUtils.hideKeyboard(requireContext(), binding.search)
                    true
                }

                else -> false
            }
        }
        searchProgram("")
    }

    override fun onItemClick(
        position: Int,
        parent: FavProgram?,
        index: Int,
        holder: SatProgramFavAdapter.FavViewHolder?
    ) {
        if (holder != null && parent != null) {
            val navController = Navigation.findNavController(holder.itemView)
            val bundle = Bundle()
            // The tapped program's id travels as contentId together with the type value, and the
            // same bundle goes to either destination.
            bundle.putInt("type", 1)
            bundle.putInt("contentId", parent.id)
            if (editable) {
                navController.navigate(ViewIds.action_satProgramFavFragmentED_to_satProEditFragment, bundle)
            } else {
                navController.navigate(ViewIds.action_satProgramFavFragment_to_satProgramFragment, bundle)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once disposed, the composite cannot be reused; any later add is disposed at once, so no
        // query outlives the fragment.
        disposables.dispose()
    }

    companion object
}
