/*
 * Lists IP cameras reported by a bound discovery service or added by hand, and takes a tapped
 * camera through credential checks to sending an RTSP play packet. Each step is a message to a
 * main-looper Handler keyed by msg.what, so callbacks from IsapiTask and the service reach views
 * and state only on the main thread. A tap with stored credentials runs 4 check user, 5, 9
 * streaming info, 7 start streaming, 8 play and save. Without credentials, or after a failed
 * check, step 6 opens an account dialog whose confirm re-enters at 4. The cameras list,
 * selectedCamera and sessionKey are shared across steps, and initView must run before initData
 * because cameraAdapter is created there.
 */
package com.sydeza.ipcamera

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Toast
import com.sydeza.casttv.adapter.CameraAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.PlayData
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.ui.AppUtils
import com.sydeza.casttv.ui.CameraItem
import com.sydeza.casttv.ui.CameraListBinding
import com.sydeza.casttv.ui.CameraListView
import com.sydeza.casttv.ui.PacketSender
import com.sydeza.casttv.ui.RecyclerItemClickListener
import com.sydeza.casttv.ui.ToastUtils
import com.tencent.mmkv.MMKV

class CameraListActivity : BaseKotlinActivity<CameraListBinding>(), CameraListView {
    companion object

    private lateinit var serviceConnection: ServiceConnection

    /**
     * Null until onServiceConnected and again after a disconnect, so step 1 then only shows
     * loading without scheduling discovery.
     */
    private var cameraService: ICameraService? = null   // AIDL interface

    /**
     * Backing list for the adapter; item clicks index into it by position, so it must match what
     * the adapter was last given.
     */
    private val cameras = ArrayList<CameraItem>()

    /**
     * Set by step 9 on success and passed to startStreaming in step 7; the last value is kept
     * across cameras.
     */
    private var sessionKey: String? = null

    /**
     * Camera that the account dialog or onActivityResult fills with credentials before re-entering
     * step 4.
     */
    private var selectedCamera: CameraItem? = null

    private lateinit var cameraAdapter: CameraAdapter

    // Steps: 1 discover, 2 discovery done, 3 add camera, 4 check user, 5 user checked,
    // 6 ask for account, 7 start streaming, 8 play, 9 request streaming info
    private val handler: Handler = Handler(Looper.getMainLooper()) { msg: Message ->
        when (msg.what) {
            // showLoading hides the refresh and add buttons until step 2 reports a result.
            1 -> {
                cameraService?.scheduleDiscovery()
                showLoading()
            }

            // arg1 1 means obj holds a non-empty copied list, merged by id so hand-added cameras
            // stay; with arg1 0, e.g. two cameras already listed and an empty discovery, the list
            // view still shows them.
            2 -> if (msg.arg1 == 1) {
                (msg.obj as List<CameraItem>).forEach { addCamera(it) }
                cameraAdapter.setData(cameras)
                showListView()
            } else if (cameras.isNotEmpty()) {
                cameraAdapter.setData(cameras)
                showListView()
            } else {
                showEmptyView()
            }

            3 -> {
                val camera = msg.obj as CameraItem
                addCamera(camera)
                cameraAdapter.setData(cameras)
                showListView()
            }

            4 -> fetchDeviceInfo(msg.obj as CameraItem)

            5 -> onDeviceInfoListener(msg)

            6 -> {
                selectedCamera = msg.obj as CameraItem
                showAccountDialog()
            }

            7 -> verifyDevice(msg.obj as CameraItem)

            8 -> {
                val camera = msg.obj as CameraItem
                playCameraStream(camera)
                saveLastCamera(camera)
            }

            9 -> requestDeviceKey(msg.obj as CameraItem)
        }
        // Returning false passes the message on to the Handler's own handleMessage, which does
        // nothing more here.
        false
    }

    // Replaces a camera with the same id, otherwise appends it
    private fun addCamera(camera: CameraItem) {
        // Matched by cameraId; for [A(id 1), B(id 2)], adding a new id 1 gives [B, A'], so a
        // replaced camera moves to the end.
        val existing = cameras.firstOrNull { it.cameraId == camera.cameraId }
        if (existing != null) {
            cameras.remove(existing)
        }
        cameras.add(camera)
    }

    /**
     * arg1 1 comes from a passed checkUser: the camera goes into CameraParamDB, where openCamera
     * later finds its user and password, then streaming info is requested; otherwise the dialog
     * reopens with a toast.
     */
    private fun onDeviceInfoListener(msg: Message) {
        if (msg.arg1 == 1) {
            val dbHelper = CameraParamDB(this)
            dbHelper.save(msg.obj as CameraItem)

            val cameraMsg = Message()
            cameraMsg.what = 9
            cameraMsg.obj = msg.obj as CameraItem
            handler.sendMessage(cameraMsg)
        } else {
            val cameraMsg = Message()
            cameraMsg.what = 6
            cameraMsg.obj = msg.obj as CameraItem
            handler.sendMessage(cameraMsg)

            Toast.makeText(
                this,
                getString(com.sydeza.casttv.ui.StringResources.account_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Both stored fields must be non-null to skip the dialog; a stored user with a null password
     * still goes to step 6.
     */
    private fun openCamera(cam: CameraItem) {
        val dbHelper = CameraParamDB(this)

        val db = dbHelper.find(cam.cameraId)

        val cameraMsg = Message()

        if (db?.user != null && db.password != null) {
            cam.user = db.user
            cam.password = db.password
            cameraMsg.obj = cam
            cameraMsg.what = 4
        } else {
            cameraMsg.obj = cam
            cameraMsg.what = 6
        }
        handler.sendMessage(cameraMsg)
    }

    /**
     * Runs on each resume; without Wi-Fi every view, including the refresh and add buttons, is
     * hidden.
     */
    private fun checkNetworkState() {
        if (!AppUtils.isWifiConnected(this)) {
            hideAllViews()
        }
    }

    /**
     * Written under three keys of the default MMKV instance; a null camera writes nothing.
     */
    private fun saveLastCamera(camera: CameraItem?) {
        if (camera != null) {
            MMKV.defaultMMKV().encode("last_cam_id", camera.cameraId)
            MMKV.defaultMMKV().encode("last_cam_ip", camera.ip)
            MMKV.defaultMMKV().encode("last_cam_port", camera.httpPort)
        }
    }

    private fun playCameraStream(camera: CameraItem) {
        val url = "rtsp://" + camera.user + ":" + camera.password + "@" + camera.ip + ":" + camera.rtspPort + "/ch1/main/video"
        val img = PlayData()
        img.mUrl = url
        img.mType = 2
        img.mName = camera.cameraId
        val video = arrayListOf(img)
        val model = SendPacketModel()
        model.comKey = "play"
        model.isIpCamera = true
        model.playDataList = video as ArrayList<PlayData?>?
        PacketSender.getInstance().sendPacket(this, model)
    }

    /**
     * An empty user or password keeps the dialog open with a toast; if selectedCamera is null the
     * dialog closes without sending step 4.
     */
    private fun showAccountDialog() {
        val dialog = InputDialogFragment()
        dialog.setListener(object : InputDialogFragment.OnInputListener {
            override fun onConfirm(user: String, password: String) {
                if (user.isEmpty()) {
                    ToastUtils.showToast(this@CameraListActivity, getString(com.sydeza.casttv.ui.StringResources.account_user_null))
                    return
                }

                if (password.isEmpty()) {
                    ToastUtils.showToast(this@CameraListActivity, getString(com.sydeza.casttv.ui.StringResources.account_password_null))
                    return
                }

                selectedCamera?.let {
                    it.user = user
                    it.password = password

                    val cameraMsg = Message()
                    cameraMsg.obj = it
                    cameraMsg.what = 4
                    handler.sendMessage(cameraMsg)
                }

                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Id and ip must both be non-empty; the camera is then added through step 3 and the dialog
     * closes.
     */
    private fun showAddCameraDialog() {
        val dialog = InputDialogFragment()
        dialog.setTexts(
            getString(com.sydeza.casttv.ui.StringResources.cam_add_title),
            getString(com.sydeza.casttv.ui.StringResources.cam_add_id),
            getString(com.sydeza.casttv.ui.StringResources.cam_add_ip)
        )
        dialog.setDigitsOnly(null, true)
        dialog.setListener(object : InputDialogFragment.OnInputListener {
            override fun onConfirm(id: String, ip: String) {
                if (id.isEmpty()) {
                    ToastUtils.showToast(this@CameraListActivity, getString(com.sydeza.casttv.ui.StringResources.cam_add_error))
                    return
                }

                if (ip.isEmpty()) {
                    ToastUtils.showToast(this@CameraListActivity, getString(com.sydeza.casttv.ui.StringResources.device_add_content_error))
                    return
                }

                // The id doubles as name and alias; RTSP and SDK ports are fixed, while the HTTP
                // port comes from MMKV key camHttpPort, defaulting to 80.
                val camera = CameraItem()
                camera.ip = ip
                camera.cameraId = id
                camera.name = id
                camera.alias = id
                camera.rtspPort = 554
                camera.httpPort = MMKV.defaultMMKV().decodeInt("camHttpPort", 80)
                camera.sdkPort = 8000

                val cameraMsg = Message()
                cameraMsg.what = 3
                cameraMsg.obj = camera
                handler.sendMessage(cameraMsg)
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * One of four visibility states; finishRefresh stops the indicator started by autoRefresh in
     * showLoading.
     */
    private fun showListView() {
        binding.refreshLayout.finishRefresh()
        binding.recyclerView.visibility = View.VISIBLE
        binding.refreshButton.visibility = View.VISIBLE
        binding.addButton.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        binding.refreshLayout.finishRefresh()
        binding.recyclerView.visibility = View.GONE
        binding.refreshButton.visibility = View.VISIBLE
        binding.addButton.visibility = View.VISIBLE
    }

    /**
     * Buttons are hidden while loading so no refresh or add can be started until step 2 arrives.
     */
    private fun showLoading() {
        binding.refreshLayout.autoRefresh()
        binding.recyclerView.visibility = View.GONE
        binding.refreshButton.visibility = View.GONE
        binding.addButton.visibility = View.GONE
    }

    private fun hideAllViews() {
        binding.refreshLayout.finishRefresh()
        binding.recyclerView.visibility = View.GONE
        binding.refreshButton.visibility = View.GONE
        binding.addButton.visibility = View.GONE
    }

    /**
     * The callback always posts step 8, so playback follows whether b is true or false; arg1
     * carries b but step 8 does not read it.
     */
    private fun verifyDevice(camera: CameraItem) {
        val isapiTask = IsapiTask(this)
        isapiTask.startStreaming(camera, 101, sessionKey) { b, userCamera, ch ->
            val cameraMsg = Message()
            cameraMsg.what = 8
            cameraMsg.arg1 = if (b) {
                1
            } else {
                0
            }
            cameraMsg.obj = userCamera
            handler.sendMessage(cameraMsg)
        }
    }

    /**
     * Success stores ch as sessionKey and continues to step 7; failure goes straight to step 8
     * without a new key.
     */
    private fun requestDeviceKey(camera: CameraItem) {
        val isapiTask = IsapiTask(this)
        isapiTask.fetchStreamingInfo(camera, 101) { b, userCamera, ch ->
            val cameraMsg = Message()
            if (b) {
                sessionKey = ch
                cameraMsg.what = 7
            } else {
                cameraMsg.what = 8
            }
            cameraMsg.arg1 = if (b) {
                1
            } else {
                0
            }
            cameraMsg.obj = userCamera
            handler.sendMessage(cameraMsg)
        }
    }

    /**
     * The result reaches step 5 with arg1 1 or 0 and the camera returned by checkUser, not
     * necessarily the one passed in.
     */
    private fun fetchDeviceInfo(camera: CameraItem) {
        val isapiTask = IsapiTask(applicationContext)
        isapiTask.checkUser(camera) { b, userCamera, _ ->
            val cameraMsg = Message()
            cameraMsg.what = 5
            cameraMsg.arg1 = if (b) {
                1
            } else {
                0
            }
            cameraMsg.obj = userCamera
            handler.sendMessage(cameraMsg)
        }
    }

    override fun createBinding(): CameraListBinding {
        return CameraListBinding.inflate(layoutInflater)
    }

    /**
     * A null or empty list shows the empty view unless cameras are already listed. Posting to the
     * main-looper handler keeps the view updates on the main thread, whichever thread calls this.
     */
    override fun onCameraListChanged(list: List<CameraItem>?) {
        val msg = Message()
        msg.what = 2
        if (list!= null && list.isNotEmpty()) {
            // Copied so later changes to the caller's list cannot alter what step 2 reads.
            msg.obj = ArrayList(list)
            msg.arg1 = 1
        } else {
            msg.arg1 = 0
        }
        handler.sendMessage(msg)
    }

    /**
     * Data initialization
     */
    override fun initData() {
        binding.refreshButton.setOnClickListener {
            // Refresh re-runs discovery through step 1, the same path as the initial discovery on
            // connect.
            handler.sendEmptyMessage(1)
        }

        binding.addButton.setOnClickListener {
            showAddCameraDialog()
        }

        binding.backButton.setOnClickListener { finish() }

        cameraAdapter.setRecyclerItemClickListener(object : RecyclerItemClickListener<CameraItem, CameraAdapter.CameraViewHolder> {
            override fun onItemClick(position: Int, item: CameraItem?, viewType: Int, holder: CameraAdapter.CameraViewHolder?) {
                // The item argument is ignored; position indexes cameras directly, relying on the
                // adapter holding that same list.
                val cam = cameras[position]
                openCamera(cam)
            }
        })
    }

    /**
     * View initialization
     */
    override fun initView() {
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // The listener is set on CameraService itself rather than through the binder, and
                // discovery starts only once bound.
                cameraService = ICameraService.Stub.asInterface(service)
                CameraService.setListener(this@CameraListActivity)
                // Initial discovery
                handler.sendEmptyMessage(1)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                cameraService = null
                // Clearing the listener stops onCameraListChanged calls into this activity after
                // disconnect.
                CameraService.clearListener()
            }
        }
        val intent = Intent(this, CameraService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running, so discovery works on first
        // open.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        cameraAdapter = CameraAdapter(this)
        binding.recyclerView.adapter = cameraAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Credentials come back in the extras user and password and re-enter step 4 only when a
        // camera was selected.
        if (requestCode == 4 && resultCode == 80) {
            val bundle = data?.extras
            if (selectedCamera != null && bundle != null) {
                selectedCamera?.user = bundle.getString("user")
                selectedCamera?.password = bundle.getString("password")

                val msg = Message()
                msg.obj = selectedCamera
                msg.what = 4
                handler.sendMessage(msg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with bindService in initView; serviceConnection is lateinit, so initView must have
        // run before destroy.
        unbindService(serviceConnection)
    }

    override fun onResume() {
        super.onResume()
        checkNetworkState()
    }
}
