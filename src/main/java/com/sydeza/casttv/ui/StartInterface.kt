package com.sydeza.casttv.ui

import android.content.Intent

/**
 * Starts the screen-capture consent intent that RtspCode.requestCapturePermission builds, so the
 * activity can receive the result through its own launcher.
 */
interface StartInterface {
    fun launch(intent: Intent)
}
