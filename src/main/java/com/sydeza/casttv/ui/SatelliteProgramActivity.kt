/*
 * Starts a screen through start(), and on initView deletes every row from the satellite, program,
 * favourite and frequency tables on an IO coroutine. initView does not wait for these deletes to
 * finish.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SatelliteProgramActivity : BaseKotlinActivity<ActivitySatelliteProgramBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SatelliteProgramActivity::class.java))
        }
    }

    override fun createBinding(): ActivitySatelliteProgramBinding {
        return ActivitySatelliteProgramBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The four deleteAll calls run one after another on the same coroutine, off the main
        // thread.
        lifecycleScope.launch(Dispatchers.IO){
            AppLog.log("SatelliteProgramActivity","delete all entity")
            AppDatabase.getDatabase(this@SatelliteProgramActivity).apply {
                satelliteDao().deleteAll()
                programDao().deleteAll()
                favProgramDao().deleteAll()
                frequencyDao().deleteAll()
            }

        }

    }

    override fun initData() {

    }

}
