package com.sydeza.casttv.ui

import android.content.Context
import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.sydeza.casttv.base.BaseKotlinActivity

/**
 * The grid's "Channel Edit": hosts the satellite_edit_navigation graph, the favourite groups in
 * their editable form (SatProgramFavFragment, editable), then a group's programs (SatProEditFragment).
 */
class SatelliteEditActivity : BaseKotlinActivity<ViewBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SatelliteEditActivity::class.java))
        }
    }

    override fun createBinding(): ViewBinding {
        val root = layoutInflater.inflate(LayoutResources.activity_satellite_edit, null)
        return ViewBinding { root }
    }

    override fun initView() {
    }

    override fun initData() {
    }
}
