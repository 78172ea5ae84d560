/*
 * Shows an update offer from the UpgradeConfigModel passed in the intent, downloads the update
 * file into filesDir and then announces it by sending an "update" packet. initView decodes the
 * intent extra and, on an IO coroutine, reads and decrypts domain_config.bin into a DomainConfig.
 * downloadUpdate later uses that domain to rewrite the host of the download URL. Both buttons go
 * through downloadUpdate with a mode value, 1 or 0, which becomes the packet's type field and
 * picks which button shows the retry text on failure. A version string kept in MMKV under
 * new_version lets an already downloaded file be reused instead of fetched again.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.sydeza.casttv.R
import com.sydeza.casttv.base.BaseKotlinActivity
import com.sydeza.casttv.client.SendPacketModel
import com.sydeza.casttv.client.UpgradeConfigModel
import com.sydeza.casttv.client.gsonmodel.DomainConfig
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

class UpgradeActivity : BaseKotlinActivity<ActivityUpdateBinding>() {
    /**
     * The running download; each downloadUpdate call replaces it, and onStop disposes it, so
     * leaving the foreground stops an in-progress download and its progress callbacks.
     */
    private var subscription: Disposable? = null

    // 文件存放地址
    private lateinit var filePath: String

    // 文件在服务器的名字
    private var fileName: String? = null

    // 升级时的配置文件
    private var updateConfig: UpgradeConfigModel? = null

    // 获取域名配置文件
    private var domainConfig: DomainConfig? = null

    companion object {
        /**
         * The model goes in as a Parcelable under update_config, the same key initView reads back.
         */
        fun start(context: Context, model: UpgradeConfigModel) {
            val intent = Intent(context, UpgradeActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("update_config", model)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityUpdateBinding {
        return ActivityUpdateBinding.inflate(layoutInflater)
    }

    override fun initData() {
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        binding.downloadAllButton.setOnClickListener { onFirstRetryClick(it) }

        binding.downloadAppButton.setOnClickListener { onSecondRetryClick(it) }

        binding.upgradeCancelButton.setOnClickListener { onCloseClick(it) }

    }

    override fun initView() {
        // 在后台线程读取并解密域名配置
        lifecycleScope.launch(Dispatchers.IO) {
            val configPath = "$filesDir${File.separator}domain_config.bin"
            val domainConfigFile = File(configPath)
            if (domainConfigFile.exists()) {
                val realDomainConfig = RsaCode().nativeDecryptUrl2(
                    domainConfigFile.readBytes(),
                    domainConfigFile.readBytes().size,
                    255
                )
                // The decrypted bytes pass through BomInputStream before Gson parses them as JSON
                // into DomainConfig.
                domainConfig =
                    Gson()
                        .fromJson(
                            InputStreamReader(BomInputStream(ByteArrayInputStream(realDomainConfig))),
                            DomainConfig::class.java
                        )
            } else {
                // This runs on Dispatchers.IO, so the toast is posted to the UI thread;
                // domainConfig stays null in this case.
                runOnUiThread {
                    ToastUtils.showToast(this@UpgradeActivity, resources.getString(R.string.error))
                }
            }
            AppLog.log("UpdateActivity.javaClass", "$domainConfig")
        }

        // The typed getParcelableExtra overload exists only from API 33 (TIRAMISU), so older
        // versions use the untyped one.
        updateConfig = if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            intent.getParcelableExtra("update_config", UpgradeConfigModel::class.java)
        } else {
            intent.getParcelableExtra("update_config")
        }
        fileName = updateConfig?.fileName
        // If the extra or its fileName is missing, the string template writes the text null as the
        // file name.
        filePath = "${filesDir.absoluteFile}${File.separator}$fileName"

        binding.downloadProgressStrView.text  = resources.getString(R.string.download_progress)

        updateConfig?.let {
            binding.currentVersionText.text  = resources.getString(R.string.current_version_code) + it.currentVersion
            binding.newVersionCodeView.text  = resources.getString(R.string.new_version_code) + it.versionCode
            binding.newVersionLogView.text  = resources.getString(R.string.new_version_log) + it.log
        }
    }


    //关闭下载
    override fun onStop() {
        super.onStop()
        subscription?.dispose()
    }

    /**
     * Builds a JSON message with the mode as type, the new version, and a URL to the downloaded
     * file on this device's local IP and ServerConfig port. It then posts a CastEvent for filePath
     * and sends the message under comKey update.
     */
    private fun sendUpdatePacket(model: Int) {
        val fileUrl = StorageFileHelper.buildUrl(
            AppUtils.getLocalIpAddress(this),
            ServerConfig.getPort(),
            8,
            fileName
        )
        // Example: mode 1 and version 2.0 give {"type":1,"version":"2.0", "url":"<fileUrl>"}.
        val messageBody = "{\"type\":$model,\"version\":\"${updateConfig!!.versionCode}\", \"url\":\"$fileUrl\"}"

        ConnectionController.getInstance()
            .post(CastEvent(true, null, 0L, filePath))
        // From here on, model names this SendPacketModel, which shadows the Int parameter.
        val model = SendPacketModel()
        model.comKey = "update"
        model.signalParameter = messageBody
        PacketSender.getInstance().sendPacket(this, model)
    }

    private fun downloadUpdate(model: Int) {
        domainConfig?.let { domainConfig ->
            updateConfig?.url?.let { url ->
                val update = url.substring(
                    url.indexOf("//") + 2
                )
                updateConfig?.url = domainConfig.domain + update.substring(update.indexOf("/"))
            }
        }

        // 查看目录下本地应用
        val localFile = File(filePath)
        // An existing file is reused only when the version stored by the last completed download
        // equals this versionCode. In that case the download is skipped, progress shows 100 and
        // the packet goes out at once. Otherwise the older file is deleted before downloading.
        if (localFile.exists()) {
            val dataValue = MMKV.defaultMMKV().decodeString("new_version", "")
            updateConfig?.let {
                if (it.versionCode == dataValue) {
                    binding.downloadProgressView.text = "100/100%"
                    sendUpdatePacket(model)
                    return
                }
                localFile.delete()
            }
        }

        updateConfig?.let {
            // observeOn moves callbacks to the main thread, so onNext, onError and onComplete can
            // touch views directly.
            subscription = Downloader
                .download(it.url, fileName, filesDir.path)
                .observeOn(AndroidSchedulers.mainThread()) //回调到主线程
                .subscribeBy(
                    onError = { error -> onDownloadError(model, error) },
                    onComplete = { onDownloadComplete(model) },
                    onNext = { status ->
                        // 进度回调
                        binding.downloadProgressView.text = "${status.percent}/100%"
                    }
                )
        }
    }

    private fun onDownloadComplete(model: Int) {
        // 保存服务器最新版本
        updateConfig?.let {
            // Storing versionCode here is what lets a later press find a matching local file and
            // skip the download.
            MMKV.defaultMMKV().encode("new_version", it.versionCode)
        }
        sendUpdatePacket(model)
    }

    private fun onDownloadError(model: Int, error: Throwable) {
        ToastUtils.showToast(this,resources.getString(R.string.request_failed))
        // Mode 1 came from downloadAllButton, so that button gets the retry text; any other mode
        // marks downloadAppButton.
        if (model == 1){
            binding.downloadAllButton.text =  getString(R.string.click_to_try_again)
        }else{
            binding.downloadAppButton.text =  getString(R.string.click_to_try_again)
        }
        AppLog.log("UpdateActivity.javaClass", "error:" +  error.stackTraceToString())
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    /**
     * The first button starts mode 1 and the second starts mode 0; both repeat the whole download
     * path, so they also act as retries.
     */
    private fun onFirstRetryClick(view: View) {
        downloadUpdate(1)
    }

    private fun onSecondRetryClick(view: View) {
        downloadUpdate(0)
    }

    private fun onCloseClick(view: View) {
        finish()
    }
}
