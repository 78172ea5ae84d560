package com.sydeza.casttv.ui

import android.net.Uri

/**
 * What the media HTTP server hands to the box next. isReady: the media is a file at path (a name
 * under filesDir for the web pictures and lists, else a full path); otherwise it is read from
 * uri, size bytes long.
 */
class CastEvent @JvmOverloads constructor(
    val isReady: Boolean = false,
    val uri: Uri? = null,
    val size: Long? = 0L,
    val path: String? = null
) {
    override fun toString(): String {
        return "CastEvent(isReady=$isReady, uri=$uri, size=$size, path=$path)"
    }
}
