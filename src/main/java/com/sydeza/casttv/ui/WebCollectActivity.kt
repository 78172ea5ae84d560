/*
 * Shows stored web bookmarks in a list, filters them by the keyword in the search box, and deletes
 * one bookmark after a long-press confirmation or all bookmarks after the clear button's
 * confirmation. initData wires the listeners and runs the first query. Each text change reruns it
 * through queryCollects. That method keeps one RxJava subscription, replaces it for each keyword
 * and disposes it in onDestroy. Deletes run on the IO dispatcher in lifecycleScope. mAdapter is
 * lateinit and set in initView, so initView must run before any query result arrives.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydeza.casttv.R
import com.sydeza.casttv.adapter.WebCollectAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 书签/收藏夹页：支持关键字搜索、单条删除（长按确认）与全部清空；
 * 点击收藏项在 [WebActivity] 中打开。
 */
class WebCollectActivity : BaseKotlinActivity<ActivityWebCollectBinding>(), View.OnClickListener,
    TextWatcher {

    /**
     * Backing list handed to the adapter. Each query result clears and refills it, and the clear
     * button reads it to decide whether there is anything to delete.
     */
    private var items = ArrayList<WebBookmarkEntity>()
    private lateinit var mAdapter: WebCollectAdapter
    /**
     * Current query subscription. It is null until the first query and replaced for each new
     * keyword.
     */
    private var query: Disposable? = null

    // 标记是否正在搜索：true 时空态提示无匹配记录，false 时提示暂无收藏。
    private var searching = false

    companion object {
        /**
         * No extras are passed, so the page always opens with the empty-keyword query.
         */
        fun start(context: Context) {
            val intent = Intent(context, WebCollectActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityWebCollectBinding = ActivityWebCollectBinding.inflate(layoutInflater)

    override fun onDestroy() {
        // Disposed before super.onDestroy so a pending result is no longer delivered to the
        // binding or adapter.
        query?.dispose()
        super.onDestroy()
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        // The custom drawable is set only if it resolves; otherwise the decoration keeps its
        // default divider.
        ContextCompat.getDrawable(this, R.drawable.shape_recycler_item_line)?.let { itemDecoration.setDrawable(it) }
        binding.recyclerView.addItemDecoration(itemDecoration)
        mAdapter = WebCollectAdapter(this)
        binding.recyclerView.adapter = mAdapter
        // Tapping a bookmark opens its URL in WebActivity. A null item or null URL does nothing.
        mAdapter.setRecyclerItemClickListener { childId, item, _, _ ->
            item?.url?.let { url ->
                WebActivity.start(this, url, true, true)
            }
        }
        // A long press only asks for confirmation; the delete itself happens in deleteItem's
        // dialog.
        mAdapter.setRecyclerItemLongClickListener { childId, item, _, _ -> deleteItem(item) }
    }

    override fun initData() {
        binding.clearButton.setOnClickListener(this)
        binding.searchClearButton.setOnClickListener(this)
        binding.searchEdit.addTextChangedListener(this)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The first query uses an empty keyword while searching is still false, so an empty result
        // shows the no-bookmarks hint.
        queryCollects("")
    }

    private fun queryCollects(keyword: String) {
        // Only the latest keyword's query stays subscribed, so an older one can't overwrite the list.
        query?.dispose()
        // The search runs on the IO scheduler and delivers on the main thread, so the callback can
        // touch views and the adapter directly.
        query = AppDatabase.getInstance(this).webCollectDao().search(keyword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                items.clear()
                items.addAll(list)
                mAdapter.setData(items)
                // Only an empty result updates the empty view here. Example: typing "xyz" with no
                // match shows the no-match message and resets searching to false. A later empty
                // result with no new text change then falls into the else branch.
                if (items.size <= 0) {
                    if (searching) {
                        searching = false
                        binding.emptyView.showEmpty(
                            getString(R.string.no_record),
                            getString(R.string.no_matching_record)
                        )
                    } else {
                        // With nothing stored outside a search, the search bar is hidden since
                        // there is nothing to filter.
                        binding.searchLayout.visibility = View.GONE
                        binding.emptyView.showEmpty(
                            getString(R.string.no_record),
                            getString(R.string.no_collect_hint)
                        )
                    }
                }
            }
    }

    private fun deleteItem(item: WebBookmarkEntity?) {
        val title = getString(R.string.string_tips)
        val message = getString(R.string.delete_this_one)
        // The bookmark is deleted only in onConfirm; cancelling keeps it.
        showPointOutDialog(title, message, object : HintDialog.HintDialogListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                deleteCollects(false, item)
            }
        })
    }

    /**
     * When isAll is true, every bookmark is removed and item is ignored. Otherwise only item is
     * removed, and a null item removes nothing.
     */
    fun deleteCollects(isAll: Boolean, item: WebBookmarkEntity?) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (isAll) {
                AppDatabase.getInstance(this@WebCollectActivity).webCollectDao().deleteAll()
            } else {
                item?.let { AppDatabase.getInstance(this@WebCollectActivity).webCollectDao().delete(it) }
            }
            // The database work stays on the IO dispatcher. The adapter refresh is posted back to
            // the main thread because RecyclerView must be updated there.
            runOnUiThread { mAdapter.notifyDataSetChanged() }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.web_collect_clear -> {
                // With an empty list, a toast explains there is nothing to delete and no dialog
                // opens.
                if (items.size <= 0) {
                    Toast.makeText(this, R.string.nothing_to_delete, Toast.LENGTH_LONG).show()
                    return
                }
                val title = getString(R.string.string_tips)
                val action = getString(R.string.sure_to_delete_all)
                showPointOutDialog(title, action, object : HintDialog.HintDialogListener {
                    override fun onConfirm() {
                        deleteCollects(true, null)
                    }

                    override fun onCancel() {
                    }
                })
            }

            R.id.web_collect_search_clear -> {
                // Setting empty text fires afterTextChanged, which reruns the query with an empty
                // keyword and searching set to true.
                binding.searchEdit.setText("")
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The keyword is trimmed, so "  " searches the same as "". searching is set to true
        // before the query is started.
        val keyword = binding.searchEdit.text.toString().trim()
        searching = true
        queryCollects(keyword)
    }

}
