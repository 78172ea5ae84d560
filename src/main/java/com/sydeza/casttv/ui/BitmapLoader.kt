package com.sydeza.casttv.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Reads pictures from files: whether one is a JPEG that can be cast after scaling, and the picture itself. */
object BitmapLoader {
    @JvmStatic
    fun isValid(path: String): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options.outMimeType == "image/jpeg"
    }

    /** The picture in the file at path, or null when it can't be decoded. */
    @JvmStatic
    fun loadBitmap(path: String?): Bitmap? = path?.let { BitmapFactory.decodeFile(it) }
}
