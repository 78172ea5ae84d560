/*
 * Starts VideoDownloadListActivity with a VideoTaskItem built from a WebVideoModel. A non-empty
 * m3U8 field leads to a URL built from the device's local IP, the ServerConfig port and a file
 * under filesDir, queued in group-2; otherwise the first url entry is decrypted natively,
 * XOR-decoded, and queued in group-1.
 */
package com.sydeza.casttv.ui;

import android.content.Context;

import com.sydeza.casttv.client.gsonmodel.WebVideoModel;
import com.sydeza.rsa.RsaCode;
import com.sydeza.videodownload.model.VideoTaskItem;

import java.io.File;

object WebVideoLauncher {
        /**
         * 将视频加入下载列表：M3U8 通过本地服务地址，其余先解密地址。
         */
        fun play(videoModel: WebVideoModel, context: Context) {
            val m3U8 = videoModel.m3U8

            if (m3U8.isNullOrEmpty()) {
                //非m3u8，先解密地址
                decryptAndPlay(videoModel, context)
            } else {
                val localM3u8Url: String =
                    AppUtils.getLocalIpAddress(context)
                val port: Int = ServerConfig.getPort()
                // The path names local_m3u8.m3u8 in the app's files directory; this method does
                // not write that file.
                val localM3u8FilePath = (context.filesDir.toString() + File.separator
                        + "local_m3u8.m3u8")
                val url: String = StorageFileHelper.buildUrl(
                    localM3u8Url,
                    port,
                    4,
                    localM3u8FilePath
                )
                val item = VideoTaskItem(
                    url,
                    "",
                    videoModel.name,
                    "group-2"
                )
                VideoDownloadListActivity.Companion.start(context, item)
            }
        }

        private fun decryptAndPlay(videoModel: WebVideoModel, context: Context) {
            // Only url[0] is used, so an empty url list throws; its bytes and length go to
            // nativeDecryptUrl3 with the type as Int, and the output is XOR-decoded with a fixed
            // byte before becoming a String.
            val mp4Url = String(
                AppUtils.xorDecode(
                    RsaCode().nativeDecryptUrl3(
                        videoModel.url[0].toByteArray(),
                        videoModel.url[0].toByteArray().size,
                        videoModel.type.toInt()
                    ), 204.toByte()
                )
            )
            // The String constructor never yields null, so this check rejects only an empty
            // decoded result, showing the illegal_data toast instead of queueing.
            if (mp4Url.isNullOrEmpty()) {
                ToastUtils.show(context, StringResources.illegal_data)
                return
            }

            val item = VideoTaskItem(
                mp4Url,
                "",
                videoModel.name,
                "group-1"
            )

            VideoDownloadListActivity.Companion.start(context, item)
        }
    }
