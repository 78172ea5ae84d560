package com.sydeza.casttv.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.viewbinding.ViewBinding
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.communication.SatelliteTcpService
import com.sydeza.casttv.database.AppDatabase

/**
 * The grid's "Channel Edit": hosts the satellite_edit_navigation graph, the satellites in the
 * database (SatelliteFragment as satelliteDBFragment), the favourite groups in their editable form
 * (SatProgramFavFragment, editable), then the programs to edit (SatProEditFragment). It binds
 * SatelliteTcpService; leaving with edits pending sends the edited rows to the box.
 */
class SatelliteEditActivity : BaseKotlinActivity<ViewBinding>() {
    private var commandService: ICommandService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            commandService = service as? ICommandService
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            commandService = null
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SatelliteEditActivity::class.java))
        }

        /**
         * The program section of the channel-list format that SatelliteFragment.parseResponse reads:
         * the count, then each row, its fields in ProgramEntity's order and the groups as the mask.
         */
        fun channelText(rows: List<ProgramEntity>) = rows.joinToString("|~|", "${rows.size}|~|") {
            "${it.order},\"${it.title}\",${it.id},${it.type},${it.satId},${groupMask(it.favId)},${it.encrypted},${it.hd}," +
                "${it.tpId},${it.serviceId},${it.pos},${it.lock},${it.skip},${it.edit},${it.del}"
        }

        // The inverse of SatelliteFragment.parseChannelIndexes: "0" (no group) is 0x0, else bit j, read from the left
        // in whole hex digits (leading zeros kept), is set for group j.
        private fun groupMask(favId: String): String {
            val groups = favId.split(",").mapNotNull { it.toIntOrNull() }
            if (favId == "0" || groups.isEmpty()) return "0x0"
            val bits = CharArray(groups.max() / 4 * 4 + 4) { '0' }
            groups.forEach { bits[it] = '1' }
            return "0x" + String(bits).chunked(4).joinToString("") { it.toInt(2).toString(16) }
        }
    }

    override fun createBinding(): ViewBinding {
        val root = layoutInflater.inflate(LayoutResources.activity_satellite_edit, null)
        return ViewBinding { root }
    }

    override fun initView() {
        bindService(Intent(this, SatelliteTcpService::class.java), connection, BIND_AUTO_CREATE)
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Leaving the screen with rows marked edit=1 sends them, while the service is still bound;
        // started as well, it outlives the unbind below, so its socket on 6638 waits for the box.
        if (isFinishing) {
            val edited = AppDatabase.getInstance(this).programDao().asFlowable().blockingFirst()
            if (edited.isNotEmpty()) {
                startService(Intent(this, SatelliteTcpService::class.java))
                commandService?.editChannel(channelText(edited))
            }
        }
        unbindService(connection)
        super.onDestroy()
    }
}
