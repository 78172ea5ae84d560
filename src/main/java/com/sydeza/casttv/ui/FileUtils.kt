package com.sydeza.casttv.ui

import android.content.Context
import java.io.File
import java.security.MessageDigest
import java.util.Locale

/**
 * File helpers of the config download: files are named after the last part of their URL and kept
 * in the app's files dir.
 */
object FileUtils {
    /** Deletes filesDir/fileName; false when it is absent. */
    fun deleteFile(context: Context, fileName: String): Boolean {
        val file = File(context.filesDir, fileName)
        return file.exists() && file.delete()
    }

    /** The part of a URL after its last '/', or the whole string when it has none. */
    fun getFileName(url: String): String = url.substring(url.lastIndexOf('/') + 1)

    /**
     * Upper-case hex MD5 of the file, the same form as StorageFileHelper.getFileMd5, or "null" when
     * the file cannot be read.
     */
    fun getFileMd5(path: String): String {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            File(path).inputStream().use { stream ->
                val chunk = ByteArray(10240)
                while (true) {
                    val read = stream.read(chunk)
                    if (read == -1) break
                    digest.update(chunk, 0, read)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it) }.uppercase(Locale.getDefault())
        } catch (e: Exception) {
            e.printStackTrace()
            "null"
        }
    }
}
