/*
 * Shows the result of a scan, passed in as a QRContent extra, and offers one action chosen by its
 * kind: join a Wi-Fi network, open a URL, or copy the raw text. initView reads the extra and hands
 * it to showContent, which fills the icon, the labels and the single operate button. The Wi-Fi
 * path is split in two. connectWifi stores the network fields and asks for the Wi-Fi permissions,
 * and onRequestPermissionsResult later connects with those stored fields, so they must be set
 * before the request goes out.
 */
package com.sydeza.casttv.ui

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.QRContent
import com.sydeza.casttv.utils.action.WifiAdmin

class DisplayActivity : BaseKotlinActivity<ActivityDisplayBinding>() {

    companion object {
    }

    /**
     * Set once in initView; it is lateinit, so reading it any earlier throws.
     */
    private lateinit var content: QRContent
    /**
     * Copied from the Wi-Fi content in connectWifi because the permission answer arrives in a
     * separate callback that cannot reach the tapped content.
     */
    private var wifiEncryption = 0
    private var wifiPassword = ""
    private var wifiSsid = ""
    /**
     * Tags the Wi-Fi permission request so onRequestPermissionsResult can tell its answer apart
     * from other requests.
     */
    private val permissionRequestCode = 0x3300

    override fun createBinding(): ActivityDisplayBinding {
        return ActivityDisplayBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(StringResources.title_result)
        binding.toolbar.backButton.setOnClickListener { closeOnClick(it) }

        // API 33 added the typed getParcelableExtra, and older versions use the untyped call plus
        // a cast. In both branches a missing "SCAN_RESULT" extra throws at the !!, and a value of
        // another type fails the cast.
        content = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("SCAN_RESULT", QRContent::class.java)!!
        } else {
            intent.getParcelableExtra<Parcelable>("SCAN_RESULT")!! as QRContent
        }

        showContent(content)
    }

    private fun closeOnClick(v: View) {
        finish()
    }

    private fun showContent(content: QRContent) {
        binding.typeMonText.visibility = View.VISIBLE
        binding.typeMonTText.visibility = View.VISIBLE
        binding.rawValueText.text = content.rawValue
        // Only Wi-Fi and URL content get their own action; every other kind falls through to the
        // text layout, whose button copies rawValueText.
        when (content) {
            is QRContent.Wifi -> {

                binding.displayIcon.setImageResource(DrawableIds.wifi)
                binding.displayText.text = getString(StringResources.wifi)
                binding.typeMonText.text = getString(StringResources.wifi)
                binding.operateButton.text = getString(StringResources.connect_network)
                binding.operateButton.setOnClickListener { view -> connectWifi(content, view) }
            }

            is QRContent.Url -> {
                binding.displayIcon.setImageResource(DrawableIds.website)
                binding.displayText.text = getString(StringResources.web_site)
                binding.typeMonText.text = getString(StringResources.web_site)
                binding.operateButton.text = getString(StringResources.open_in_browser)
                binding.operateButton.setOnClickListener { view -> openUrl(content, view) }
            }

            else -> {
                binding.displayIcon.setImageResource(DrawableIds.text)
                binding.displayText.text = getString(StringResources.text)
                binding.typeMonText.text = getString(StringResources.text)
                binding.operateButton.text = getString(StringResources.copy)
                binding.operateButton.setOnClickListener { view -> copyText(view) }
            }
        }
    }

    private fun connectWifi(content: QRContent.Wifi, v: View) {
        wifiEncryption = content.encryptionType
        wifiPassword = content.password
        wifiSsid = content.ssid

        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
            ), permissionRequestCode
        )
    }

    private fun openUrl(content: QRContent.Url, view: View) {

        // Hands the URL and a web-site title to AboutActivity, then closes this screen so that
        // going back skips the result.
        AboutActivity.start(this, content.url, getString(StringResources.web_site))

        finish()
    }

    private fun copyText(v: View) {
        // Empty text is skipped, so then no clip is set and no toast is shown.
        if (!TextUtils.isEmpty(binding.rawValueText.text)) {
            val cmb = getSystemService("clipboard") as ClipboardManager
            cmb.setPrimaryClip(
                ClipData.newPlainText(
                    "label", binding.rawValueText.text
                )
            )
            Toast.makeText(this, getString(StringResources.copy_toast), Toast.LENGTH_LONG).show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Both permissions must be granted, checked in the order they were requested. With fewer
        // than two results or any denial nothing happens and the screen stays open. On success it
        // connects with the stored fields, opens the system Wi-Fi settings and closes.
        if (requestCode == permissionRequestCode && ((grantResults.size > 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
            val wifiAdmin = WifiAdmin(this)
            wifiAdmin.connect(wifiSsid, wifiPassword, wifiEncryption)
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            finish()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
