/*
 * Lists UPnP MediaServer devices reported by a jUPnP registry and opens a ContentBrowser for the
 * one tapped. initData binds AndroidUpnpServiceImpl. On connection it starts the service and posts
 * MSG_SEARCH_START, so startSearch runs on the main looper. startSearch registers this activity as
 * a registry listener, lists the devices the registry already holds, then sends a search. Later
 * registry callbacks become messages that mHandler routes to deviceAdded, deviceUpdate or
 * deviceRemoved. Those three methods alone change mServerList and pass it to mListAdapter, so
 * mListAdapter must be assigned in initView before the first device message is handled.
 */
package com.sydeza.upnp.mediabrowser

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydeza.casttv.adapter.ContentServerListAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.ui.DeviceListBinding
import com.sydeza.casttv.ui.DrawableIds
import com.sydeza.casttv.ui.RecyclerItemClickListener
import com.sydeza.upnp.DeviceDisplay

import org.jupnp.android.AndroidUpnpService
import org.jupnp.android.AndroidUpnpServiceImpl
import org.jupnp.model.meta.Device
import org.jupnp.model.meta.LocalDevice
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.meta.RemoteDeviceIdentity
import org.jupnp.model.meta.RemoteService
import org.jupnp.registry.Registry
import org.jupnp.registry.RegistryListener

class ContentServerListActivity : BaseKotlinActivity<DeviceListBinding>(), RegistryListener, RecyclerItemClickListener<DeviceDisplay, ContentServerListAdapter.ContentServerViewHolder> {
    private var mUpnpService: AndroidUpnpService? = null
    /**
     * Backing list for the adapter, changed only on the main thread; the same instance is passed
     * to setData after every change.
     */
    private val mServerList = ArrayList<DeviceDisplay>()
    private var mUpnpServiceConnection: ServiceConnection? = null

    private lateinit var mListAdapter: ContentServerListAdapter

    companion object {
        private val TAG = "ContentServerListActivity"
        private const val MSG_SEARCH_START = 1
        private const val MSG_DEVICE_ADD = 2
        private const val MSG_DEVICE_UPDATE = 3
        private const val MSG_DEVICE_REMOVE = 4
    }

    /**
     * Runs on the main thread, from the handler or from startSearch. A device whose UDN is
     * already listed is not added again. The whole list is passed to the
     * adapter after each add.
     */
    private fun deviceAdded(device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>) {
        // The bare type name is tested with contains, which also accepts longer names holding
        // "MediaServer", unlike the exact equals test in the update branch of mHandler.
        val name = device.type.type
        if (name.contains("MediaServer")) {
            val friendlyName = device.details.friendlyName
            // DVB2IP servers are not listed here
            if (!friendlyName.endsWith("MC_DVB2IP") && mServerList.none { it.device.identity.udn == device.identity.udn }){
                mServerList.add(DeviceDisplay(this, device))
                mListAdapter.setData(mServerList)
            }
        }
    }

    override fun afterShutdown() {}

    /**
     * The registry calls this before it shuts down; it clears both local and remote devices from
     * the registry.
     */
    override fun beforeShutdown(registry: Registry?) {
        registry?.removeAllLocalDevices()
        registry?.removeAllRemoteDevices()
    }

    private fun deviceRemoved(device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>) {
        // Matching relies on DeviceDisplay equality against a new wrapper of the same device; no
        // UDN comparison is made here.
        mServerList.remove(DeviceDisplay(this, device))
        mListAdapter.setData(mServerList)
    }

    private fun deviceUpdate(device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>) {
        val localdeivce = DeviceDisplay(this, device)
        // Linear scan by UDN: the first match is replaced in place and keeps its position. If the
        // loop ends without a break, i equals size and the device is appended unless its friendly
        // name ends with MC_DVB2IP. Example: three entries with a match at index 1 leave i at 1,
        // so nothing is appended; with no match i reaches 3 and the append runs.
        var i = 0
        val size = mServerList.size
        while (i < size) {
            val tmpdevice = mServerList[i]
            if (tmpdevice.device.identity.udn == device.identity.udn ) {
                mServerList.removeAt(i)
                mServerList.add(i, localdeivce)
                break
            }
            i++
        }
        var friendlyName = device.details.friendlyName
        if (i >= size && !friendlyName.endsWith("MC_DVB2IP")) mServerList.add(localdeivce)
        mListAdapter.setData(mServerList)
    }

    override fun createBinding(): DeviceListBinding {
        return DeviceListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mUpnpServiceConnection = object: ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // The UPnP service is started before the search message is queued, so startSearch
                // runs only after startup has been called.
                mUpnpService = service as AndroidUpnpService
                mUpnpService?.get()?.startup()
                mHandler.sendEmptyMessage(MSG_SEARCH_START)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // While this is null, startSearch does nothing.
                mUpnpService = null
            }
        }
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy undoes the binding.
        bindService(Intent(this, AndroidUpnpServiceImpl::class.java), mUpnpServiceConnection as ServiceConnection, BIND_AUTO_CREATE)
    }

    override fun initView() {
        binding.backButton.setOnClickListener { finish() }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        val lineItemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, DrawableIds.shape_recycler_item_line)
        // If the drawable lookup returns null, the decoration keeps its default divider.
        drawable?.let { lineItemDecoration.setDrawable(it) }
        binding.recyclerView.addItemDecoration(lineItemDecoration)

        mListAdapter = ContentServerListAdapter(this)
        binding.recyclerView.adapter = mListAdapter
        mListAdapter.setRecyclerItemClickListener(this)
    }

    override fun localDeviceAdded(registry: Registry?, device: LocalDevice?) {
        device?.let { sendDeviceMsg(it, MSG_DEVICE_ADD) }
    }

    override fun localDeviceRemoved(registry: Registry?, device: LocalDevice?) {
        device?.let { sendDeviceMsg(it, MSG_DEVICE_REMOVE) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending messages are dropped first, so queued device events are not applied to the
        // adapter after destruction. The listener is then detached and the service unbound.
        mHandler.removeCallbacksAndMessages(null)
        mUpnpService?.registry?.removeListener(this)
        mUpnpServiceConnection?.let { unbindService(it) }
    }

    override fun remoteDeviceAdded(registry: Registry?, device: RemoteDevice?) {
        device?.let { sendDeviceMsg(it, MSG_DEVICE_ADD) }
    }

    /**
     * Failed and started discoveries are ignored; only adds, updates and removals reach the list.
     */
    override fun remoteDeviceDiscoveryFailed(registry: Registry?, device: RemoteDevice?, e: Exception?) {

    }

    override fun remoteDeviceDiscoveryStarted(registry: Registry?, device: RemoteDevice?) {

    }

    override fun remoteDeviceRemoved(registry: Registry?, device: RemoteDevice?) {
        device?.let { sendDeviceMsg(it, MSG_DEVICE_REMOVE) }
    }

    override fun remoteDeviceUpdated(registry: Registry?, device: RemoteDevice?) {
        device?.let { sendDeviceMsg(it, MSG_DEVICE_UPDATE) }
    }

    // Registry callbacks arrive off the main thread; hand them to the handler
    private fun sendDeviceMsg(obj: Device<*, *, *>, what: Int) {
        val msg = mHandler.obtainMessage(what)
        msg.obj = obj
        mHandler.sendMessage(msg)
    }

    private fun startSearch() {
        if (mUpnpService != null) {
            // The listener is added before the registry is read. A device reported in between is
            // seen both by the loop and through MSG_DEVICE_ADD. Because that message runs after
            // this method returns on the same thread, the UDN check in deviceAdded keeps a single
            // entry.
            mUpnpService?.registry?.addListener(this)

            val itDevice = mUpnpService?.registry?.devices?.iterator()
            itDevice?.let {
                while (itDevice.hasNext()) {
                    val device = itDevice.next()
                    // The cast is unchecked, so every registry device reaches deviceAdded, which
                    // filters by type name.
                    deviceAdded(device as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>)
                }
            }

            // The search has no type filter, unlike the one in BoxListActivity; replies come back
            // through remoteDeviceAdded.
            mUpnpService?.controlPoint?.search()
        }
    }

    /**
     * The handler is bound to the main looper, so all list and adapter changes happen on the UI
     * thread. Returning false lets Handler.handleMessage run too, which does nothing for a plain
     * Handler.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (msg.what) {
            MSG_SEARCH_START -> {
                startSearch()
            }
            MSG_DEVICE_ADD -> {
                deviceAdded(msg.obj as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>)
            }
            MSG_DEVICE_UPDATE -> {
                @Suppress("UNCHECKED_CAST")
                val device = msg.obj as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>
                val str = device.displayString
                // Updates are applied only when displayString fails the "==YuWen==" check and the
                // type is exactly "MediaServer", which is case-sensitive.
                if (!str.contains("==YuWen==")) {
                    val name = device.type.type
                    if (name.equals("MediaServer")) {
                        deviceUpdate(device)
                    }
                }
            }
            MSG_DEVICE_REMOVE -> {
                deviceRemoved(msg.obj as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>)
            }
        }
        false
    })

    override fun onItemClick(position: Int, t: DeviceDisplay?, viewType: Int, holder: ContentServerListAdapter.ContentServerViewHolder?) {
        // The entry is taken from mServerList by position, not from the passed item t; the third
        // argument is 1 here and 2 in BoxListActivity.
        ContentBrowser.newInstance(this, mServerList[position].device, 1)
    }
}
