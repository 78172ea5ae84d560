package com.sydeza.casttv.ui

import android.content.Context
import com.google.gson.Gson
import com.sydeza.casttv.client.gsonmodel.WebsiteConfigModel
import com.sydeza.casttv.client.gsonmodel.WebsiteModel
import com.sydeza.rsa.RsaCode
import com.tencent.mmkv.MMKV
import java.io.File

/**
 * Tiles of the web tab: the `website` list of the site config that ConfigDownloadService fetched
 * (filesDir/mee_web_config_json.bin, decrypted as it does), in the order stored under MMKV
 * "webSortNum" ("serial,serial,...,") when the user has dragged tiles. Nothing readable gives an
 * empty list.
 */
object WebsiteRepository {
    @JvmStatic
    fun load(context: Context?): List<WebsiteModel> {
        context ?: return emptyList()
        val websites = try {
            val file = File(context.filesDir, "mee_web_config_json.bin")
            val bytes = file.readBytes()
            val text = String(RsaCode().nativeDecryptUrl2(bytes, bytes.size, 255)).removePrefix("\uFEFF")
            Gson().fromJson(text, WebsiteConfigModel::class.java)?.website ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        val order = MMKV.defaultMMKV().decodeString("webSortNum", "")
            ?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
        if (order.isEmpty()) return websites
        // Tiles missing from the stored order (new in the config) go last, in config order.
        return websites.sortedBy { order.indexOf(it.serial_num).let { i -> if (i < 0) Int.MAX_VALUE else i } }
    }
}
