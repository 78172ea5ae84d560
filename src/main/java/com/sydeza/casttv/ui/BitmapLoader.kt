package com.sydeza.casttv.ui

import android.graphics.BitmapFactory

/** Tells whether a downloaded picture is a JPEG that can be cast after scaling. */
object BitmapLoader {
    @JvmStatic
    fun isValid(path: String): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options.outMimeType == "image/jpeg"
    }
}
