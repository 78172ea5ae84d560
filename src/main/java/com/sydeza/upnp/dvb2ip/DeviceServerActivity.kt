/*
 * Lists UPnP MediaServer devices whose friendly name ends in "MC_DVB2IP", and opens a
 * ContentBrowser for the one tapped. initView binds AndroidUpnpServiceImpl; once it is connected,
 * the service is started and MSG_SEARCH_START is posted. startSearch then registers this activity
 * as a RegistryListener, lists the devices already known and sends search requests. Registry
 * callbacks only post Messages, so mDeviceDisplays is changed in mHandler's callback on the main
 * looper, and each change is pushed to the adapter. onDestroy drops pending messages, removes the
 * listener and unbinds.
 */
package com.sydeza.upnp.dvb2ip

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.ui.ActivityDeviceServerBinding
import com.sydeza.casttv.ui.AppLog
import com.sydeza.casttv.ui.DrawableIds
import com.sydeza.casttv.ui.RecyclerItemClickListener
import com.sydeza.upnp.DeviceDisplay
import com.sydeza.upnp.mediabrowser.ContentBrowser
import org.jupnp.android.AndroidUpnpService
import org.jupnp.android.AndroidUpnpServiceImpl
import org.jupnp.model.message.header.UDADeviceTypeHeader
import org.jupnp.model.meta.Device
import org.jupnp.model.meta.LocalDevice
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.model.meta.RemoteDeviceIdentity
import org.jupnp.model.meta.RemoteService
import org.jupnp.model.types.UDADeviceType
import org.jupnp.registry.Registry
import org.jupnp.registry.RegistryListener

class DeviceServerActivity : BaseKotlinActivity<ActivityDeviceServerBinding>(), RecyclerItemClickListener<DeviceDisplay, DeviceServerAdapter.ServerHolder>,
    RegistryListener {
    /**
     * This is the adapter's backing list, and it is only changed from mHandler's callback, after
     * which setData is called with it.
     */
    var mDeviceDisplays: MutableList<DeviceDisplay> = ArrayList()
    var mAdapter: DeviceServerAdapter? = null
    var mUpnpService: AndroidUpnpService? = null
    /**
     * The connection is kept so onDestroy can unbind the same one that initView bound.
     */
    var mUpnpServiceConnection: ServiceConnection? = null

    /**
     * These are the Message.what codes passed from the registry callbacks to mHandler.
     */
    companion object {
        const val MSG_SEARCH_START = 1
        const val MSG_DEVICE_ADD = 2
        const val MSG_DEVICE_UPDATE = 3
        const val MSG_DEVICE_REMOVE = 4
    }

    // Handles registry events on the main thread
    val mHandler = Handler(Looper.getMainLooper()) { message ->
        when (message.what) {
            MSG_SEARCH_START -> startSearch()
            // Generics are erased, so this unchecked cast does not check the identity type at
            // runtime.
            MSG_DEVICE_ADD -> deviceAdded(message.obj as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>)
            MSG_DEVICE_UPDATE -> {
                val device = message.obj as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>
                AppLog.log("DeviceServerActivity",device.displayString)
                // Only MediaServer updates without the "==DevBox==" marker reach deviceUpdate.
                if(!device.displayString.contains("==DevBox==")){
                    if (device.type.type=="MediaServer"){
                        deviceUpdate(device)
                    }
                }
            }
            MSG_DEVICE_REMOVE -> deviceRemoved(message.obj as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>)
        }
        // Returning false marks the message as unhandled, so the Handler falls through to its own
        // handleMessage.
        false
    }

    private fun deviceAdded(device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>) {
        AppLog.log("DeviceServerActivity",device.details.friendlyName)
        // Only MediaServer devices whose friendly name ends in "MC_DVB2IP" are listed. A device whose
        // UDN is already listed is not added again.
        if (device.type.type.contains("MediaServer")) {
            if (device.details.friendlyName.endsWith("MC_DVB2IP") && mDeviceDisplays.none { it.device.identity.udn == device.identity.udn }) {
                mDeviceDisplays.add(DeviceDisplay(this, device))
                mAdapter?.setData(mDeviceDisplays)
            }
        }
    }

    private fun deviceRemoved(device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>) {
        if (mDeviceDisplays.isNotEmpty()) {
            // List.remove matches by DeviceDisplay.equals, so this fresh wrapper removes an entry
            // only if that equality matches it to the listed one. Removals are not filtered by
            // type or name.
            mDeviceDisplays.remove(DeviceDisplay(this, device))
            mAdapter?.setData(mDeviceDisplays)
        }
    }

    private fun deviceUpdate(device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>) {
        val display = DeviceDisplay(this, device)
        // Nothing happens while the list is empty, so an update can replace or append entries only
        // once at least one device is listed.
        if (mDeviceDisplays.isNotEmpty()) {
            var found = false
            for (deviceDisplay in mDeviceDisplays) {
                if ((deviceDisplay.device.identity as RemoteDeviceIdentity).udn.equals(device.identity.udn)) {
                    mDeviceDisplays.remove(deviceDisplay)
                    // The replacement goes to the end, so an updated device moves to the bottom of
                    // the list.
                    mDeviceDisplays.add(display)
                    found = true
                    // The break is needed because the list was just modified, and continuing the
                    // for loop over it would throw ConcurrentModificationException.
                    break
                }
            }
            // An unmatched device is appended only when its friendly name ends with "MC_DVB2IP".
            if (!found) {
                if (device.details.friendlyName.endsWith("MC_DVB2IP")) {
                    mDeviceDisplays.add(display)
                }
            }
            mAdapter?.setData(mDeviceDisplays)
        }
    }

    /**
     * Each send helper only queues a Message with the device as obj, and the list is changed later
     * on the main looper in the order the messages arrive.
     */
    private fun sendDeviceAddMsg(obj: Device<*, *, *>) {
        val msgDeviceAdd = Message()
        msgDeviceAdd.what = MSG_DEVICE_ADD
        msgDeviceAdd.obj = obj
        mHandler.sendMessage(msgDeviceAdd)
    }

    private fun sendDeviceRemoveMsg(obj: Device<*, *, *>) {
        val msgDeviceRemove = Message()
        msgDeviceRemove.what = MSG_DEVICE_REMOVE
        msgDeviceRemove.obj = obj
        mHandler.sendMessage(msgDeviceRemove)
    }

    private fun sendDeviceUpdateMsg(obj: Device<*, *, *>) {
        val msgDeviceUpdate = Message()
        msgDeviceUpdate.what = MSG_DEVICE_UPDATE
        msgDeviceUpdate.obj = obj
        mHandler.sendMessage(msgDeviceUpdate)
    }

    private fun startSearch() {
        // The listener is added before the current devices are read, so a device appearing in
        // between still arrives as an event; deviceAdded then skips it as already listed.
        mUpnpService?.registry?.addListener(this)

        val devices = mUpnpService?.registry?.devices
        // The !! throws if the service or its registry is null, and it is reached only after
        // onServiceConnected has set mUpnpService.
        for (device in devices!!) {
            deviceAdded(device as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>)
        }

        // A general search is sent first, then one limited to the MediaServer device type, and the
        // answers come back through the registry callbacks.
        mUpnpService?.controlPoint?.search()

        val udaDeviceType = UDADeviceType("MediaServer")
        mUpnpService?.controlPoint?.search(
            UDADeviceTypeHeader(udaDeviceType)
        )
    }

    /**
     * When the registry shuts down, this removes every local and remote device from it.
     */
    override fun beforeShutdown(registry: Registry?) {
        registry?.removeAllLocalDevices()
        registry?.removeAllRemoteDevices()
    }

    override fun initData() {
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, DrawableIds.shape_recycler_item_line)
        // This throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(drawable!!)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        mAdapter = DeviceServerAdapter(this)
        binding.recyclerView.adapter = mAdapter
        // The adapter starts with the same list object that the handler later changes.
        mAdapter?.setData(mDeviceDisplays)
        mAdapter?.setRecyclerItemClickListener(this)

        binding.back.setOnClickListener {
            finish()
        }
    }

    override fun initView() {

        mUpnpServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                mUpnpService = service as AndroidUpnpService
                // The UPnP service is started before the search message is queued, so startSearch
                // runs against a started service.
                mUpnpService?.get()?.startup()
                mHandler.sendEmptyMessage(MSG_SEARCH_START)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // After a disconnect, onDestroy's ?. call skips removing the listener.
                mUpnpService = null
            }
        }
        bindService(
            Intent(this, AndroidUpnpServiceImpl::class.java), mUpnpServiceConnection!!, Context.BIND_AUTO_CREATE
        )
    }

    override fun afterShutdown() {
    }

    override fun remoteDeviceDiscoveryStarted(registry: Registry?, device: RemoteDevice?) {
    }

    override fun remoteDeviceDiscoveryFailed(registry: Registry?, device: RemoteDevice?, ex: Exception?) {
    }

    override fun remoteDeviceAdded(registry: Registry?, device: RemoteDevice?) {
        // The !! throws if the registry passes a null device.
        sendDeviceAddMsg(device!! as Device<*, *, *>)
    }


    override fun remoteDeviceUpdated(registry: Registry?, device: RemoteDevice?) {
        sendDeviceUpdateMsg(device!! as Device<*, *, *>)

    }

    override fun remoteDeviceRemoved(registry: Registry?, device: RemoteDevice?) {
        sendDeviceRemoveMsg(device!! as Device<*, *, *>)
    }

    /**
     * Local devices take the same add and remove path as remote ones, and are listed only if they
     * pass deviceAdded's MediaServer and name checks.
     */
    override fun localDeviceAdded(registry: Registry?, device: LocalDevice?) {
        sendDeviceAddMsg(device!! as Device<*, *, *>)

    }

    override fun localDeviceRemoved(registry: Registry?, device: LocalDevice?) {
        sendDeviceRemoveMsg(device!! as Device<*, *, *>)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Pending messages are dropped first, so no queued add, update or remove touches the list
        // after destruction.
        mHandler.removeCallbacksAndMessages(null)
        mUpnpService?.registry?.removeListener(this)
        unbindService(mUpnpServiceConnection!!)
    }


    override fun onItemClick(
        viewId: Int,
        deviceDisplay: DeviceDisplay?,
        position: Int,
        holder: DeviceServerAdapter.ServerHolder?
    ) {
        // A tap on a null item, or on an item without a device, does nothing.
        if (deviceDisplay != null) {
            val device = deviceDisplay.device
            if (device != null) {
                ContentBrowser.newInstance(this, device, 3)
            }
        }
    }

    override fun createBinding(): ActivityDeviceServerBinding {
        return ActivityDeviceServerBinding.inflate(layoutInflater)
    }

}
