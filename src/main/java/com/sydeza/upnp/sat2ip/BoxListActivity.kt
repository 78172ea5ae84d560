/*
 * Lists UPnP devices whose friendly name contains "SAT2DMS" and opens a ContentBrowser for the one
 * tapped. Service binding and startup follow the same path as ContentServerListActivity: the
 * connection posts MSG_SEARCH_START, and startSearch registers the listener and sends a search
 * limited to the MediaServer device type. Devices already in the registry are not read, so only
 * devices reported through listener callbacks after registration appear. Each callback is posted
 * to mHandler, whose add, update and remove methods filter on the friendly name or match by UDN
 * before passing mBoxList to mAdapter.
 */
package com.sydeza.upnp.sat2ip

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

import com.sydeza.casttv.adapter.BoxListAdapter
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.ui.DeviceListBinding
import com.sydeza.casttv.ui.DrawableIds
import com.sydeza.casttv.ui.OnRecyclerItemClickListener
import com.sydeza.casttv.ui.StringResources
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

class BoxListActivity : BaseKotlinActivity<DeviceListBinding>(), RegistryListener, OnRecyclerItemClickListener<DeviceDisplay, BoxListAdapter.BoxListViewHolder> {
    private var mUpnpService: AndroidUpnpService? = null
    private val mBoxList = ArrayList<DeviceDisplay>()
    private var mUpnpServiceConnection: ServiceConnection? = null

    companion object {
        private const val MSG_SEARCH_START = 1
        private const val MSG_DEVICE_ADD = 2
        private const val MSG_DEVICE_UPDATE = 3
        private const val MSG_DEVICE_REMOVE = 4
    }

    private fun deviceAdded(device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>) {

        var friendlyName = device.details.friendlyName
        // Only SAT2DMS boxes are listed
        if (friendlyName.contains("SAT2DMS")) {
            // No UDN check is made here, so each add message for a matching device appends an
            // entry. deviceUpdate and deviceRemoved match entries by UDN.
            mBoxList.add(DeviceDisplay(this, device))
            mAdapter.setData(mBoxList)
        }
    }

    override fun afterShutdown() {}

    override fun beforeShutdown(registry: Registry?) {
        registry?.removeAllLocalDevices()
        registry?.removeAllRemoteDevices()
    }

    private fun deviceRemoved(device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>) {
        // Removes every entry with the same UDN. The index advances only when nothing was removed,
        // because removeAt shifts later items down. Example: [A, B, A2], where A2 shares A's UDN:
        // i=0 removes A, giving [B, A2] with size 2; B does not match, so i=1; A2 is removed and
        // size becomes 1, ending the loop.
        var size = mBoxList.size
        var i = 0
        while (i < size) {
            val tmpdevice = mBoxList[i]
            if (tmpdevice.device.identity.udn == device.identity.udn) {
                mBoxList.removeAt(i)
                size--
            } else {
                i++
            }
        }
        mAdapter.setData(mBoxList)
    }

    private fun deviceUpdate(device: Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>) {
        val localdeivce = DeviceDisplay(this, device)
        // On a UDN match the entry is replaced only if the new friendly name still contains
        // SAT2DMS; otherwise the old entry stays. Either way the break leaves i below size, so
        // nothing is appended. With no match i equals size, and a SAT2DMS device is appended.
        var i = 0
        var size = mBoxList.size
        while (i < size) {
            val tmpdevice = mBoxList[i]
            if (tmpdevice.device.identity.udn == device.identity.udn) {
                var friendlyName = device.details.friendlyName
                if (friendlyName.contains("SAT2DMS")) {
                    mBoxList.removeAt(i)
                    mBoxList.add(i, localdeivce)
                }
                break
            }
            i++
        }

        var friendlyName = device.details.friendlyName
        if (i >= size && friendlyName.contains("SAT2DMS")) mBoxList.add(localdeivce)
        mAdapter.setData(mBoxList)
    }

    override fun createBinding(): DeviceListBinding {
        return DeviceListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mUpnpServiceConnection = object: ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                mUpnpService = service as AndroidUpnpService
                mUpnpService?.get()?.startup()
                 // Posting the search keeps startSearch on the same handler as the device
                 // messages.
                 mHandler.sendEmptyMessage(MSG_SEARCH_START)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                mUpnpService = null
            }
        }
        bindService(Intent(this, AndroidUpnpServiceImpl::class.java), mUpnpServiceConnection as ServiceConnection, BIND_AUTO_CREATE)
    }

    override fun initView() {
        binding.backButton.setOnClickListener { finish() }
        // Unlike the content server screen, the title is set here.
        binding.titleText.setText(StringResources.sat_ip)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        val lineItemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, DrawableIds.shape_recycler_item_line)
        drawable?.let { lineItemDecoration.setDrawable(it) }
        binding.recyclerView.addItemDecoration(lineItemDecoration)

        mAdapter = BoxListAdapter(this)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setRecyclerItemClickListener(this)
    }

    override fun localDeviceAdded(registry: Registry?, device: LocalDevice?) {
        device?.let { sendDeviceMsg(it, MSG_DEVICE_ADD) }
    }

    override fun localDeviceRemoved(registry: Registry?, device: LocalDevice?) {
        device?.let { sendDeviceMsg(it, MSG_DEVICE_REMOVE) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mUpnpService?.registry?.removeListener(this)
        mUpnpServiceConnection?.let { unbindService(it) }
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun remoteDeviceAdded(registry: Registry?, device: RemoteDevice?) {
        device?.let { sendDeviceMsg(it, MSG_DEVICE_ADD) }
    }

    override fun remoteDeviceDiscoveryFailed(registry: Registry?, device: RemoteDevice?, e: Exception?) {
        // A device whose discovery failed is dropped from the list if an entry with its UDN is
        // present.
        device?.let { sendDeviceMsg(it, MSG_DEVICE_REMOVE) }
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
            mUpnpService?.registry?.addListener(this)

            // The search target is limited to the UPnP MediaServer device type. Replies still pass
            // the SAT2DMS name filter in deviceAdded.
            val udadevicetype = UDADeviceType("MediaServer")
            val udadevicetypeh = UDADeviceTypeHeader(udadevicetype)
            mUpnpService?.controlPoint?.search(udadevicetypeh)
        }
    }

    /**
     * Every branch casts msg.obj unchecked to a remote device type. Returning false lets the
     * default handleMessage run, which does nothing.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (msg.what) {
            MSG_SEARCH_START -> {
                startSearch()
            }
            MSG_DEVICE_ADD -> {
                @Suppress("UNCHECKED_CAST")
                val device = msg.obj as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>
                deviceAdded(device)
            }
            MSG_DEVICE_UPDATE -> {
                @Suppress("UNCHECKED_CAST")
                val device = msg.obj as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>
                deviceUpdate(device)
            }
            MSG_DEVICE_REMOVE -> {
                @Suppress("UNCHECKED_CAST")
                val device = msg.obj as Device<RemoteDeviceIdentity, RemoteDevice, RemoteService>
                deviceRemoved(device)
            }
        }
        false
    })

    /**
     * Assigned in initView; the device methods call it, so it must be set before the first device
     * message is handled.
     */
    private lateinit var mAdapter: BoxListAdapter

    override fun onItemClick(position: Int, t: DeviceDisplay?, viewType: Int, holder: BoxListAdapter.BoxListViewHolder?) {
        // Uses the passed item rather than a list lookup, so a null item opens nothing; the third
        // argument is 2 here.
        t?.let { ContentBrowser.newInstance(this, it.device, 2) }
    }
}
