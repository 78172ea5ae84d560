/*
 * Lists video download tasks, newest first, and lets the user play, retry, pause, resume or delete
 * them. initData loads saved tasks from VideoDownloadDatabaseHelper, passes the tasks list to the
 * adapter, subscribes a TaskListener to VideoDownloadManager and binds VideoDownloadService.
 * initView builds the RecyclerView and adapter and, if the intent carries a downloadTask, asks for
 * confirmation before starting it. New or changed tasks arrive from the manager's listener and
 * from EventBus VideoTaskItem events, and both reach the adapter through insertTaskOnUi on the
 * main thread. onDestroy undoes the EventBus registration, the listener and the service binding.
 */
package com.sydeza.casttv.ui

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sydeza.casttv.R
import com.sydeza.casttv.adapter.VideoDownloadAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.DlnaSingleMedia
import com.sydeza.casttv.communication.VideoDownloadService
import com.sydeza.videodownload.VideoDownloadManager
import com.sydeza.videodownload.database.VideoDownloadDatabaseHelper
import com.sydeza.videodownload.model.VideoTaskItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Comparator

class VideoDownloadListActivity: BaseKotlinActivity<ActivityVideoDownloadListBinding>(),
    RecyclerItemClickListener<VideoTaskItem, VideoDownloadAdapter.DownloadViewHolder>,
    ItemLongClickListener<VideoTaskItem, VideoDownloadAdapter.DownloadViewHolder> {
    companion object {
        /**
         * The extra is added only for a non-null task; without it initView finds no downloadTask
         * and shows no confirmation dialog.
         */
        fun start(context: Context, task: VideoTaskItem?) {
            val downloadIntent = Intent(context, VideoDownloadListActivity::class.java)
            if (task != null) {
                downloadIntent.putExtra("downloadTask", task)
            }
            context.startActivity(downloadIntent)
        }
    }

    /** 列表中显示的任务  */
    private val tasks: ArrayList<VideoTaskItem> = ArrayList()

    private lateinit var mAdapter: VideoDownloadAdapter

    /** 任务状态监听  */
    private val taskListener = TaskListener { list: List<VideoTaskItem> ->
        onTasksLoaded(list)
    }

    // 数据库
    private lateinit var dbHelper: VideoDownloadDatabaseHelper

    // 等待确认下载的任务
    private var pendingTask: VideoTaskItem? = null

    //下载服务
    private lateinit var serviceConnection: ServiceConnection

    // 是否已绑定下载服务
    private var serviceBound = false

    override fun createBinding(): ActivityVideoDownloadListBinding {
        return ActivityVideoDownloadListBinding.inflate(layoutInflater)
    }

    override fun onItemClick(
        position: Int,
        item: VideoTaskItem?,
        i: Int,
        holder: VideoDownloadAdapter.DownloadViewHolder?
    ) {
        AppLog.log("VideoDownloadListActivity", "${item}")
        // States are checked in the order completed, error, running, paused, and the first match
        // picks the action. A null item or any other state does nothing. An error task is
        // restarted from scratch, while running and paused tasks are paused or resumed by URL.
        if (item?.isCompleted() == true) {
            // 启动播放器，进行播放操作
            MediaPlayerActivity.start(
                this,
                2,
                DlnaSingleMedia(item.getFilePath(), item.getFileName(), true)
            )
        } else if (item?.isErrorState() == true) {
            VideoDownloadManager.getInstance().startDownload(item)
        } else if (item?.isRunning() == true) {
            VideoDownloadManager.getInstance().pauseDownload(item.getUrl())
        } else if (item?.isPaused() == true) {
            VideoDownloadManager.getInstance().resumeDownload(item.getUrl())
        }
    }

    override fun onItemLongClick(
        position: Int,
        item: VideoTaskItem?,
        i: Int,
        holder: VideoDownloadAdapter.DownloadViewHolder?
    ) {
        // Confirming deletes the task at this position from the manager, the tasks list and the
        // adapter; cancel does nothing.
        val title = this.getString(R.string.string_tips)
        val content = this.getString(R.string.delete_this_one)
        showPointOutDialog(title, content, object : HintDialog.HintDialogListener {
            override fun onCancel() {}
            override fun onConfirm() {
                removeTask(position)
            }
        })
    }

    /**
     * mAdapter is lateinit and assigned in initView, so initView must already have run when this
     * executes.
     */
    public override fun initData() {
        VideoDownloadManager.getInstance().init(this)
        dbHelper = VideoDownloadDatabaseHelper(this)
        val list = dbHelper.queryAllTasks()
        if (list != null) {
            tasks.addAll(list)
            // TaskComparator puts the newest createTime first; with zero or one task there is
            // nothing to sort.
            if (tasks.size > 1) {
                tasks.sortWith(TaskComparator())
            }
        }
        AppLog.log("VideoDownloadListActivity", "$tasks")
        // 加入adapter进行显示
        mAdapter.setData(tasks)
        VideoDownloadManager.getInstance()
            .addTaskListener(taskListener)
        serviceConnection = DownloadServiceConnection()
        val serviceIntent = Intent(this, VideoDownloadService::class.java)
        if (bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)) {
            serviceBound = true
        }
        updateEmptyView()
        binding.clearAllButton.setOnClickListener { showClearAllDialog(it) }
    }

    public override fun initView() {
        if (intent != null) {
            val bundle = intent
            pendingTask = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableExtra("downloadTask", VideoTaskItem::class.java)
            } else {
                bundle.getParcelableExtra("downloadTask")
            }
        }
        // Only the OK button starts the download and lists the task; cancel leaves it out of the
        // list.
        pendingTask?.let {item ->
            val title = this.getString(R.string.download)
            val content = this.getString(R.string.download_current_video)
            MaterialAlertDialogBuilder(this, R.style.Theme_MyApp_Dialog_Alert)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.st_ins_dialog_ok) { dialog, which ->
                    onRetryConfirmed(
                        item, dialog, which
                    )
                }
                .setNegativeButton(R.string.st_ins_dialog_cancel, null)
                .show()
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { v: View -> onBackClick(v) }
        // 注册更新列表的事件
        EventBus.getDefault().register(this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        val lineDrawable = ContextCompat.getDrawable(this, R.drawable.shape_recycler_item_line)
        if (lineDrawable != null) {
            dividerItemDecoration.setDrawable(lineDrawable)
        }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.layoutManager = layoutManager
        mAdapter = VideoDownloadAdapter(this)
        binding.recyclerView.adapter = mAdapter
        mAdapter
            .setRecyclerItemClickListener(this)
        mAdapter
            .setRecyclerItemLongClickListener(this)
    }

    /**
     * position must point at the same task in tasks and in mAdapter.data, which holds because
     * every removal and clear changes both together. The task is read from mAdapter.data before
     * either list shrinks.
     */
    private fun removeTask(position: Int) {
        // 删除任务并刷新列表
        VideoDownloadManager.getInstance().deleteTask(mAdapter.data[position], true)
        tasks.removeAt(position)
        mAdapter.removeElement(position)
        updateEmptyView()
    }

    private fun clearAllTasks() {
        // 删除全部任务并刷新列表
        VideoDownloadManager.getInstance().deleteAllTasks()
        tasks.clear()
        mAdapter.clearData()
        updateEmptyView()
    }

    private fun showClearAllDialog(view: View) {
        val title = this.getString(R.string
            .string_tips)
        val content = this.getString(R.string
            .sure_to_delete_all)
        MaterialAlertDialogBuilder(this, R.style.Theme_MyApp_Dialog_Alert)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(R.string
                .st_ins_dialog_ok) { dialog, which ->
                onClearAllConfirmed(dialog, which)
            }
            .setNegativeButton(R.string
                .st_ins_dialog_cancel, null)
            .show()
    }

    private fun onClearAllConfirmed(dialog: DialogInterface, which: Int) {
        clearAllTasks()
    }

    /**
     * Every entry must be non-null, or the !! throws a NullPointerException.
     */
    private fun onTasksLoaded(list: List<VideoTaskItem?>) {
        for (item in list) {
            addTaskToList(item!!)
        }
    }

    /**
     * 显示指定的任务
     */
    private fun addTaskToList(item: VideoTaskItem) {
        runOnUiThread {
            insertTaskOnUi(item)
        }
    }

    private fun insertTaskOnUi(item: VideoTaskItem) {
        // Always reached on the main thread: through runOnUiThread, or directly from the OK dialog
        // callback.
        mAdapter.updateItem(tasks, item)
        updateEmptyView()
    }

    private fun updateEmptyView() {
        // The empty hint depends on the adapter's itemCount, not on tasks, so it is checked after
        // every add, remove and clear.
        if (mAdapter.itemCount > 0) {
            binding.emptyView.hide()
        } else {
            val hint = this.getString(R.string
                .download_list_null_hint)
            binding.emptyView.show(hint)
        }
    }

    class TaskComparator : Comparator<VideoTaskItem> {
        override fun compare(o1: VideoTaskItem, o2: VideoTaskItem): Int {
            // The arguments are swapped to get descending order. For example, with o1 at 100 and
            // o2 at 200, compareValues(200, 100) is positive, so the task at 200 sorts first.
            return compareValues(o2.getCreateTime(), o1.getCreateTime())
        }
    }


    /**
     * 当有新任务被添加的时候进行的界面刷新
     * @param item 需要进行显示的任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyChangedEvent(item: VideoTaskItem) {
        // EventBus already delivers on the main thread, and runOnUiThread then runs the insert
        // immediately instead of queuing it.
        addTaskToList(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        VideoDownloadManager.getInstance().removeTaskListener(taskListener)
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRetryConfirmed(
        task: VideoTaskItem,
        dialog: DialogInterface?,
        which: Int
    ) {
        VideoDownloadManager
            .getInstance().startDownload(task)
        // The task is inserted at index 0 to match the newest-first order, and shown.
        tasks.add(0, task)
        insertTaskOnUi(task)
    }


    class DownloadServiceConnection : ServiceConnection {
        /**
         * The callbacks are empty: the binding is used only to keep VideoDownloadService running,
         * via BIND_AUTO_CREATE, while this screen holds it.
         */
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(className: ComponentName?) {}
    }
}
