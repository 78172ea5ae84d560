package com.sydeza.casttv.ui

/**
 * Asks the main screen to start (true) or stop (false) mirroring the phone screen.
 */
class ScreenLiveEvent(val isStart: Boolean)
