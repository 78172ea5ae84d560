/*
 * An Android screen that browses a UPnP ContentDirectory on the device placed in ServerConfig and
 * plays what the user picks. initData binds AndroidUpnpServiceImpl. On connection, a chain of
 * main-looper messages leads to getRootContent and then startGetContent, which executes a
 * BrowserCallback and posts its results back as clear and add messages. Clicking a folder pushes
 * the current container onto contentStack before browsing the folder; back pops it. A search box
 * filters mAllContents into the shown list, and clicking a media item opens either
 * MediaPlayerActivity or IjkPlayerActivity, depending on mType.
 */
package com.sydeza.upnp.mediabrowser

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydeza.casttv.adapter.ContentListAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.DlnaSingleMedia
import com.sydeza.casttv.client.PlayData
import com.sydeza.casttv.ui.ActivityContentBrowserBinding
import com.sydeza.casttv.ui.AppLog
import com.sydeza.casttv.ui.AppUtils
import com.sydeza.casttv.ui.ConnectionController
import com.sydeza.casttv.ui.DensityUtils
import com.sydeza.casttv.ui.DrawableIds
import com.sydeza.casttv.ui.MediaPlayerActivity
import com.sydeza.casttv.ui.ObjectStack
import com.sydeza.casttv.ui.ServerConfig
import com.sydeza.casttv.ui.RecyclerItemClickListener
import com.sydeza.casttv.utils.media.MediaFile
import com.sydeza.upnp.IjkPlayerActivity
import com.sydeza.upnp.mediabrowser.callback.BrowserCallback
import com.sydeza.upnp.utils.FileType
import org.jupnp.android.AndroidUpnpService
import org.jupnp.android.AndroidUpnpServiceImpl
import org.jupnp.model.action.ActionException
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.message.UpnpResponse
import org.jupnp.model.meta.Device
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.meta.RemoteDeviceIdentity
import org.jupnp.model.meta.RemoteService
import org.jupnp.model.meta.Service
import org.jupnp.model.types.ErrorCode
import org.jupnp.model.types.UDAServiceType
import org.jupnp.support.model.DIDLContent
import org.jupnp.support.model.container.Container

/**
 * 显示投屏播放目标设备的资源
 */
class ContentBrowser : BaseKotlinActivity<ActivityContentBrowserBinding>(), RecyclerItemClickListener<ContentItem, RecyclerView.ViewHolder> {
    /**
     * Gate for search filtering: set true after each added item and on resume, false on pause;
     * text changes only refilter while it is true.
     */
    private var isWatch: Boolean = false
    private lateinit var mListAdapter: ContentListAdapter
    /**
     * What the adapter shows, which may be a search-filtered subset; it is rebuilt from
     * mAllContents on each filter pass.
     */
    private val mContentItemList = ArrayList<ContentItem>()
    /**
     * Every entry of the container currently browsed, kept unfiltered as the source for searching.
     */
    private val mAllContents = ArrayList<ContentItem>()
    private var mContentServer: Device<*, *, *>? = null
    private var mContentGetterService: Service<*, *>? = null
    /**
     * Container being browsed; the root is a Container whose id is "0", and its parents live on
     * contentStack.
     */
    private var mContentGetterContainer: Container? = null
    private var mUpnpService: AndroidUpnpService? = null
    private var mAndroidUpnpConnection: ServiceConnection? = null
    private val contentStack = ObjectStack()
    /**
     * Server type from the launching intent (0 when absent); 1 selects the MediaPlayerActivity
     * path in onItemClick.
     */
    private var mType = 0
    /**
     * Records whether bindService returned true, so onDestroy only unbinds a connection that was
     * actually bound.
     */
    private var bindSucceed = false

    /**
     * 添加内容项目到适配器
     * @param contentItem 内容项目
     */
    fun addContentItem(contentItem: ContentItem) {
        // Posts to mHandler so the browse callback never touches the lists or adapter directly;
        // addItem runs on the main looper.
        val message = mHandler.obtainMessage()
        message.what = MSG_ITEM_ADD
        message.obj = contentItem
        mHandler.sendMessage(message)
    }

    /**
     * 添加内容项目到适配器
     * @param contentItem ContentItem
     */
    private fun addItem(contentItem: ContentItem) {
        // The item goes into both lists, so a later search still sees it; the adapter gets the
        // same list instance each time.
        mContentItemList.add(contentItem)
        mAllContents.add(contentItem)
        mListAdapter.setData(mContentItemList)
        isWatch = true
    }

    override fun createBinding(): ActivityContentBrowserBinding {
        return ActivityContentBrowserBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Set by newInstance; if it is null, MSG_SERVICE_CONNECTED does nothing and no content is
        // loaded.
        mContentServer = ServerConfig.getDevice()
        AppLog.log(
            TAG,
            mContentServer.toString()
        )
        mAndroidUpnpConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                //绑定服务成功后的回调函数
                mUpnpService = service as AndroidUpnpService
                // The bound binder exposes the UpnpService through get(), which is started before
                // any browse uses its control point.
                mUpnpService?.get()?.startup()
                //获取设备资源
                mHandler.sendEmptyMessage(MSG_SERVICE_CONNECTED)
            }

            // Clearing mUpnpService makes later startGetContent calls do nothing until a
            // reconnect.
            override fun onServiceDisconnected(className: ComponentName?) {
                //注销时的回调函数
                mUpnpService = null
            }
        }
        // 绑定服务
        bindSucceed = bindService(
            Intent(this, AndroidUpnpServiceImpl::class.java),
            mAndroidUpnpConnection!!,
            Context.BIND_AUTO_CREATE
        )
        binding.contentSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                // While paused, or before any item has arrived, typed text does not rebuild the
                // list.
                if (isWatch) {
                    mHandler.sendEmptyMessage(MSG_CONTENT_CHANGED)
                }
            }

        })

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Same rule as backClick: pop the parent and browse it again, or close the screen
                // when at the root. The popped container becomes current and is not pushed back.
                if (contentStack.size() > 0) {
                    mContentGetterContainer = contentStack.pop() as Container
                    mHandler.sendEmptyMessage(MSG_GET_CONTENT_START);
                } else {
                    finish()
                }
            }

        })


    }


    override fun initView() {

        val intent = intent
        intent?.let {
            mType = it.getIntExtra(SERVER_TYPE, 0)
        }
        // 返回
        binding.back.setOnClickListener { view -> backClick(view) }
        // The loading indicator stops on MSG_LIST_CLEAR, on a browse failure, or in onStop.
        binding.loadingView.autoRefresh()
        binding.searchClear.setOnClickListener {
            // Emptying the text fires afterTextChanged, which restores the full list when isWatch
            // is true.
            binding.contentSearch.setText("")
        }

        // 初始化 RecyclerView
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.contentList.layoutManager = layoutManager
        val dividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val mDivider: Drawable? =
            ContextCompat.getDrawable(this, DrawableIds.shape_recycler_item_line)
        // The custom divider is applied only if the drawable resolves; otherwise the decoration
        // keeps its default.
        mDivider?.let {
            dividerItemDecoration.setDrawable(it)
        }

        binding.contentList.addItemDecoration(dividerItemDecoration)
        mListAdapter = ContentListAdapter(this)
        binding.contentList.adapter = mListAdapter
        // Clicks on rows arrive in onItemClick of this activity.
        mListAdapter.setRecyclerItemClickListener(this)

    }

    /**
     * 获取根目录文件列表
     * @param device 投屏设备
     */
    private fun getRootContent(device: Device<*, *, *>) {
        // Needs the ContentDirectory:1 service; a device without it is never browsed.
        val service =
            device.findService(UDAServiceType("ContentDirectory", 1))
        val container = Container()
        // "0" is the root object id defined by the UPnP ContentDirectory standard.
        container.id = ("0")
        if (service != null) {
            mContentGetterService = service
            mContentGetterContainer = container
            mHandler.sendEmptyMessage(MSG_GET_CONTENT_START)
        }
    }

    private fun backClick(view: View?) {
        if (contentStack.size() <= 0) {
            finish()
        } else {
            mContentGetterContainer = contentStack.pop() as Container
            mHandler.sendEmptyMessage(MSG_GET_CONTENT_START);
        }

    }


    /**
     * 开始获取内容
     */
    private fun startGetContent(
        service: Service<*, *>,
        container: Container
    ) {
        // Does nothing until the UPnP service is bound; the fields are set first so the callback
        // and handler see the container being browsed.
        mUpnpService?.let {
            mContentGetterService = service
            mContentGetterContainer = container
            // The control point runs the BrowserCallback for this service and container; its
            // received and failure overrides handle the outcome.
            it.controlPoint.execute(object : BrowserCallback(service, container) {
                override fun received(invocation: ActionInvocation<out Service<*, *>>?, content: DIDLContent?) {

                    try {

                        // Queued before any add message, so the handler clears the old listing
                        // before the new entries arrive in order.
                        mHandler.sendEmptyMessage(MSG_LIST_CLEAR)
                        // Folders are added before media items. A null content throws here, and
                        // the catch turns that into a failure.
                        for (child in content?.containers!!) {
                            val contentItem = ContentItem(child, mContentGetterService)
                            addContentItem(contentItem)
                        }

                        for (child in content!!.items) {
                            if (child.firstResource == null) continue
                            // Each item's type comes from its first resource's content format; an
                            // item without one is skipped above.
                            val format = child.firstResource.protocolInfo.contentFormat
                            val contentItem =
                                ContentItem(child, service, FileType.getFileType(format))
                            addContentItem(contentItem)
                        }

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // Attaches an ActionException to the invocation, then hands it to the
                        // callback's two-argument failure.
                        invocation?.setFailure(
                            ActionException(
                                ErrorCode.ACTION_FAILED,
                                "Can't create list childs: $ex",
                                ex
                            )
                        )
                        failure(invocation, null)
                    }

                }

                override fun failure(
                    invocation: ActionInvocation<out Service<*, *>>?,
                    operation: UpnpResponse?,
                    defaultMsg: String?
                ) {
                    // Runs on the main looper; a missing message shows an empty toast.
                    mHandler.post {
                        binding.loadingView.finishRefresh()
                        Toast.makeText(this@ContentBrowser, defaultMsg ?: "", Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * 设置当前播放的歌曲
     * @param selectedIndex 选中的索引
     * @param type1 媒体类型
     */
    private fun playVideo(
        selectedIndex: Int,
        type1: Int,
    ) {
        // Collects the non-folder items whose parsed type equals type1, in list order, as
        // MediaFile entries taking their title and first resource URL.
        val videoList: MutableList<MediaFile> = ArrayList()
        for (resItem in mContentItemList) {
            if (!resItem.isContainer()) {
                if (parseType(resItem.getFiletype()) == type1) {
                    val item = MediaFile(
                        "id",
                        resItem.getItem().title,
                        resItem.getItem().firstResource.value,
                        0,
                        "",
                        "",
                        0,
                        0,
                        0,
                        "",
                        null
                    )
                    videoList.add(item)
                }
            }
        }
        // Type 1 keeps selectedIndex as given. Type 2 subtracts the number of items not collected:
        // with 10 visible items of which 4 match, index = selectedIndex - 6, so 7 becomes 1. Any
        // other type sets nothing.
        when (type1) {
            1 -> {
                ConnectionController.getInstance().setLocalMedias(videoList, selectedIndex)
            }
            2 -> {
                //歌曲播放的索引与要播放的歌曲索引不一致，所以计算排除其它类型歌曲索引
                val index: Int = selectedIndex - (mContentItemList.size - videoList.size)
                ConnectionController.getInstance().setLocalMedias(videoList, index)
            }
        }
    }

    // 解析数据类型
    private fun parseType(type: Int): Int {
        // Maps a file type to a media type: 0 gives 3, 1 gives 1, and any other value gives 2.
        return when (type) {
            0 -> 3
            1 -> 1
            else -> 2
        }
    }

    private fun clearContentList() {
        // Both lists are emptied, so the search source is reset along with the view.
        mContentItemList.clear()
        mAllContents.clear()
        mListAdapter.setData(mContentItemList)
    }

    override fun onItemClick(position: Int, data: ContentItem?, type: Int, h: RecyclerView.ViewHolder?) {
        data?.let {
            var binding = binding
            // 隐藏键盘
            DensityUtils.hideKeyboard(this, binding.contentSearch)
            if (it.isContainer()) {
                // The current container is saved before switching, so back returns here; at
                // startup with none set, nothing is pushed.
                mContentGetterContainer?.let { it: Container ->
                    contentStack.push(it)
                }
                mContentGetterContainer = it.getContainer();
                mHandler.sendEmptyMessage(MSG_GET_CONTENT_START);

            } else {
                // Type 1 opens a single media entry directly. Other types hand the visible items
                // and the clicked one's position to ConnectionController.
                if (mType == 1) {

                    // Built from the item's first resource URL and its title.
                    val dlnaSingleMedia = DlnaSingleMedia(
                        it.getItem().firstResource.value, it.getItem().getTitle(), false
                    )

                    MediaPlayerActivity.start(
                        this,
                        parseType(it.getFiletype()),
                        dlnaSingleMedia
                    )


                } else {
                    // Channels only: next and previous in the player never land on a folder.
                    val channels = mContentItemList.filter { item -> !item.isContainer() }
                    // Uses the current, possibly filtered list: for [folder, a, b] with b clicked,
                    // the list is [a, b] and the index is 1.
                    ConnectionController.getInstance().setContentList(channels, channels.indexOf(it))
                    IjkPlayerActivity.newSingleInstance(this, null)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued list or view messages so none run after destruction.
        mHandler.removeCallbacksAndMessages(null)
        if (bindSucceed) {
            mAndroidUpnpConnection?.let {
                unbindService(it)
            }

        }
    }

    companion object {
        private const val MSG_SERVICE_CONNECTED = 1
        private const val MSG_GET_CONTENT_START = 2
        private const val MSG_ITEM_ADD = 3
        private const val MSG_LIST_CLEAR = 4
        private const val MSG_POST_PLAY_URL = 5
        private const val MSG_CONTENT_CHANGED = 6
        private const val TAG: String = "ContentBrowser"
        private const val SERVER_TYPE = "serverType"
        /**
         * The device travels through ServerConfig rather than the intent, which carries only the
         * server type; initData reads it back.
         */
        fun newInstance(
            context: Context,
            device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>,
            serverType: Int
        ) {
            val intent = Intent(context, ContentBrowser::class.java)
            intent.putExtra(SERVER_TYPE, serverType)
            ServerConfig.setDevice(device)
            context.startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops text changes from refiltering.
        isWatch = false
    }

    override fun onResume() {
        super.onResume()
        isWatch = true
    }

    override fun onStop() {
        super.onStop()
        // Stops the loading indicator when the screen is no longer visible, even if a browse is
        // still pending.
        binding.loadingView.finishRefresh()
    }


    /**
     * Every list and view update funnels through this main-looper handler, keyed by the MSG_
     * constants.
     */
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MSG_SERVICE_CONNECTED -> {
                //连接Server（设备）成功
                mContentServer?.let {
                    getRootContent(it)
                }

            }
            MSG_GET_CONTENT_START -> {
                mContentGetterContainer?.let {
                    mContentGetterService?.let { service ->
                        startGetContent(
                            service, it
                        )
                    }
                }

            }
            MSG_ITEM_ADD -> {
                addItem(msg.obj as ContentItem)
            }
            MSG_LIST_CLEAR -> {
                binding.loadingView.finishRefresh()
                clearContentList()
            }
            MSG_POST_PLAY_URL -> {
                postPlayUrl(msg.obj as ContentItem)
            }

            MSG_CONTENT_CHANGED -> {
                // Rebuilds the shown list from mAllContents using a trimmed, lowercased substring
                // match on titles, so "mo" matches "Movies"; blank text restores everything.
                mContentItemList.clear()
                val content = binding.contentSearch.text.toString().trim().lowercase()
                val isContentEmpty = TextUtils.isEmpty(content)
                if (isContentEmpty) {
                    mContentItemList.addAll(mAllContents)
                } else {
                    for (item in mAllContents) {
                        val name: String = if (item.isContainer()) {
                            item.getContainer().title.lowercase()
                        } else {
                            item.getItem().title.lowercase()
                        }
                        if (name.contains(content)) {
                            mContentItemList.add(item)
                        }
                    }
                }
                mListAdapter.setData(mContentItemList)
            }

            else -> {}
        }
        // Returning false lets the Handler go on to its own handleMessage.
        false
    }

    private fun postPlayUrl(item: ContentItem) {
        // Sends one PlayData built from the item's parsed type, its title and its first resource
        // URL.
        val data = PlayData()
        data.mType = parseType(item.getFiletype())
        data.mName = item.getItem().getTitle()
        data.mUrl = item.getItem().getFirstResource().getValue()
        AppUtils.sendPlayData(listOf<PlayData>(data), this, true)
    }


}
