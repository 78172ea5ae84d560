/*
 * Shows the menu list and seeds it the first time it is used. initData first counts the menu rows:
 * with rows present it subscribes to loadMenus, and with none it shows the list parsed from
 * "menu.txt" by MenuLoader.load, then launches MenuLoader.prepare on an io dispatcher. Clicking an
 * entry opens the content screen with its list position. That screen uses the position as an index
 * into its own loadMenus result, so the position only lines up if both lists share an order.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydeza.casttv.adapter.SutraMenuAdapter
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SutraMenuFragment : BaseFragment<SutraMenuBinding2>(),
    RecyclerItemClickListener<MenuEntity, SutraMenuAdapter.MenuViewHolder> {

    private var menuAdapter: SutraMenuAdapter? = null

    private val menuItems =  ArrayList<MenuEntity>()
    private var disposables = CompositeDisposable()

    override fun initData() {
        AppLogger.log("SutraMenuFragment","====initData====")
        disposables.add(
            AppDatabase.getInstance(mActivity!!).menuDao().countMenus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { menuCount: Int ->onMenuCountChecked(menuCount) }
        )
        binding.sutraFavor.setOnClickListener {
            openFavorites(it)
        }

        binding.iconBack.setOnClickListener {
            closeScreen(it)
        }

    }

    private fun loadMenu(){
        disposables.add(
            AppDatabase.getInstance(mActivity!!).menuDao().loadMenus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { items -> onMenuLoaded(items) },
                    { error -> onMenuError(error) }
                )
        )
    }

    private fun onMenuLoaded(items: List<MenuEntity>) {
        menuItems.clear()
        menuItems.addAll(items)
        menuAdapter?.setData(menuItems)
        binding.promptView.hide()
    }

    private fun onMenuError(e: Throwable) {
        e.printStackTrace()
    }

    private fun onMenuCountChecked(menuCount: Int) {
        AppLogger.log("SutraMenuFragment", menuCount.toString())

        // Zero rows is the first-run case, in which the stored table has nothing to show yet.
        if (menuCount > 0) {
            loadMenu()
        } else {
            val ctx = mActivity
            if (ctx != null) {
                menuItems.clear()
                // Shows the parsed list at once instead of waiting on the database.
                menuItems.addAll(MenuLoader.load(ctx, "menu.txt"))
                menuAdapter?.setData(menuItems)
                binding.promptView.hide()
            }

            // Launched in a scope tied to this fragment on an io dispatcher, so prepare runs off
            // the main thread.
            CoroutineHelper.launch(ScopeProvider.of(this), DispatcherProvider.io()) {
                MenuLoader.prepare(mActivity!!)
            }

        }
    }

    private fun openFavorites(v:View) {
        NavControllerUtil.findNavController(v).navigate(
            ViewIds.action_sutraMenuFragment_to_sutraFavFragment)
    }

    private fun closeScreen(v:View) {
        val ctx = mActivity
        ctx?.finish()
    }


    override fun onItemClick(
        pos: Int,
        it: MenuEntity?,
        type: Int,
        viewHolder: SutraMenuAdapter.MenuViewHolder?
    ) {
        // Both the holder and the item must be present; the holder's view is what the
        // NavController is found from.
        if (viewHolder != null && it != null) {
            val view = viewHolder.itemView
            val nav = NavControllerUtil.findNavController(view)
            val b = Bundle()
            // pos becomes currentPosition on the content screen; for example, tapping the third
            // row passes 2.
            b.putInt("position", pos)
            nav.navigate(ViewIds.action_sutraMenuFragment_to_sutraContentFragment, b)
        }
    }

    override fun initView() {
        AppLogger.log("SutraMenuFragment","====initView====")
        val layoutManager = LinearLayoutManager(mActivity,
            LinearLayoutManager.VERTICAL, false)
        binding.audioList.layoutManager = layoutManager

        menuAdapter = SutraMenuAdapter(mActivity as Context)
        binding.audioList.adapter = menuAdapter
        menuAdapter?.setRecyclerItemClickListener(this)
    }

    override fun onDestroyView() {
        // Disposes the count and menu subscriptions before the view is torn down.
        disposables.clear()
        super.onDestroyView()
    }

    companion object
}
