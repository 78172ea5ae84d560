/*
 * Streams one HTTP GET into a file and reports its progress as a Flowable of Progress values. A
 * lazily created shared OkHttpClient runs a blocking call inside Flowable.create. Each chunk read
 * adds to a byte count, and a Progress is emitted only when the whole-number percent changes.
 * After the stream ends, one final Progress is emitted, then completion. Disposing the
 * subscription cancels the call, and any exception deletes the file before the error is signalled.
 */
package com.sydeza.casttv.ui

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads one URL into a directory and emits the progress. The work runs on the io scheduler,
 * so callers only choose where to observe. A failed or cancelled download leaves no file.
 */
object Downloader {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    /**
     * Integer division truncates the percent: for example, 50 of 200 bytes gives 50*100/200 = 25.
     */
    class Progress(val downloadSize: Long, val totalSize: Long) {
        // 0..100; 0 while the server gives no length
        val percent: Int
            get() = if (totalSize > 0) (downloadSize * 100 / totalSize).toInt() else 0

        override fun toString(): String = "Progress(downloadSize=$downloadSize, totalSize=$totalSize)"
    }

    /**
     * A null or empty saveName keeps the last path segment of the url as the file name.
     */
    fun download(url: String, saveName: String?, savePath: String): Flowable<Progress> {
        return Flowable.create<Progress>({ emitter ->
            val name = if (saveName.isNullOrEmpty()) url.substringBefore('?').substringBefore('#').trimEnd('/').substringAfterLast('/') else saveName
            val dir = File(savePath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, name)
            val call = client.newCall(Request.Builder().url(url).build())
            // Cancelling makes the blocking execute or read throw, which lands in the catch below.
            // There, tryOnError drops the error because the emitter is already disposed.
            emitter.setCancellable { call.cancel() }
            try {
                call.execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IOException("HTTP " + response.code() + " for " + url)
                    }
                    val body = response.body() ?: throw IOException("empty body for $url")
                    val total = body.contentLength()
                    var done = 0L
                    var lastPercent = -1
                    body.byteStream().use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                val progress = Progress(done, total)
                                // When the server sends no length, contentLength is -1 and percent
                                // stays 0. Only the first chunk is emitted until the final
                                // Progress.
                                if (progress.percent != lastPercent) {
                                    lastPercent = progress.percent
                                    emitter.onNext(progress)
                                }
                            }
                        }
                    }
                    // With an unknown length, total is set to done. For example, 5000 bytes
                    // received gives Progress(5000, 5000), which reads as 100 percent.
                    emitter.onNext(Progress(done, if (total > 0) total else done))
                }
                emitter.onComplete()
            } catch (e: Exception) {
                // This also runs when the failure came before the file was opened, such as a
                // non-2xx response, and then there is nothing to delete.
                file.delete()
                emitter.tryOnError(e)
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }
}
