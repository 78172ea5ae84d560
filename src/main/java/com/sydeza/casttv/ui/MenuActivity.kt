/*
 * Settings screen that loads the shake, dark-mode and DLNA flags from the default MMKV store into
 * switches and flips them on click, with each click reading the store again instead of relying on
 * the cached field. Turning DLNA on and changing dark mode go through a confirmation dialog, and
 * only its confirm callback writes the new value. A hidden log export sits on the logo: the first
 * tap arms a two-second window, a second tap inside it launches the permission request, and the
 * result path copies the app's local log file into the public Downloads collection on a background
 * coroutine. The back key and the back button both start MainActivity.
 */
package com.sydeza.casttv.ui

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.sydeza.casttv.base.BaseKotlinActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Timer
import java.util.TimerTask

class MenuActivity : BaseKotlinActivity<ActivityMenuBinding>() {

    private var darkEnabled = false
    private var shakeEnabled = false
    private var dlnaEnabled = false
    /**
     * Volatile because the Timer thread clears the flag while the main thread reads it.
     */
    @Volatile
    private var permissionRequested = false

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            checkStoragePermissionResult(map)
        }

    override fun initData() {

        // These keys are shared with the toggle methods, and each reads as false when absent.
        darkEnabled = MMKV.defaultMMKV().decodeBool("darkTag", false)
        shakeEnabled = MMKV.defaultMMKV().decodeBool("shakeTag", false)
        dlnaEnabled = MMKV.defaultMMKV().decodeBool("dlnaTag", false)

        binding.shakeSwitch.isChecked = shakeEnabled
        binding.darkModeSwitch.isChecked = darkEnabled
        binding.dlnaSwitch.isChecked = dlnaEnabled

        binding.aboutItem.setOnClickListener { openAboutPage() }
        binding.shareItem.setOnClickListener { shareApp() }
        binding.privacyItem.setOnClickListener { openPrivacyPolicy() }
        binding.shakeItem.setOnClickListener { toggleShake() }
        binding.dlnaItem.setOnClickListener { toggleDlna() }
        binding.darkModeItem.setOnClickListener { handleDarkModeClick() }
        binding.backButton.setOnClickListener {openHome() }
        binding.logoImage.setOnClickListener { onLogExportClick() }
    }

    private fun checkStoragePermissionResult(map: Map<String, Boolean>) {
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            // API 33+ grants no storage permission, and the MediaStore.Downloads insert needs none.
            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU) || map[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
                saveLocalLog()
            } else {
                ToastUtils.show(this, getString(StringResources.no_media_permission))
            }
        } else {
            // Below API 33 only the read permission decides whether the log is saved.
            if (map[Manifest.permission.READ_EXTERNAL_STORAGE] == true) {
                saveLocalLog()
            } else {
                ToastUtils.show(this, getString(StringResources.no_media_permission))
            }
        }
    }

    private fun onLogExportClick() {
        requestStoragePermission()
    }

    // A second click within two seconds of the first one requests the permissions
    private fun requestStoragePermission() {
        // For example, a tap at 0 s arms the flag and a tap at 1.5 s finds it set and launches the
        // request; a tap at 2.5 s finds it cleared by the timer and only arms again. The launching
        // tap leaves the flag set, so further taps inside the window launch again.
        if (!permissionRequested) {
            permissionRequested = true
            // A new Timer is made each time the window is armed, and it cancels itself after its
            // single run, ending its thread.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    permissionRequested = false
                    timer.cancel()
                }
            }, 2000)
        } else {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }

    private fun openAboutPage() {
        AboutActivity.start(
            this,
            "http://www.vidora.example/contact.html",
            getString(StringResources.about_us)
        )
    }

    private fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            getString(StringResources.amazing_share_app) +
                    "\nhttps://play.google.com/store/apps/details?id=" +
                    application.packageName
        )
        startActivity(Intent.createChooser(intent, "Vidora"))
    }

    private fun openPrivacyPolicy() {
        AboutActivity.start(
            this,
            "http://www.vidora.example/policy.html",
            getString(StringResources.privacy_policy)
        )
    }

    private fun toggleShake() {
        // The switch is set explicitly from the stored value rather than toggled, so it and the
        // store stay in step even if the cached field is stale.
        shakeEnabled = MMKV.defaultMMKV().decodeBool("shakeTag", false)
        if (shakeEnabled) {
            binding.shakeSwitch.isChecked = false
            MMKV.defaultMMKV().encode("shakeTag", false)
        } else {
            binding.shakeSwitch.isChecked = true
            MMKV.defaultMMKV().encode("shakeTag", true)
        }
    }

    /**
     * Turning off takes effect at once, while turning on waits for the dialog's confirm.
     */
    private fun toggleDlna() {
        dlnaEnabled = MMKV.defaultMMKV().decodeBool("dlnaTag", false)

        if (dlnaEnabled) {
            binding.dlnaSwitch.isChecked = false
            MMKV.defaultMMKV().encode("dlnaTag", false)
        } else {
            showDlnaTipDialog()
        }
    }

    private fun handleDarkModeClick() {
        toggleDarkMode()
    }

    private fun saveLocalLog() {
        // Runs on Dispatchers.IO so the file copy stays off the main thread; below API 29 nothing
        // is written, since MediaStore.Downloads exists only from that level.
        lifecycleScope.launch(Dispatchers.IO) {
            val logFile = File(filesDir.toString() + File.separator + "sydeZaLocalLog.txt")
            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                copyToDownloads(logFile)
            }
        }
    }

    private fun toggleDarkMode() {
        val title = getString(StringResources.warning)
        val message = getString(StringResources.server_interrupt_warning)

        showPointOutDialog(title, message, object : HintDialog.HintDialogListener {
            // Cancel leaves the mode and the stored flag unchanged.
            override fun onCancel() {}

            override fun onConfirm() {
                // The cached flag is refreshed from the store before the test, so the branch
                // follows the stored value, not the one loaded in initData.
                setDarkMode(MMKV.defaultMMKV().decodeBool("darkTag", false))
                if (isDarkMode()) {
                    // setDefaultNightMode applies process-wide and recreates started AppCompat
                    // activities so the new theme shows.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    binding.darkModeSwitch.isChecked = false
                    MMKV.defaultMMKV().encode("darkTag", false)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    binding.darkModeSwitch.isChecked = true
                    MMKV.defaultMMKV().encode("darkTag", true)
                }
            }
        })
    }

    private fun showDlnaTipDialog() {
        val title = getString(StringResources.warning)
        val message = getString(StringResources.dlna_tip_str)

        showPointOutDialog(title, message, object : HintDialog.HintDialogListener {
            override fun onCancel() {}

            override fun onConfirm() {
                binding.dlnaSwitch.isChecked = true
                MMKV.defaultMMKV().encode("dlnaTag", true)
            }
        })
    }

    /**
     * Inserts a new Downloads entry named after the source file, then streams the bytes into it.
     * written is true only when insert returned a uri and openOutputStream returned a stream, so a
     * null at either step shows no toast, and an exception from opening or reading the source is
     * not caught here.
     */
    fun copyToDownloads(sourceFile: File) {
        val resolver = contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, sourceFile.name)
            put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            // A generic binary MIME type is used, while the display name keeps the source file's
            // name.
            put(MediaStore.Downloads.MIME_TYPE, "application/octet-stream")
        }

        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)

        val written = uri?.let {
            resolver.openOutputStream(it)?.use { output ->
                sourceFile.inputStream().use { input ->
                    input.copyTo(output)
                }
            }
        } != null

        if (written) {
            // This is called from the IO coroutine, so the toast is posted to the UI thread.
            runOnUiThread {
                ToastUtils.show(this, "Successfully saved the log to Download")
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MenuActivity::class.java))
        }
    }

    override fun createBinding(): ActivityMenuBinding {
        return ActivityMenuBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.logoImage.setImageResource(StorageFileHelper.INSTANCE.getMetaDataInt(this, "MENU_LOGO"))
        binding.versionText.text = "v1.3.81"
    }

    private fun openHome() {
        MainActivity.start(this)
    }

    /**
     * Back is intercepted without calling super, so MainActivity is started in place of the
     * default back handling, and other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.start(this)
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Accessors for the cached dark-mode flag that the dark-mode confirm callback refreshes and
     * then tests.
     */
    fun isDarkMode(): Boolean = darkEnabled

    fun setDarkMode(value: Boolean) {
        darkEnabled = value
    }

}
