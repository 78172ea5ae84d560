/*
 * Shows one menu entry at a time as a title, plus a list of related items looked up by the entry's
 * name. initData reads the starting position from the arguments, subscribes to the menu table and
 * wires the buttons. Each emission of that query refills allItems and redraws the current entry.
 * Previous and next step through allItems with wrap-around, and every shown entry goes through
 * loadRelated, so only the latest entry fills relatedItems and the adapter. The toggle listener is
 * attached only if favAdapter already exists, so it depends on initView having run before
 * initData.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydeza.casttv.adapter.SutraFavAdapter
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SutraContentFragment : BaseFragment<SutraContentBinding>(),
    RecyclerItemClickListener<FavItem, SutraFavAdapter.FavViewHolder> {


    private var favAdapter: SutraFavAdapter? = null

    /**
     * Index into allItems of the entry on screen; it can exceed allItems.size until the menu table
     * has loaded.
     */
    private var currentPosition = 0
    private val allItems =  ArrayList<MenuEntity>()

    /**
     * Holds the menu subscription and the current related-items subscription, so onDestroyView can
     * release them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Backing list for favAdapter; the toggle listener indexes it by adapter position, so it has
     * to match what the adapter shows.
     */
    private val relatedItems =  ArrayList<FavItem>()
    private var relatedDisposable: Disposable? = null


    override fun onItemClick(
        pos: Int,
        item: FavItem?,
        type: Int,
        viewHolder: SutraFavAdapter.FavViewHolder?
    ) {

    }


    /**
     * Runs on the main thread for each emission of loadMenus and replaces allItems wholesale
     * rather than appending.
     */
    private fun onAllItemsLoaded(items: List<MenuEntity>) {
        allItems.clear()
        allItems.addAll(items)

        // The title is only filled in when arguments exist and currentPosition is in range. On first
        // run the table may still be empty; the load emits again once MenuLoader has filled it.
        arguments?.takeIf { currentPosition < allItems.size }?.let { bundle ->
            val che = allItems[currentPosition]
            // For category "A", name "B" and description "C", the title reads "A.B", then a line
            // break, then "C".
            binding.contentTitle.setText(((che.category) + "." + (che.name)) + "\n" + (che.description))
            loadRelated(che.name)
        }
    }

    private fun onAllItemsError(e: Throwable) {
        e.printStackTrace()
    }


    private fun showPrevious(v:View) {
        // Wraps around, so moving back from 0 shows the last entry. With an empty list nothing
        // happens.
        if (allItems.isEmpty()) return
        // With three entries, position 0 moves to 2 and position 2 moves to 1.
        if(currentPosition==0) currentPosition=allItems.size-1 else currentPosition--
        val che = allItems[currentPosition]
        binding.contentTitle.setText(((che.category) + "." + (che.name)) + "\n" + (che.description))
        loadRelated(che.name)
    }

    private fun showNext(v:View) {
        if (allItems.isEmpty()) return
        // With three entries, position 2 wraps to 0 and position 0 moves to 1.
        if(currentPosition==allItems.size-1) currentPosition=0 else currentPosition++
        val che = allItems[currentPosition]
        binding.contentTitle.setText(((che.category) + "." + (che.name)) + "\n" + (che.description))
        loadRelated(che.name)
    }

    override fun initData() {
        arguments?.let { bundle ->
            currentPosition = bundle.getInt("position")
        }

        allItems.clear()

        disposables.add(
            AppDatabase.getInstance(mActivity!!).menuDao().loadMenus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { items -> onAllItemsLoaded(items) },
                    { error -> onAllItemsError(error) }
                )
        )

        binding.prevButton.setOnClickListener {
            showPrevious(it)
        }

        binding.nextButton.setOnClickListener {
            showNext(it)
        }

        favAdapter?.setToggleListener(object : SutraFavAdapter.FavToggleListener {
            override fun onToggle(position: Int, suContentEntity: FavItem) {
                // The item is taken from relatedItems by the adapter's position, not from
                // suContentEntity.
                val wi = relatedItems[position]
                if(wi.favorite==1){
                    wi.favorite=0
                }else{
                    wi.favorite=1
                }
                // The adapter is refreshed before the write, so the change shows at once; if
                // findRelated emits again after the update, onRelatedLoaded replaces the list.
                favAdapter?.setData(relatedItems)
                // The database update runs on an io dispatcher, off the main thread.
                CoroutineHelper.launch(ScopeProvider.of(this@SutraContentFragment), DispatcherProvider.io()) {
                    AppDatabase.getInstance(mActivity!!).contentDao().update(wi)
                }
            }
        })

        binding.favoritesButton.setOnClickListener {
            openFavorites(it)
        }

        binding.backButton.setOnClickListener {
            goBack(it)
        }

    }

    private fun openFavorites(v:View) {
        NavControllerUtil.findNavController(v).navigate(
            ViewIds.action_sutraContentFragment_to_sutraFavFragment)
    }

    private fun goBack(v:View) {
        NavControllerUtil.findNavController(v).popBackStack()
    }

    private fun loadRelated(name:String) {
        // Each call replaces the previous entry's subscription (remove disposes it), so a later
        // emission of that query can't overwrite this entry's list.
        relatedDisposable?.let { disposables.remove(it) }
        relatedDisposable = AppDatabase.getInstance(mActivity!!).contentDao().findRelated(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list -> onRelatedLoaded(list) },
                    { error -> onRelatedError(error) }
                )
        // Adding it to the composite means the clear in onDestroyView also disposes it.
        disposables.add(relatedDisposable!!)
    }

    private fun onRelatedLoaded(list:List<FavItem>) {
        relatedItems.clear()
        relatedItems.addAll(list)
        favAdapter?.setData(relatedItems)
    }

    private fun onRelatedError(e: Throwable) {
        e.printStackTrace()
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(
            mActivity,
            LinearLayoutManager.VERTICAL, false
        )
        binding.relatedList.layoutManager = layoutManager

        favAdapter = SutraFavAdapter(mActivity as Context)
        binding.relatedList.adapter = favAdapter
        favAdapter?.setRecyclerItemClickListener(this)
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions but, unlike dispose, leaves the container usable if the
        // view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object
}
