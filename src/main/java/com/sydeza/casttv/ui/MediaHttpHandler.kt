/*
 * An embedded NanoHTTPD server streams the currently selected cast item to a client. serve reads a
 * one-digit type code from the second character of the request URI. It then picks either a local
 * file or the model's content Uri and passes it to selectResponse or routeModelResponse, which map
 * the type to a MIME type. serveFileContent and serveModelContent follow the same
 * conditional-request sequence: they parse a bytes Range header, compute a hash-based ETag, and
 * answer with 304, 206, 416 or 200. For images, the custom id from ConnectionController decides
 * whether the file is sent unchanged, downscaled by scaleImageFile or compressed by
 * ImageCompressor.
 */
package com.sydeza.casttv.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Build
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.max

/**
 * context is nullable, so every path, stream or resolver taken from it goes through a safe call or
 * a !! assertion.
 */
class MediaHttpHandler(port: Int, private var context: Context?) : NanoHTTPD(port) {
    /**
     * Reassigned from ConnectionController on each image request and in serve's not-ready branch.
     * It is parsed with trim().toInt(), so a non-numeric id throws NumberFormatException there.
     */
    private var customId: String = ""
    /**
     * Type 1 is an image, 2 and 7 are video, 3 is audio, 4 is a playlist and 8 is raw bytes. Any
     * other type returns null, which serve turns into a 500 response.
     */
    private fun selectResponse(type: Int, file: File, headers: Map<String, String>, path: String?): Response? {
        return when (type) {
            1 -> {
                customId = ConnectionController.getInstance().getCustomId()
                var servedFile: File? = file
                // Both ranges exclude their upper end. Ids 20000–29999 send the file as is. Ids
                // 1000–9999 rescale files of at least 100000 bytes to a 102400-byte target. All
                // other ids compress files larger than 665600 bytes. For example, id 1500 with a
                // 150000-byte file is scaled, while id 500 with the same file is sent unchanged.
                if(customId.trim().toInt() in 20000..< 30000){
                    // файл отдаётся без изменений
                } else if (customId.trim().toInt() in 1000..<10000  ) {
                    if (file.length() >= 100000)
                        // path is the request URI minus its first two characters, so the scaled
                        // copy is named after the requested resource inside the cache dir.
                        servedFile = scaleImageFile(file, path, (100 * 1024).toLong())
                } else {
                    if (file.length() > 650 * 1024)
                        servedFile = compressFile(file, 650 * 1024)
                }
                // A failed scale or compress leaves servedFile null. The resulting null response
                // becomes a 500 in serve.
                if (servedFile != null) {
                    serveFileContent(headers, servedFile, "image/jpeg")
                } else null
            }
            2, 7 ->  serveFileContent(headers, file, "video/mp4")
            3 -> serveFileContent(headers, file, "audio/mpeg")
            4 -> serveFileContent(headers, file, "video.m3u")
            8 ->{
                serveFileContent(headers, file, "application/octet-stream")
            }
            else -> null
        }
    }

    /**
     * Only types 1–4 are handled for content Uris. Types 7 and 8 fall to null here.
     */
    private fun routeModelResponse(type: Int?, model: CastEvent, headers: Map<String, String>?, path: String?): Response? {
        return when (type) {
            1 -> serveModelContent(model, headers, "image/jpeg", path)
            2 ->  serveModelContent(model, headers, "video/mp4", path)
            3 ->  serveModelContent(model, headers, "audio/mpeg", path)
            4 ->  serveModelContent(model, headers, "video.m3u", path)
            else -> null
        }
    }

    /**
     * Only IOException is caught and mapped to null. The first element of compress()'s result is
     * cast to File, and files under 128 KiB are passed to the builder as the ignore threshold.
     */
    private fun compressFile(file: File, maxSize: Int) : File? {
        return try {
            ImageCompressor.with(context)
                .load(file)
                .setIgnoreSize(128*1024)
                .setMaxSize(maxSize)
                .compress()[0] as File
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        }
    }

    // Служебная функция: отдаёт контент по Uri с поддержкой Range (206), If-Range, ETag и If-None-Match (304):
    // - поддерживает частичную загрузку (bytes=start-end),
    // - корректно работает с If-Range и If-None-Match (кеширование).
    private fun serveModelContent(model: CastEvent, headers: Map<String, String>?, mime: String, path: String?): Response?  {
        // Both may be null. size!! and uri!! throw only on the branches that reach them.
        val uri = model.uri
        val size = model.size

        // ETag считаем из URI и размера (быстрый детерминированный хеш)
        val etag = Integer.toHexString(("" + uri + size).hashCode())

        // Парсим заготовленные заголовки
        val rangeHeader = headers?.get("range")          // например "bytes=start-end" или просто "bytes=0-"
        // NanoHTTPD stores header names in lower case, which is why lower-case keys are used for
        // lookup.
        val ifRangeHeader = headers?.get("if-range")
        val ifNoneHeader = headers?.get("if-none-match")

        var rangeStart = 0L
        var rangeEndVal: Long? = null

        // Парсим Range
        if (rangeHeader != null && rangeHeader.startsWith("bytes=")) {
            val spec = rangeHeader.substring("bytes=".length)
            val dashIndex = spec.indexOf('-')
            // dashIndex must be above 0, so a suffix range like "bytes=-500" is not parsed. It
            // keeps rangeStart 0 with a non-null header and is served as 0 to the end.
            if (dashIndex > 0) {
                try {
                    val startStr = spec.substring(0, dashIndex)
                    val endStr = spec.substring(dashIndex + 1)
                    rangeStart = startStr.toLong()
                    // An open range "bytes=100-" has an empty end and becomes null, meaning "to
                    // the last byte". A multi-range "bytes=0-10,20-30" also fails here, so it
                    // becomes 0 to the end.
                    rangeEndVal = try { endStr.toLong() } catch (_: NumberFormatException) { null }
                } catch (_: NumberFormatException) {
                    // если начало Range некорректно — отдаём с начала
                    rangeStart = 0L
                    rangeEndVal = null
                }
            }
        }

        // If-None-Match (ETag) — если совпадает, делаем 304
        val matchesIfNone = ifNoneHeader?.let { it == "*" || it == etag } ?: false

        // If-Range — если клиент указал If-Range и ETag не совпадает, клиент хочет полную копию
        // (то есть Range в этом случае следует игнорировать)
        val matchesIfRange = ifRangeHeader?.let { it == etag } ?: true

        // Если клиент просит Range и If-Range совпадает -> отдаём 206 Partial Content
        if (matchesIfRange && rangeHeader != null && rangeStart >= 0L && rangeStart < size!!) {
            // The 304 check comes before any stream is opened, so a matching If-None-Match costs
            // no I/O even when a range was requested.
            if (matchesIfNone) {
                // старый клиент знает версию — вернём 304
                return newFixedLengthResponse(Response.Status.NOT_MODIFIED, mime, "").apply {
                    addHeader("ETag", etag)
                }
            }

            // Worked example: size 1000 and "bytes=200-5000" give rangeEnd 999 and length 800.
            // Content-Range is then "bytes 200-999/1000". An end below the start, as in
            // "bytes=500-100", gives length max(0, -399) = 0.
            val rangeEnd = if (rangeEndVal == null || rangeEndVal < 0) size - 1 else minOf(rangeEndVal, size - 1)
            val contentLength = max(0L, rangeEnd - rangeStart + 1)

            // Открываем InputStream через ContentResolver и пропускаем rangeStart байт
            val cr = context?.contentResolver
            // The stream is advanced by rangeStart so the fixed-length body starts at the
            // requested offset.
            val input: InputStream? = cr?.openInputStream(uri!!)
            input?.skip(rangeStart)

            val resp = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, input, contentLength)
            resp.addHeader("Accept-Ranges", "bytes")
            resp.addHeader("Content-Length", contentLength.toString())
            resp.addHeader("Content-Range", "bytes $rangeStart-$rangeEnd/$size")
            resp.addHeader("ETag", etag)
            return resp
        }

        // Если клиент прислал Range, начинающийся за концом контента
        if (matchesIfRange && rangeHeader != null && rangeStart >= size!!) {
            // 416 Range Not Satisfiable
            val resp = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "")
            // Reached only for starts at or past size, because every start below size took the 206
            // branch above.
            resp.addHeader("Content-Range", "bytes */$size")
            resp.addHeader("ETag", etag)
            return resp
        }

        // Если нет валидного Range, отдаём полный файл (200) — но учитываем If-None-Match (304)
        if (rangeHeader == null) {
            // Нет Range -> полный файл
            if (matchesIfNone) {
                // With no Range header, a matching ETag or "*" gives 304. Otherwise the whole
                // content is sent with 200.
                val resp = newFixedLengthResponse(Response.Status.NOT_MODIFIED, mime, "")
                resp.addHeader("ETag", etag)
                return resp
            }

            val cr = context?.contentResolver
            val input: InputStream? = cr?.openInputStream(uri!!)

            // size!! throws here if the model carries no size.
            val resp = newFixedLengthResponse(Response.Status.OK, mime, input, size!!)
            resp.addHeader("Accept-Ranges", "bytes")
            resp.addHeader("Content-Length", size.toString())
            resp.addHeader("ETag", etag)
            return resp
        }

        // Если Range есть, но If-Range не совпал — клиент хочет полну копию
        if (!matchesIfRange && rangeHeader != null) {
            // A Range header with a mismatching If-Range is answered with the full content, still
            // honouring If-None-Match.
            if (matchesIfNone) {
                val resp = newFixedLengthResponse(Response.Status.NOT_MODIFIED, mime, "")
                resp.addHeader("ETag", etag)
                return resp
            }

            val cr = context?.contentResolver
            val input: InputStream? = cr?.openInputStream(uri!!)
            val resp = newFixedLengthResponse(Response.Status.OK, mime, input, size!!)
            resp.addHeader("Accept-Ranges", "bytes")
            resp.addHeader("Content-Length", size.toString())
            resp.addHeader("ETag", etag)
            return resp
        }

        // fallback (не должен сюда попасть)
        return null
    }


    /**
     * This follows the same decision order as serveModelContent. The ETag mixes the absolute path,
     * lastModified and length, so rewriting the file changes it. Every branch yields a response,
     * and each is marked keep-alive.
     */
    private fun serveFileContent(headers: Map<String, String>, file: File, mime: String): Response? {

        val size = file.length()

        // ETag: простой и быстрый (по пути, времени последней модификации и размеру)
        val etag =
            Integer.toHexString((file.absolutePath + file.lastModified() + file.length()).hashCode())

        // Парсим заготовленные заголовки
        val rangeHeader = headers?.get("range")          // например "bytes=start-end" или просто "bytes=0-"
        val ifRangeHeader = headers?.get("if-range")
        val ifNoneHeader = headers?.get("if-none-match")

        var rangeStart = 0L
        var rangeEndVal: Long? = null

        // Парсим Range
        if (rangeHeader != null && rangeHeader.startsWith("bytes=")) {
            val spec = rangeHeader.substring("bytes=".length)
            val dashIndex = spec.indexOf('-')
            if (dashIndex > 0) {
                try {
                    val startStr = spec.substring(0, dashIndex)
                    val endStr = spec.substring(dashIndex + 1)
                    rangeStart = startStr.toLong()
                    rangeEndVal =
                        try {
                            endStr.toLong()
                        } catch (_: NumberFormatException) {
                            null
                        }
                } catch (_: NumberFormatException) {
                    // если начало Range некорректно — отдаём с начала
                    rangeStart = 0L
                    rangeEndVal = null
                }
            }
        }
        // If-None-Match (ETag) — если совпадает, делаем 304
        val matchesIfNone = when {
            ifNoneHeader == null -> false
            // "*" matches any version of the file.
            ifNoneHeader == "*" -> true
            else -> ifNoneHeader == etag
        }

        // If-Range — если клиент указал If-Range и ETag не совпадает, клиент хочет полную копию
        // (то есть Range в этом случае следует игнорировать)
        val matchesIfRange = ifRangeHeader == null || ifRangeHeader == etag

        // Если клиент просит Range и If-Range совпадает -> отдаём 206 Partial Content
        val response = if (matchesIfRange && rangeHeader != null && rangeStart >= 0 && rangeStart < size) {
            if (matchesIfNone) {
                // старый клиент знает версию — вернём 304
                newFixedLengthResponse(Response.Status.NOT_MODIFIED, mime, "").apply {
                    addHeader("ETag", etag)
                }
            } else {
                val rangeEnd = if (rangeEndVal == null || rangeEndVal < 0) size - 1 else minOf(rangeEndVal, size - 1)
                val contentLength = max(0L, rangeEnd - rangeStart + 1)
                // The input stream is opened only after the 304 case has been ruled out, then
                // advanced to the first requested byte.
                val fis = FileInputStream(file)
                fis.skip(rangeStart)

                newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, fis, contentLength)
                    .apply {
                        addHeader("Accept-Ranges", "bytes")
                        addHeader("Content-Length", contentLength.toString())
                        addHeader("Content-Range", "bytes $rangeStart-$rangeEnd/$size")
                        addHeader("ETag", etag)
                    }
            }
        } else if (matchesIfRange && rangeHeader != null && rangeStart >= size) {
            // 416 Range Not Satisfiable
            newFixedLengthResponse(
                Response.Status.RANGE_NOT_SATISFIABLE,
                "text/plain",
                ""
            ).apply {
                addHeader("Content-Range", "bytes */$size")
                addHeader("ETag", etag)
            }
        } else if (rangeHeader == null) {
            // Нет Range -> полный файл
            if (matchesIfNone) {
                newFixedLengthResponse(Response.Status.NOT_MODIFIED, mime, "").apply {
                    addHeader("ETag", etag)
                }
            } else {
                val fis = FileInputStream(file)
                newFixedLengthResponse(Response.Status.OK, mime, fis, size).apply {
                    addHeader("Accept-Ranges", "bytes")
                    addHeader("Content-Length", size.toString())
                    addHeader("ETag", etag)
                }
            }
        } else {
            // Если Range есть, но If-Range не совпал — клиент хочет полну копию
            if (matchesIfNone) {
                newFixedLengthResponse(Response.Status.NOT_MODIFIED, mime, "").apply {
                    addHeader("ETag", etag)
                }
            } else {
                val fis = FileInputStream(file)
                newFixedLengthResponse(Response.Status.OK, mime, fis, size).apply {
                    addHeader("Accept-Ranges", "bytes")
                    addHeader("Content-Length", size.toString())
                    addHeader("ETag", etag)
                }
            }
        }
        return response.apply {
            // Keep-alive is applied once here to whichever of the five responses was chosen.
            setKeepAlive(true)
        }
    }

    /**
     * The image is decoded and its shorter side reduced to 720 px when it is at least that. It is
     * rotated per EXIF, then re-encoded as JPEG at falling quality until it fits size bytes or
     * quality reaches 10. The result is written to cacheDir/name. Any exception returns null.
     */
    private fun scaleImageFile(file: File, name: String?, size: Long):File?{
        var fileInputStream: FileInputStream? = null
        var fos: FileOutputStream? = null
        try {
            val start = context?.cacheDir?.absolutePath+File.separator+ name
            // Canonical paths resolve "..", so a name that lands outside the cache dir throws
            // IOException. The catch below turns that into null.
            if (!isInsideDir(context?.cacheDir, File(start)))
                throw IOException("Invalid file name: $name")
            fileInputStream = FileInputStream(file)
            var bmp:Bitmap
            // Files above 5242880 bytes are decoded from their path at half width and height
            // (inSampleSize 2). Smaller files are decoded from the opened stream.
            if(file.length()> 5 * 1024*1024) {
                val opts = BitmapFactory.Options()
                opts.inSampleSize = 2
               bmp = BitmapFactory.decodeFile(file.absolutePath, opts)

            } else {
                bmp = BitmapFactory.decodeStream(fileInputStream)
            }
            val width = bmp.width
            val height = bmp.height
            var scaler: Float = 1F
            // Square images take the else branch and use width. For example, 4000x3000 gives
            // scaler 720/3000 = 0.24, or 960x720. 1080x1920 gives 720/1080, or 720x1280. 600x400
            // keeps scaler 1.
            if (width > height) {
                if (height >= 720)
                    scaler = 720f / height.toFloat()
            } else {
                if (width >= 720)
                    scaler = 720f / width.toFloat()
            }
            val matrix = Matrix()
            matrix.postScale(scaler, scaler)

            // EXIF-ориентация: 6 — поворот на 90°, 3 — на 180°, 8 — на 270°
            val exifInterface =  ExifInterface(file.absolutePath)
            // A missing tag yields 0. Values other than 3, 6 and 8, including mirrored
            // orientations, leave the matrix unrotated.
            val orientation =
                exifInterface.getAttributeInt("Orientation", 0)
            if (orientation == 6) {
                matrix.postRotate(90f)
            } else if (orientation == 3) {
                matrix.postRotate(180f)
            } else if (orientation == 8) {
                matrix.postRotate(270f)
            }

            // Scaling and rotation are applied in one pass over the full source bitmap.
            val modifiedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false)
            fos = FileOutputStream(start)
            var resultStream =
                ByteArrayOutputStream()
            var imageByteArray: ByteArray
            var quality = 100
            modifiedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, resultStream)
            imageByteArray = resultStream.toByteArray()
            // Each step lowers quality by 1 and re-encodes from scratch, so there are at most 90
            // extra encodings. At quality 10 the loop stops even if the bytes still exceed size.
            while (imageByteArray.size > size && quality>10) {
                quality -= 1
                resultStream.reset()
                modifiedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, resultStream)
                imageByteArray = resultStream.toByteArray()
            }
            // The stream and bitmaps are released before returning. The finally block closes both
            // streams again on every path, including failures.
            fos.write(imageByteArray)
            fos.flush()
            fos.close()
            fileInputStream.close()
            if (!bmp.isRecycled)
                bmp.recycle()
            if (!modifiedBitmap.isRecycled)
                modifiedBitmap.recycle()
            return File(start)
        }catch (o:Exception){
            o.printStackTrace()
            return null
        } finally {
            fileInputStream?.close()
            fos?.close()
        }
    }

    /**
     * For example, "/1/photo.jpg" gives type 1 and path "/photo.jpg". A ready model is served from
     * a file path. A model that is not ready is served from its content Uri, either as a converted
     * File or streamed directly.
     */
    override fun serve(session: IHTTPSession?): Response {
        var file: File
        var filePath: String? = null
        val headers = session?.headers
        val uri = session?.uri
        // This HTML page echoes the URI. It is returned for non-positive types and for type 4
        // paths outside filesDir.
        val answer = "<html><body><h1>Hello server</h1>\n<p>We serve " + session?.uri + " !</p></body></html>\n"

        var response: Response
        val type = parseTypeCode(uri)
        val path = extractPath(uri)
        AppLogger.log("MediaHttpServer===", uri!!)
        // The selected position is set even when parsing failed and type is -1.
        MediaSelection.INSTANCE.setSelectedPosition(type)
        if (type > 0) {
            if (ConnectionController.getInstance().getModel().isReady ) {
                // Order matters: type 4 is checked first, then URI substrings, and type 2 is
                // checked last. A type-2 URI containing "webPic.jpg" therefore uses the filesDir
                // file.
                if (type == 4) {
                    filePath = context?.filesDir?.absolutePath + File.separator + StorageFileHelper.getFileNameFromUrl(
                        uri)
                } else if(uri.contains("webPic.jpg")){
                    filePath = context?.filesDir?.absolutePath +
                            File.separator + StorageFileHelper.getFileNameFromUrl("webPic.jpg")
                } else if(uri.contains(".bin")){
                    filePath = ConnectionController.getInstance().getModel().path
                } else if(uri.contains("downPic.jpg")){
                    filePath = context?.filesDir?.absolutePath +
                            File.separator + StorageFileHelper.getFileNameFromUrl("downPic.jpg")
                }  else if(uri.contains("dvbBg.jpg")){
                    filePath = ConnectionController.getInstance().getModel().path
                } else if(type == 2){
                    filePath = ConnectionController.getInstance().getModel().path
                }
                file = File(filePath!!)
                // Only type 4 is checked, since its file name comes from the request URL.
                if (type == 4 && !isInsideDir(context?.filesDir, file)) {
                    return newFixedLengthResponse(answer)
                }
                // The "duration" is recorded as the file length in bytes.
                MediaSelection.INSTANCE.setSelectedDuration(file.length())
                response = selectResponse(
                    type,
                    file,
                    headers!!,
                    path
                ) ?: newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "")
            } else {
                customId = ConnectionController.getInstance().getCustomId()
                // Images on Android Q and later are converted to a File only when the custom id is
                // outside 20000–29999, so selectResponse's scaling or compression can apply.
                if (type == 1 && AppUtils.isSdkAtLeast(Build.VERSION_CODES.Q) && (20000..<30000).contains(
                        customId.trim().toInt()
                    ) == false
                ) {
                    file = StorageFileHelper.INSTANCE.uriToFile(
                        context!!,
                        ConnectionController.getInstance().getModel().uri
                    )!!
                    MediaSelection.INSTANCE.setSelectedDuration(file.length())
                    response = selectResponse(type, file, headers!!, path)
                        ?: newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "")
                } else {
                    // The full URI is passed as path here, not the stripped form.
                    response = routeModelResponse(
                        type,
                        ConnectionController.getInstance().getModel(),
                        headers,
                        uri
                    ) ?: newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "")
                }
            }
        } else {
            response = newFixedLengthResponse(answer)
        }
        return response
    }

    /**
     * A null base counts as inside. Appending the separator keeps "/data/cache2" from passing as
     * inside "/data/cache".
     */
    private fun isInsideDir(base: File?, target: File): Boolean {
        if (base == null) return true
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    /**
     * The first two characters, the slash and the type digit, are dropped. A two-character URI
     * gives "", and a one-character URI throws and also gives "".
     */
    fun extractPath(s: String?): String? {
        var path: String? = null
        try {
            if (s != null) {
                path = s.substring(2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            path = ""
        }
        return path
    }

    /**
     * The single character after the leading slash must parse as an Int. A null URI, a URI shorter
     * than two characters or a non-digit is caught and returns -1.
     */
    fun parseTypeCode(s: String?): Int {
        var  id=0
        try {
            id = s?.substring(1, 2)!!.toInt()
        } catch (exception: Exception) {
            exception.printStackTrace()
            id = -1
        }
        return  id
    }

    companion object
}
