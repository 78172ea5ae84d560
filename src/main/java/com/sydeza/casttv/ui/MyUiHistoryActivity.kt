/*
 * Shows saved history items in a three-column grid, where the user can delete one, delete all, or
 * send one as a background through a packet. A database query subscribed in initData refills items
 * and posts message 1, so views change only on the main looper. Clicks and long clicks open a
 * confirm dialog whose ConfirmListener calls deleteOne, deleteAll or setAsBackground. Deletions
 * run on Dispatchers.IO and report back through the handler. MMKV keeps the top visible position
 * from onStop until the next initData.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.sydeza.casttv.R
import com.sydeza.casttv.adapter.MyUiHistoryAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.database.AppDatabase
import com.tencent.mmkv.MMKV
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyUiHistoryActivity : BaseKotlinActivity<MyUiHistoryBinding>(),
    RecyclerItemClickListener<HistoryItem, MyUiHistoryAdapter.HistoryViewHolder> {
    private val items = mutableListOf<HistoryItem>()
    private lateinit var adapter: MyUiHistoryAdapter
    /**
     * Holds the history query's subscription so that onDestroy can dispose it and stop further
     * emissions reaching this activity.
     */
    private var query: Disposable? = null

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, MyUiHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    fun deleteOne(item: HistoryItem) {
        // Runs the database delete and the file removal off the main thread, and reports the
        // result to the UI only through the handler.
        lifecycleScope.launch(Dispatchers.IO) {
            AppDatabase.getInstance(this@MyUiHistoryActivity.applicationContext).myUiDao().delete(item)
            // The folder is the part of the path before its last '/', so ".../myui/abc/bg.jpg"
            // gives ".../myui/abc". The path must contain a '/', or lastIndexOf returns -1 and
            // substring throws.
            val pathFile: String = item.path.substring(0, item.path.lastIndexOf("/"))
            val file = File(pathFile)
            // Removes the whole folder that holds the item's file, not only the file itself.
            StorageFileHelper.INSTANCE.deleteRecursively(file, this@MyUiHistoryActivity)
            handler.sendEmptyMessage(2)
        }
    }
    fun deleteAll() {

        lifecycleScope.launch(Dispatchers.IO) {
            AppDatabase.getInstance(this@MyUiHistoryActivity.applicationContext).myUiDao().deleteAll()
            // Deletes the whole myui folder under the app's private files directory, along with
            // everything in it.
            val sdkFoldermyFloder: String =
                this@MyUiHistoryActivity.filesDir.absolutePath + File.separator + "myui"
            val file = File(sdkFoldermyFloder)
            StorageFileHelper.INSTANCE.deleteRecursively(file, this@MyUiHistoryActivity)
            handler.sendEmptyMessage(3)
        }

    }

    fun setAsBackground(path: String?) {
        // Builds the URL from this device's local IP address and the configured server port, with
        // the file name dvbBg.jpg; the path argument is not part of it.
        val uri: String = StorageFileHelper.buildUrl(AppUtils.getLocalIpAddress(this@MyUiHistoryActivity),
                ServerConfig.getPort(),
                1,
                "dvbBg.jpg")
        // The chosen path goes out in a CastEvent posted to the connection controller before the
        // packet carrying the URL is sent.
        ConnectionController.getInstance().post(CastEvent(true, null, 0L, path))
        val model = SendPacketModel()
        model.comKey = "userbg"
        model.signalParameter = uri
        PacketSender.getInstance().sendPacket(this@MyUiHistoryActivity, model)
    }


    // 1: list loaded, 2: one item deleted, 3: all items deleted
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            // Runs on the main looper after updateItems has refilled items; an empty result shows
            // the no-data state instead of the grid.
            1 -> {
                adapter.setData(items)
                if (items.size <= 0) {

                    binding.stateLayout.showEmpty(getString(R.string.no_data))

                } else {
                    binding.stateLayout.showContent()
                }
            }

            // Shows only a toast; this message does not change the grid.
            2 -> {

                Toast.makeText(this@MyUiHistoryActivity, getString(R.string.delete_success), Toast.LENGTH_LONG).show()
            }

            3 -> {
                items.clear()
                if (items.size <= 0) {

                    binding.stateLayout.showEmpty(getString(R.string.no_data))
                }
                adapter.setData(items)
                Toast.makeText(this@MyUiHistoryActivity, getString(R.string.delete_success), Toast.LENGTH_LONG).show()
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        false
    }


    override fun createBinding(): MyUiHistoryBinding {
        return MyUiHistoryBinding.inflate(layoutInflater)
    }

    override fun onItemClick(position: Int, item: HistoryItem?, extra: Int, holder: MyUiHistoryAdapter.HistoryViewHolder?) {
        showConfirmDialog(this@MyUiHistoryActivity.getString(R.string.use_it_as_a_background),
                4,
                item)

    }

    override fun initData() {

        // No observeOn is set, so updateItems runs on an IO thread, which is why it posts to the
        // handler instead of touching views.
        query = AppDatabase.getInstance(this@MyUiHistoryActivity).myUiDao().getAll().subscribeOn(Schedulers.io()).subscribe { historyBeans ->
            updateItems(historyBeans)
        }
        binding.clearButton.setOnClickListener { this.onDeleteAllClick(it) }

        // Restores the position saved in onStop; 0, the default when nothing is stored, leaves the
        // list at the top.
        val lastPosition = MMKV.defaultMMKV().decodeInt("myUiPosition", 0)
        if (lastPosition > 0) {
            AppLog.debug("WebHistoryActivity", "position:$lastPosition")
            binding.recyclerView.scrollToPosition(lastPosition)
        }
        binding.backButton.setOnClickListener {
            onBackClick(it)
        }
    }

    override fun initView() {
        // This makes 3 spans.
        val gridLayoutManager = GridLayoutManager(this@MyUiHistoryActivity, 3, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = gridLayoutManager
        adapter = MyUiHistoryAdapter(this@MyUiHistoryActivity)
        binding.recyclerView.adapter = adapter
        adapter.setRecyclerItemClickListener(this)
        // A long press opens the delete-one dialog, while a plain click (onItemClick) opens the
        // background dialog.
        adapter.setRecyclerItemLongClickListener { position, item, extra, holder ->
            onDeleteItemClick(position,
                    item as HistoryItem?,
                    extra,
                    holder as MyUiHistoryAdapter.HistoryViewHolder?)
        }
        binding.stateLayout.showLoading(true)
    }


    private fun updateItems(list: List<HistoryItem>?) {
        items.clear()

        items.addAll(list!!)
        handler.sendEmptyMessage(1)
    }

    private fun onDeleteAllClick(view: View?) {
        AppLog.debug("WebHistoryActivity", items.size.toString())

        if (items.size > 0) {

            showConfirmDialog(getString(R.string.sure_to_delete_all), 6, null)
        } else {
            ToastUtils.show(this@MyUiHistoryActivity, getString(R.string.nothing_to_delete))
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onDeleteItemClick(position: Int, item: HistoryItem?, extra: Int, holder: MyUiHistoryAdapter.HistoryViewHolder?) {
        showConfirmDialog(getString(R.string.delete_this_one), 5, item)
    }

    // code: 4 = use as background, 5 = delete one, 6 = delete all
    private fun showConfirmDialog(content: String, code: Int, item: HistoryItem?) {

        showPointOutDialog(
                getString(R.string.string_tips),
                content,
                ConfirmListener(code, item, this)
        )
    }

    override fun onDestroy() {
        // Disposing before super stops further query emissions from calling updateItems while the
        // activity is being destroyed.
        query?.dispose()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        saveScrollPosition()
        // Drops messages still queued at this point, so a load or delete result waiting in the
        // queue is never handled; messages posted later are still delivered.
        handler.removeCallbacksAndMessages(null)
    }

    private fun saveScrollPosition() {
        val layoutManager: GridLayoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        // Child 0 is the first view currently laid out; when the list has no views nothing is
        // written, so the previously saved position remains.
        val topView: View? = layoutManager.getChildAt(0)
        if (topView != null) {
            val position: Int = layoutManager.getPosition(topView)
            AppLog.debug("WebHistoryActivity", "lastPosition:$position")
            val mmkv = MMKV.defaultMMKV()
            mmkv.encode("myUiPosition", position)
        }
    }
}
