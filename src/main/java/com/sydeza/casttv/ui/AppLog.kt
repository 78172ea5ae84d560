package com.sydeza.casttv.ui

import android.util.Log
import java.io.File

/**
 * The app's one logger. log goes to logcat at info level, d and debug at debug level, and
 * writeToFile appends a line to a local log file (filesDir/sydeZaLocalLog.txt, which the menu can
 * copy out). AppLogger is the same object under the name some screens use.
 */
object AppLog {
    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    /** Appends text and a line break; a write failure is only logged. */
    fun writeToFile(text: String?, path: String) {
        try {
            File(path).appendText(text + "\n")
        } catch (e: Exception) {
            Log.w("AppLog", "write $path failed: $e")
        }
    }
}

typealias AppLogger = AppLog
