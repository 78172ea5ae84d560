/*
 * Lists browsing history, filters it by the keyword in the search box, opens a tapped entry in
 * WebActivity, and deletes one entry after a long-press confirmation or all entries after the
 * clear button's confirmation. initData wires the toolbar, the buttons and an inline TextWatcher,
 * then runs the first query. queryHistory keeps a single RxJava subscription that each keyword
 * replaces and onDestroy disposes. Result callbacks use mAdapter, which is lateinit and set in
 * initView, so initView must have run first.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydeza.casttv.R
import com.sydeza.casttv.adapter.WebHistoryAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.database.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 浏览「历史记录」页。
 *
 * 列表使用 `WebHistoryAdapter` 适配；点击条目在 [WebActivity] 中打开；
 * 支持关键字搜索 / 单条删除（长按确认） / 整体清空。
 */
class WebHistoryActivity : BaseKotlinActivity<ActivityWebHistoryBinding>(),
    OnRecyclerItemClickListener<WebHistoryItem, WebHistoryAdapter.WebHistoryHolder>, View.OnClickListener {

    /**
     * Backing list for the adapter. Each query result clears and refills it, and the clear button
     * checks its size before asking to delete everything.
     */
    private var items = ArrayList<WebHistoryItem>()
    private lateinit var mAdapter: WebHistoryAdapter
    /**
     * Subscription of the latest history query. It is null until the first query.
     */
    private var query: Disposable? = null

    // 标记是否正在搜索：true 时空态提示无匹配记录，false 时提示暂无记录。
    private var searching = false

    companion object {
        /**
         * The page is always opened with no extras and starts from the empty-keyword query.
         */
        fun start(context: Context) {
            val intent = Intent(context, WebHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityWebHistoryBinding = ActivityWebHistoryBinding.inflate(layoutInflater)

    override fun initData() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.searchClearButton.setOnClickListener(this)
        binding.clearButton.setOnClickListener(this)

        // The watcher reacts only after the text is final, and it trims the text, so
        // whitespace-only input searches like an empty box.
        binding.searchEdit.addTextChangedListener(object : android.text.TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val keyword = binding.searchEdit.text.toString().trim()
                queryHistory(keyword)
                // This is set after the query is started. The result comes through a main-thread
                // post, so the flag is already true when the callback reads it.
                searching = true
            }
        })

        // The first query runs with searching false, so an empty history shows the plain no-record
        // state and hides the search bar.
        queryHistory("")
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        // The divider drawable is applied only when it resolves; otherwise the default divider
        // stays.
        ContextCompat.getDrawable(this, R.drawable.shape_recycler_item_line)?.let { itemDecoration.setDrawable(it) }
        binding.recyclerView.addItemDecoration(itemDecoration)
        mAdapter = WebHistoryAdapter(this)
        binding.recyclerView.adapter = mAdapter
        // The activity itself handles taps through onItemClick, while long presses go to
        // deleteItem.
        mAdapter.setRecyclerItemClickListener(this)
        mAdapter.setRecyclerItemLongClickListener { childId, item, _, _ -> deleteItem(item) }
    }

    private fun queryHistory(keyword: String) {
        // Only the latest keyword's query stays subscribed, so an older one can't overwrite the list.
        query?.dispose()
        // The query runs on the IO scheduler and is observed on the main thread, so the list and
        // views are changed only there.
        query = AppDatabase.getInstance(this).webHistoryDao().search(keyword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                items.clear()
                items.addAll(list)
                mAdapter.setData(items)

                // Example: a keyword with no match shows the no-data title and the no-match hint,
                // and resets searching. With no keyword pending, an empty result hides the search
                // bar and shows only the no-record title.
                if (items.size <= 0) {
                    if (searching) {
                        searching = false
                        binding.emptyView.showEmpty(
                            getString(R.string.no_data),
                            getString(R.string.no_matching_record)
                        )
                    } else {
                        binding.searchLayout.visibility = View.GONE
                        binding.emptyView.showEmpty(getString(R.string.no_record))
                    }
                }
            }
    }

    override fun onDestroy() {
        // Disposing stops delivery of any pending query result after the activity is finished.
        query?.dispose()
        super.onDestroy()
    }

    private fun deleteItem(item: WebHistoryItem?) {
        val title = getString(R.string.string_tips)
        val message = getString(R.string.delete_this_one)
        // Only onConfirm deletes; cancelling the dialog keeps the entry.
        showPointOutDialog(title, message, object : HintDialog.HintDialogListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                deleteHistory(false, item)
            }
        })
    }

    /**
     * isAll removes all history and ignores item. Otherwise the single item is removed, and a null
     * item removes nothing.
     */
    fun deleteHistory(isAll: Boolean, item: WebHistoryItem?) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (isAll) {
                AppDatabase.getInstance(this@WebHistoryActivity).webHistoryDao().deleteAll()
            } else {
                item?.let { AppDatabase.getInstance(this@WebHistoryActivity).webHistoryDao().delete(it) }
            }
            // Room work runs on the IO dispatcher, and the adapter is refreshed on the UI thread
            // afterwards.
            runOnUiThread { mAdapter.notifyDataSetChanged() }
        }
    }

    override fun onItemClick(childId: Int, item: WebHistoryItem?, position: Int, viewHolder: WebHistoryAdapter.WebHistoryHolder?) {
        // An entry with a null item or null URL is ignored.
        item?.url?.let { url ->
            WebActivity.start(this, url, true, true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.web_history_clear -> {
                // With nothing listed, a toast is shown instead of the confirmation dialog.
                if (items.size <= 0) {
                    Toast.makeText(this, R.string.nothing_to_delete, Toast.LENGTH_LONG).show()
                    return
                }
                val title = getString(R.string.string_tips)
                val action = getString(R.string.sure_to_delete_all)
                showPointOutDialog(title, action, object : HintDialog.HintDialogListener {
                    override fun onConfirm() {
                        deleteHistory(true, null)
                    }

                    override fun onCancel() {
                    }
                })
            }

            R.id.web_history_search_clear -> {
                // Empty text fires the TextWatcher, which reruns the history query with an empty
                // keyword.
                binding.searchEdit.setText("")
            }
        }
    }
}
