/*
 * Runs the app's main screen: a bottom navigation bar bound to the navigation host, plus the
 * lifetime of the background services the casting features depend on. On startup, initView resets
 * a few MMKV flags, registers for events, binds four services and prunes old records. initData
 * then wires navigation, watches connectivity, downloads and decrypts a domain config, and
 * schedules an update request. A main-looper handler carries delayed and network-driven work,
 * while event-bus subscribers start or stop screen capture, query playback status and fetch an
 * upgrade setting that can open an upgrade dialog. onDestroy undoes all of this and ends the
 * process.
 */
package com.sydeza.casttv.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.provider.MediaStore
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.sydeza.casttv.R
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.PlayData
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.client.UpgradeConfigModel
import com.sydeza.casttv.client.gsonmodel.DomainConfig
import com.sydeza.casttv.client.gsonmodel.UpgradeModel
import com.sydeza.casttv.client.gsonmodel.VersionConfigModel
import com.sydeza.casttv.communication.ConfigDownloadService
import com.sydeza.casttv.communication.ControllerService
import com.sydeza.casttv.communication.PacketReceiverService
import com.sydeza.casttv.communication.ScreenRecorderService
import com.sydeza.casttv.communication.VideoDownloadService
import com.sydeza.casttv.database.AppDatabase
import com.sydeza.casttv.httpserver.HttpServerService
import com.sydeza.rsa.RsaCode
import com.sydeza.rsa.RtspCode
import com.sydeza.upnp.mediarenserer.MediaRenderer
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStreamReader
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess

class MainActivity : BaseKotlinActivity<ActivityMainBinding>() {

    /**
     * start opens MainActivity and finishes the caller, so the calling activity does not stay on
     * the back stack.
     */
    companion object Launcher {
        /**
         * 启动当前Activity
         *
         * @param activity Activity
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. When capture is granted, API 26 and above hand the
     * result to ScreenRecorderService, and older versions pass it straight to RtspCode. A
     * cancelled request does nothing.
     */
    private val screenCaptureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
                    ScreenRecorderService.start2(this@MainActivity, it.resultCode, it.data)
                } else {
                    RtspCode.startCapture(it.resultCode, it.data!!)
                }
            }
        }

    // 1: network lost, 2: network available, 3: send update request
    private val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            1 -> {
                unbindDlnaService()//网络断开时的处理
            }

            2 -> {
                bindDlnaService()

            }

            3 -> {
                // The literal string "null" is sent as the signal parameter, not a null reference.
                sendUpdateCommand("null")
            }

        }
        // Returning false means the callback has not consumed the message, so
        // Handler.handleMessage also runs; on a plain Handler that method does nothing.
        false
    }
    private var controllerConnection: ServiceConnection? = null
    /**
     * Set only while ControllerService is connected and reset to null on disconnect. Callers use
     * ?. so a status query made before binding completes is skipped.
     */
    var remoteService: IControllerService? = null
    private var activeConnection: ServiceConnection? = null
    private var packetConnection: ServiceConnection? = null


    private var dlnaConnection: ServiceConnection? = null
    private var videoDownloadConnection: ServiceConnection? = null
    private var connectivityManager: ConnectivityManager? = null
    private var downloadDisposable: Disposable? = null
    private var updateDialog: AlertDialog? = null
    private var domainConfig: DomainConfig? = null
    /**
     * True only during the 2000 ms window after a first back press.
     */
    private var mExitPressed = false


    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    /**
     * 初始化视图
     */
    override fun initView() {
        // Parses a fixed JSON text into VersionConfigModel only to log it; the result is not used
        // anywhere else here.
        val versionConfigModel = Gson().fromJson(
            "{\n" +
                    "  \"config\": {\n" +
                    "    \"version\": 280,\n" +
                    "    \"md5\": \"5058C3C03AF5A7333F4E165CA4D4C004\",\n" +
                    "    \"jsonMD5\": \"1F6C91B502D90318D0A6BCDECB7683C9\"\n" +
                    "  }\n" +
                    "}",
            VersionConfigModel::class.java
        )
        AppLogger.log("MainActivity", versionConfigModel.toString())
        // Deleted on every view initialization, so this file does not carry over from an earlier
        // run.
        val file = File(filesDir.toString() + File.separator + "sydeZaLocalLog.txt")
        if (file.exists()) {
            file.delete()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            MenuLoader.prepare(this@MainActivity)
        }

        // MMKV is initialized only when no root directory is set yet, and that must happen before
        // the defaultMMKV calls below. These three keys are reset on every creation.
        if (MMKV.getRootDir().isNullOrEmpty()) {
            MMKV.initialize(applicationContext)
        }
        MMKV.defaultMMKV().encode("youtube_channels", 0)
        MMKV.defaultMMKV().encode("youtube_keyword", false)
        MMKV.defaultMMKV().encode("supportDownload", false)
        // Registration is needed before the @Subscribe handlers below can receive events.
        EventBusUtils.register(this)
        bindServices()
        cleanOldRecords()
    }

    override fun onDestroy() {
        // Pending handler work is dropped first, so a delayed rebind (message 2) or
        // handleCurrentIntent cannot run during teardown.
        handler.removeCallbacksAndMessages(null)
        EventBusUtils.unregister(this)
        downloadDisposable?.dispose()
        super.onDestroy()
        unbindDlnaService()
        unbindServices()
        ConfigDownloadService.stop(applicationContext)
        PlayerManager.getInstance().release()
        // connectivityManager stays null on API 23, where no callback was registered, so ?. skips
        // the unregister.
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        finishAndRemoveTask()
        // Ends the app's process after cleanup, so anything else still running in it stops too.
        exitProcess(0)
    }

    /**
     * Back returns false without calling super, so the default finish never happens; leaving goes
     * only through handleExitPress.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExitPress()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // POST_NOTIFICATIONS exists only from API 33. The result is only logged.
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            permissionLauncher.launch(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS))
        }
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment
        val navController = navHostFragment.navController
        //不改变底部导航栏icon的颜色(即不使用默认选中效果)
        binding.bottomNavigationView.itemIconTintList = null
        binding.bottomNavigationView.setupWithNavController(navController)

        // The launching intent is read 1000 ms after initData rather than immediately.
        handler.postDelayed({
            handleCurrentIntent()
        }, 1000)
        // On API 23 exactly, connectivity monitoring is skipped, so network changes never send
        // messages 1 or 2.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            connectivityManager =
                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
            lifecycleScope.launch(Dispatchers.IO) {
                connectivityManager?.requestNetwork(
                    NetworkRequest.Builder().build(), networkCallback
                )
            }

        }
        // The old domain_config.bin is removed before downloading, so onComplete reads only the
        // new file. If the download or parsing fails, domainConfig stays null and
        // updateConfigEvent uses its fallback URL.
        lifecycleScope.launch(Dispatchers.IO) {
            val file = File(filesDir.toString() + File.separator + "domain_config.bin")
            if (file.exists()) {
                file.delete()
            }
            Downloader.download(
                domainServer() + "/apk/website/domain_config.bin", null, filesDir.path
            ).subscribeBy(onError = {
                AppLogger.log("MainActivity", "onError:${it.message}")
            }, onComplete = {
                val file = File(filesDir.toString() + File.separator + "domain_config.bin")
                val decodedText = RsaCode().nativeDecryptUrl2(file.readBytes(), file.readBytes().size, 255)
                val inputStream = ByteArrayInputStream(decodedText)
                val decodingInputStream = BomInputStream(inputStream)
                val inputStreamReader = InputStreamReader(decodingInputStream)
                val gson = Gson()
                domainConfig = gson.fromJson(inputStreamReader, DomainConfig::class.java)
            })
        }
        // Message 3 sends the update packet 2000 ms after initData.
        handler.sendEmptyMessageDelayed(3, 2000)
    }

    /**
     * The host of domain_config.bin. MMKV "domainServer" points it at another host, such as a
     * local server of the same file.
     */
    private fun domainServer(): String {
        // With no stored value, the default host is used. The elvis operator only guards against a
        // null return.
        return MMKV.defaultMMKV().decodeString("domainServer", "http://www.castapp.example") ?: ""
    }

    /**
     * Exit needs a double press. The first press sets the flag, shows a toast and clears the flag
     * after 2000 ms. Presses at 0 ms and 1500 ms stop capture and finish, while presses at 0 ms
     * and 2500 ms just show the toast twice.
     */
    private fun handleExitPress() {
        if (!mExitPressed) {
            mExitPressed = true
            Toast.makeText(
                this, resources.getString(StringRes.press_again_to_exit), Toast.LENGTH_SHORT
            ).show()
            handler.postDelayed({
                mExitPressed = false
            }, 2000)
        } else {
            stopScreenCapture()
            finish()
        }
    }

    /**
     * The new intent is passed on after 500 ms. getIntent() is not updated here, so
     * handleCurrentIntent would still see the original intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handler.postDelayed({
            handleNewIntent(intent)
        }, 500)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("MainActivity", "===on resume===")
        // Called on every resume. Starting a running service delivers another start command rather
        // than creating a second instance.
        startHttpServer()
    }

    override fun onStart() {
        super.onStart()
        // bindDlnaService already binds only when dlnaTag is true, so the unbind below matters
        // only when an earlier bind exists and the tag is now false.
        bindDlnaService()
        if (!MMKV.defaultMMKV().decodeBool("dlnaTag", false)) {
            unbindDlnaService() //关闭媒体渲染功能
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun screenLiveEvent(screenLiveEvent: ScreenLiveEvent) {
        if (screenLiveEvent.isStart) {
            AppLogger.log("MainActivity", "startScreenCapture")
            startScreenCapture()
        } else {
            AppLogger.log("MainActivity", "stopScreenCapture")
            stopScreenCapture()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(RemoteException::class)
    fun sendVideoStatusInquire(videoStatusEvent: VideoStatusEvent) {
        if (videoStatusEvent.isInquire) {
            // This is a cross-process call, skipped while ControllerService is not connected. A
            // RemoteException propagates to the caller.
            remoteService?.updateStatus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateConfigEvent(updateConfigEvent: UpdateConfigEvent) {
        AppLogger.log("MainActivity", updateConfigEvent.toString())
        if (updateConfigEvent.url.isNotEmpty()) {
            val file = File(
                filesDir.toString() + File.separator + "upgrade_setting.xml"
            )
            if (file.exists()) {
                file.delete()
            }
            val url = updateConfigEvent.url
            val temUrl = url.substring(
                url.indexOf("/"), url.length
            )
            val domainUrl = if (domainConfig != null) {
                domainConfig?.domain + temUrl + "/upgrade_setting.xml"
            } else {
                "http://www.${updateConfigEvent.url}/upgrade_setting.xml"
            }
            // The result is observed on the main thread because onComplete builds and shows a
            // dialog. onNext only logs the progress percent.
            Downloader.download(
                domainUrl, "upgrade_setting.xml", filesDir.path
            ).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                AppLogger.log("MainActivity", "onError:${it.stackTraceToString()}")
                AppLogger.log("MainActivity", "onError:${it.message}")
            }, onComplete = {
                AppLogger.log("MainActivity", "download complete")
                val path =
                    this.filesDir.toString() + File.separator + "upgrade_setting.xml"
                val upgradeSettingFile = File(path)
                var upgradeSettingJsonObject: JSONObject? = null
                val result = upgradeSettingFile.readText()
                AppLogger.log("MainActivity", result)
                // the downloaded setting file is XML and is converted to JSON
                upgradeSettingJsonObject = XmlJsonConverter.Builder(result).build().toJson()
                val upgradeJson = upgradeSettingJsonObject?.getString("upgrade")
                val upgradeModel: UpgradeModel =
                    Gson().fromJson(upgradeJson, UpgradeModel::class.java)
                if (StorageFileHelper.INSTANCE.compareVersions(
                        upgradeModel.version, updateConfigEvent.version
                    ) > 0
                ) {
                    // The dialog cannot be dismissed by back or outside touch. OK names the
                    // package file as the md5 of the event URL plus ".bin" and opens
                    // UpgradeActivity with the versions, log and URL; Cancel only closes the
                    // dialog.
                    updateDialog =
                        MaterialAlertDialogBuilder(this).setTitle(resources.getString(StringRes.new_version))
                            .setCancelable(false).setMessage(
                                resources.getString(StringRes.new_version_check)
                            ).setPositiveButton(
                                resources.getString(StringRes.st_ins_dialog_ok)
                            ) { dialog, which ->
                                val fileName =StorageFileHelper.INSTANCE.md5(updateConfigEvent.url) + ".bin"
                                AppLogger.log("MainActivity", "fileName:$fileName")
                                val upgradeConfigModel = UpgradeConfigModel(
                                    fileName,
                                    upgradeModel.version,
                                    updateConfigEvent.version,
                                    upgradeModel.log,
                                    upgradeModel.url
                                )
                                UpgradeActivity.start(
                                    this, upgradeConfigModel
                                )
                            }.setNegativeButton(
                                resources.getString(StringRes.st_ins_dialog_cancel), null
                            ).create()
                    if (updateDialog != null && updateDialog?.isShowing == false) {
                        updateDialog?.show()
                    }
                }
                AppLogger.log("MainActivity", upgradeModel.toString())
            }, onNext = {
                AppLogger.log("MainActivity", "download progress:${it.percent}")
            })
        }
    }

    /**
     * onAvailable rebinds the renderer after 5000 ms, while losing or losing the network unbinds
     * it at once. Repeated availability can queue several message 2s; the dlnaBound guard in
     * bindDlnaService makes the extra ones no-ops.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            handler.sendEmptyMessageDelayed(2, 5000)
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            handler.sendEmptyMessage(1)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            handler.sendEmptyMessage(1)
        }
    }

    /**
     * Does nothing if already bound or if dlnaTag is false. The connection callbacks are empty:
     * with BIND_AUTO_CREATE, the binding itself keeps MediaRenderer created while bound.
     */
    private fun bindDlnaService() {
        if (dlnaBound) return
        if (MMKV.defaultMMKV().decodeBool("dlnaTag", false)) {
            dlnaConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }
            val intent = Intent(this, MediaRenderer::class.java)
            if (bindService(intent, dlnaConnection!!, BIND_AUTO_CREATE)) {
                dlnaBound = true
            }
        }
    }

    /**
     * Set only when bindService returns true, so unbinding is attempted only after a successful
     * bind.
     */
    private var dlnaBound = false

    /**
     * dlnaConnection is kept after unbinding; the next bind replaces it.
     */
    private fun unbindDlnaService() {
        if (dlnaBound) {
            unbindService(dlnaConnection!!)

            dlnaBound = false
        }
    }

    /**
     * As a property, the launcher is registered at construction, before initData launches it.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            logResultMap(it)
        }

    private fun logResultMap(results: Map<String, Boolean>) {
        AppLogger.log("MainActivity", results.toString())
    }

    /**
     * Each flag turns true only when its bindService call succeeds, and unbindServices unbinds
     * only the connections whose flag is set.
     */
    private var packetBound = false
    private var controllerBound = false
    private var activeBound = false
    private var videoDownloadBound = false

    /**
     * Binds four services with BIND_AUTO_CREATE. Only the controller connection does anything on
     * connect: it converts the binder into IControllerService. The other callbacks are empty.
     */
    private fun bindServices() {

        packetConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

            }

            override fun onServiceDisconnected(name: ComponentName?) {

            }
        }
        if (bindService((Intent(
                this, PacketReceiverService::class.java
            )), packetConnection!!, BIND_AUTO_CREATE)
        ) {
            packetBound = true
        }

        controllerConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                remoteService = IControllerService.ControllerStub.asInterface(service)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                remoteService = null
            }
        }
        if (bindService(
                Intent(this, ControllerService::class.java), controllerConnection!!, BIND_AUTO_CREATE
            )
        ) {
            controllerBound = true
        }

        activeConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
        // This service is found by action, restricted to this app's package by setPackage, which
        // Android requires for implicit service intents.
        if (bindService((Intent(
                "com.sydeza.casttv.active"
            ).apply {
                setPackage(packageName)
            }), activeConnection!!, BIND_AUTO_CREATE)
        ) {
            activeBound = true
        }

        videoDownloadConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
        if (bindService(
                Intent(this, VideoDownloadService::class.java),
                videoDownloadConnection!!,
                BIND_AUTO_CREATE
            )
        ) {
            videoDownloadBound = true
        }

    }

    /**
     * Also stops HttpServerService, which startHttpServer starts on each resume.
     */
    private fun unbindServices() {
        packetConnection?.let {
            if (packetBound) {
                unbindService(it)
                packetBound = false
            }
        }
        controllerConnection?.let {
            if (controllerBound) {
                unbindService(it)
                controllerBound = false
            }
        }
        activeConnection?.let {
            if (activeBound) {
                unbindService(it)
                activeBound = false
            }
        }
        videoDownloadConnection?.let {
            if (videoDownloadBound) {
                unbindService(it)
                videoDownloadBound = false
            }
        }
        stopService(Intent(this, HttpServerService::class.java))
    }

    private fun handleCurrentIntent() {
        val intent = this.intent ?: return
        handleIntent(intent)
    }

    private fun handleNewIntent(newIntent: Intent?) {
        handleIntent(newIntent)
    }

    /**
     * Only ACTION_VIEW is handled. A typed file: URI is looked up as a video in MediaStore by file
     * name: no match shows a toast and stops, and a match becomes a PlayData served by the local
     * HTTP server. Any other data string is used directly as the URL, with its file name as the
     * name and type 2. The single-item list is then sent through AppUtils.sendPlayData.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent?.action == Intent.ACTION_VIEW) {
            val data = intent.dataString
            var playData = PlayData()
            if (intent.type != null && data?.startsWith("file") == true) {
                val path = Uri.decode(data.toString())
                val mediaId = findMediaPath(
                    StorageFileHelper.getFileNameFromUrl(path), 2
                )
                if (mediaId.isNullOrEmpty()) {
                    ToastUtils.showToast(this, getString(StringRes.illegal_data))
                    return
                }
                if (mediaId != null) {
                    playData = buildPlayData(mediaId, 2)
                }
            }else{
                playData.mName = StorageFileHelper.getFileNameFromUrl(data!!)
                playData.mType = 2
                playData.mUrl = data
            }
            AppUtils.sendPlayData(arrayListOf(playData), applicationContext,true)
        }
    }

    /**
     * The URL combines the device's local IP, ServerConfig.port, the media type and the MediaStore
     * id, so the local server can serve the item by id.
     */
    private fun buildPlayData(mediaId: String, mediaType: Int): PlayData {
        val playData = PlayData()
        playData.mName = mediaId
        playData.mType = mediaType
        playData.mUrl = StorageFileHelper.buildUrl(
            AppUtils.getLocalIpAddress(applicationContext), ServerConfig.port, playData.mType, mediaId
        )
        return playData
    }

    // mediaType: 1 image, 2 video, 3 audio
    private fun findMediaPath(name: String, mediaType: Int): String? {
        var contentId: String? = null
        var mediaUri: Uri? = null
        var projection: Array<String>? = null
        if (mediaType == 1) {
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        } else if (mediaType == 2) {
            mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA)
        } else if (mediaType == 3) {
            mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            projection = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA)
        }
        mediaUri?.let { uri ->
            val cursor = applicationContext.contentResolver.query(
                uri, projection, null, null, null
            )
            val pathIndex = cursor?.getColumnIndex(
                MediaStore.Images.Media.DATA
            )
            val idIndex = cursor?.getColumnIndex(
                MediaStore.Images.Media._ID
            )
            while (cursor?.moveToNext() == true) {
                val path = cursor.getString(pathIndex!!)
                if (path.contains(name)) {
                    contentId = cursor.getString(idIndex!!)
                    // On a match, the path is stored in AppConfig before the cast event is posted.
                    AppConfig.getInstance().setMediaPath(cursor.getString(pathIndex))
                    // The media server serves the opened file from its path.
                    ConnectionController.getInstance().post(CastEvent(true, null, 0L, cursor.getString(pathIndex)))
                    break
                }
            }
            cursor?.close()
        }
        return contentId
    }

    /**
     * Builds a packet with comKey "update" and the given parameter and sends it through
     * PacketSender.
     */
    private fun sendUpdateCommand(result: String) {
        val sendPacketModel = SendPacketModel()
        sendPacketModel.comKey = "update"
        sendPacketModel.signalParameter = result
        PacketSender.getInstance().sendPacket(this@MainActivity, sendPacketModel)
    }

    /**
     * Deletes records older than 30 days on the IO dispatcher. 30L·24·60·60·1000 = 2,592,000,000
     * ms, which is above Int.MAX_VALUE (2,147,483,647), so Long arithmetic is needed.
     */
    private fun cleanOldRecords() {
        lifecycleScope.launch(Dispatchers.IO) {
            val oneMonthAgo = System.currentTimeMillis() - (30L * 24L * 60L * 60L * 1000L)
            AppDatabase.getInstance(this@MainActivity).recordDao()
                .deleteOlderThan(oneMonthAgo)
        }
    }

    /**
     * Uses an explicit component for HttpServerService. From API 26, startForegroundService is
     * used; older versions use startService.
     */
    private fun startHttpServer() {
        val intent = Intent()
        intent.component = ComponentName(
            applicationContext.packageName,
            HttpServerService::class.java.name
        )
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            applicationContext.startForegroundService(intent)
        } else {
            applicationContext.startService(intent)
        }
    }

    /**
     * Enables auto start and auto next, then asks RtspCode for capture permission. Its callback
     * launches the system intent through screenCaptureLauncher, whose result starts the recorder.
     */
    private fun startScreenCapture() {
        PlayerManager.getInstance().setAutoStart(true)
        PlayerManager.getInstance().setAutoNext(true)
        RtspCode.requestCapturePermission(this, object : StartInterface {
            override fun launch(intent: Intent) {
                screenCaptureLauncher.launch(intent)
            }
        })
    }

    /**
     * Stops capture the same way it was started for the API level: through ScreenRecorderService
     * from API 26, otherwise through RtspCode.
     */
    private fun stopScreenCapture() {
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            ScreenRecorderService.stop(this)
        } else {
            RtspCode.stopCapture()
        }
    }
}
