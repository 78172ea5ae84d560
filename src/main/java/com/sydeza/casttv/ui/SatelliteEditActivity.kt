package com.sydeza.casttv.ui

import android.content.Context
import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.sydeza.casttv.base.BaseKotlinActivity

/**
 * The grid's "Channel Edit": hosts the satellite_edit_navigation graph. Of its destinations only
 * the favourite groups in their editable form (SatProgramFavFragment, editable) have a class.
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
