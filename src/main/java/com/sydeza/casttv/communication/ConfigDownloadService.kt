/*
 * Downloads and applies a remote web config in two stages once the service is created. First it
 * fetches a small JSON version descriptor into the app's files directory and stores the MD5 it
 * announces. If that descriptor announces a newer version than the one in MMKV, or no local binary
 * config exists, it downloads the binary config. It then checks that file's MD5, decrypts it,
 * parses it with Gson and stores selected fields in MMKV. The stages share state only through
 * files and the MMKV keys "config_md5" and "webVersion", so the version check must store the MD5
 * before decryption reads it.
 */
package com.sydeza.casttv.communication

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.sydeza.casttv.client.gsonmodel.VersionConfigModel
import com.sydeza.casttv.client.gsonmodel.WebsiteConfigModel
import com.sydeza.casttv.ui.AppLogger
import com.sydeza.casttv.ui.BomInputStream
import com.sydeza.casttv.ui.Downloader
import com.sydeza.casttv.ui.FileUtils
import com.sydeza.casttv.ui.StringRes
import com.sydeza.casttv.ui.ToastUtils
import com.sydeza.rsa.RsaCode
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStreamReader

class ConfigDownloadService : LifecycleService() {

    private var binaryDisposable: Disposable? = null
    private var versionDisposable: Disposable? = null

    /**
     * start keeps one Intent in the companion and reuses it on every call, so stop before any
     * start does nothing.
     */
    companion object ConfigServiceController {
        private var serviceIntent: Intent? = null
        fun start(context: Context) {
            if (serviceIntent == null) {
                serviceIntent = Intent(context, ConfigDownloadService::class.java)
            }
            context.startService(serviceIntent)
        }

        fun stop(context: Context) {
            serviceIntent?.let { context.stopService(it) }
        }
    }

    /**
     * The config web server. MMKV "configServer" points it at another host, such as a local
     * server of the same files.
     */
    private fun configServer(): String {
        // The elvis turns a null result into an empty string, so every download URL then begins
        // with the path alone.
        return MMKV.defaultMMKV().decodeString("configServer", "https://www.config-host.example") ?: ""
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
        // The download chain runs once for each service instance, because repeated start calls on
        // a running service do not call onCreate again.
        downloadVersionConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.stopSelf()
        // Disposing the Rx subscriptions drops pending download callbacks, so neither
        // checkConfigVersion nor a binary download starts after destruction.
        binaryDisposable?.dispose()
        versionDisposable?.dispose()
    }

    private fun downloadVersionConfig() {
        // Deleting the old copy means checkConfigVersion can only read the file written by this
        // download.
        FileUtils.deleteFile(this, "web_config_version.json")
        val flowable = Downloader.download(
            configServer() + "/apk/website/web_config_version.json", null,
            this.filesDir.path
        ).observeOn(
            AndroidSchedulers.mainThread()
        )
        // Completion runs on the main thread and hands the work to an IO coroutine. A download
        // error is only logged, so the binary stage is skipped.
        versionDisposable = flowable.subscribeBy(
            onComplete = ::checkConfigVersion,
            onError = {
                AppLogger.log(
                    "ConfigDownloadService",
                    "jsonStr download error"
                )
            }
        )
    }



    private fun downloadBinaryConfig() {
        // The name deleted here is the same URL-derived name that the decrypt step and the version
        // check look up later.
        FileUtils.deleteFile(
            this, FileUtils.getFileName(
                configServer() + "/apk/website/mee_web_config_json.bin".trim()
            )
        )
        val flowable = Downloader.download(
            configServer() + "/apk/website/mee_web_config_json.bin".trim(), null,
            this.filesDir.path
        ).observeOn(
            AndroidSchedulers.mainThread()
        )

        // A failed download only shows a toast. On success, file reading and decryption move to an
        // IO coroutine off the main thread.
        binaryDisposable = flowable.subscribeBy(
            onError = {
                ToastUtils.show(this, resources.getString(StringRes.request_failed))
            },
            onComplete = {
                lifecycleScope.launch(Dispatchers.IO) {
                decryptAndSaveConfig()
                }

            }
        )
    }


    // Decrypts the downloaded config only when its MD5 matches the one announced in the version config.
    private fun decryptAndSaveConfig() {
        try {
            val file = File(
                this.filesDir.toString() + File.separator + FileUtils.getFileName(
                    configServer() + "/apk/website/mee_web_config_json.bin".trim()
                )
            )
            // On an MD5 mismatch nothing is stored and "webVersion" stays old, so the next version
            // check announces a newer version again and triggers another download.
            if (FileUtils.getFileMd5(
                    this.filesDir.toString() + File.separator + FileUtils.getFileName(
                        configServer() + "/apk/website/mee_web_config_json.bin".trim()
                    )
                ) == MMKV.defaultMMKV().decodeString("config_md5", "")
            ) {

                val descBytes = RsaCode().nativeDecryptUrl2(file.readBytes(), file.readBytes().size, 255)
                val bInput = ByteArrayInputStream(descBytes)
                val bOput = BomInputStream(bInput)
                val reader = InputStreamReader(bOput)
                val gson = Gson()
                val model: WebsiteConfigModel =
                    gson.fromJson(reader, WebsiteConfigModel::class.java)
                // Storing the new version is what stops later version checks from downloading the
                // same config again.
                MMKV.defaultMMKV().encode("webVersion", model.version)
                MMKV.defaultMMKV().encode("web_white", model.rea_white)

            }
        } catch (e: Exception) {
            // Any failure in reading, decrypting or parsing leaves the earlier MMKV values as they
            // were.
            e.printStackTrace()
        }
    }


    private fun checkConfigVersion() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val file = File(
                    this@ConfigDownloadService.filesDir.toString() + File.separator + "web_config_version.json"
                )
                val jsonfile = file.readText()
                val gson = Gson()
                val model: VersionConfigModel =
                    gson.fromJson(jsonfile, VersionConfigModel::class.java)
                // The hash is stored before any download starts, so decryptAndSaveConfig compares
                // against this descriptor's MD5.
                MMKV.defaultMMKV().encode("config_md5", model.config.jsonMD5)
                // The default of 0 covers a first run. For example, with nothing stored and
                // version 1 announced, 1 > 0 and the download starts. With 4 stored, 4 announced
                // and the file present, nothing is fetched.
                val currentVersion = MMKV.defaultMMKV().decodeInt("webVersion", 0)
                val configFile = File(
                    this@ConfigDownloadService.filesDir.toString() + File.separator + FileUtils.getFileName(
                        configServer() + "/apk/website/mee_web_config_json.bin".trim()
                    )
                )
                AppLogger.log("localVersionCode", "localVersion:$currentVersion")
                AppLogger.log("configVersionCode", "configVersion:${model.config.version}")
                // Fetch the binary config when a newer version is announced or no local copy exists.
                if (model.config.version > currentVersion || (!configFile.exists())) {
                    // This is called from the IO coroutine, but its download callbacks are
                    // observed on the main thread.
                    downloadBinaryConfig()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
