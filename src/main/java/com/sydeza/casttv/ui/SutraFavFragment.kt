/*
 * Lists what contentDao().loadFavorites() emits and lets the user unset an item's favorite flag.
 * initData subscribes to that query; each result replaces favorites, shows a no-data message when
 * it is empty or otherwise hides the prompt, and then feeds the adapter. A toggle removes the item
 * from favorites, clears its flag, redraws and writes it on an io dispatcher.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydeza.casttv.adapter.SutraFavAdapter
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SutraFavFragment : BaseFragment<FragmentSutraFavBinding>(),
    RecyclerItemClickListener<FavItem, SutraFavAdapter.FavViewHolder> {
    private var favAdapter: SutraFavAdapter? = null
    /**
     * Assigned in initData; onDestroyView reads it, which requires initData to have run first.
     */
    private lateinit var disposable: Disposable
    private val favorites: ArrayList<FavItem> = ArrayList()

    override fun onItemClick(
        pos: Int,
        item: FavItem?,
        type: Int,
        viewHolder: SutraFavAdapter.FavViewHolder?
    ) {

    }

    override fun initData() {

        binding.iconBack.setOnClickListener {
            goBack(it)
        }

        disposable = AppDatabase.getInstance(mActivity!!).contentDao().loadFavorites()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list -> onFavoritesLoaded(list) },
                { error -> onFavoritesError(error) }
            )

        favAdapter?.setToggleListener(object : SutraFavAdapter.FavToggleListener {
            override fun onToggle(position: Int, suContentEntity: FavItem) {
                // Takes the item from the adapter's own data at the tapped position.
                val wi = favAdapter?.data!![position]
                // Only a set flag is cleared; an item already at 0 is still written back
                // unchanged.
                if(wi.favorite==1){
                    favorites.remove(wi)
                    wi.favorite=0
                }
                favAdapter?.notifyDataSetChanged()
                CoroutineHelper.launch(ScopeProvider.of(this@SutraFavFragment), DispatcherProvider.io()) {
                    AppDatabase.getInstance(mActivity!!).contentDao().update(wi!!)
                }
            }
        })
    }

    private fun goBack(v:View) {
        NavControllerUtil.findNavController(v).popBackStack()
    }

    private fun onFavoritesLoaded(list: List<FavItem>) {
        favorites.clear()
        favorites.addAll(list)

        // A size can't be negative, so this branch is the empty case.
        if (favorites.size <= 0) {
            val ctx = mActivity
            if (ctx != null) {
                binding.promptView.setMessage(ctx.getString(StringRes.no_data))
            }
        } else {
            if (binding.promptView.isShowing()) {
                binding.promptView.hide()
            }
        }
        favAdapter?.setData(favorites)
    }

    private fun onFavoritesError(error: Throwable) {
        error.printStackTrace()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops further query results from reaching a view that is gone.
        disposable.dispose()
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(
            mActivity,
            LinearLayoutManager.VERTICAL, false
        )
        binding.fmAudioListView.layoutManager = layoutManager

        favAdapter = SutraFavAdapter(mActivity as Context)
        binding.fmAudioListView.adapter = favAdapter
        favAdapter?.setRecyclerItemClickListener(this)
    }

    companion object
}
