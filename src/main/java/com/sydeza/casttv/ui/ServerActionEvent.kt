package com.sydeza.casttv.ui

/**
 * Posted when screen capture into the RTSP server has started (true) or stopped (false).
 */
class ServerActionEvent(val isStarted: Boolean)
