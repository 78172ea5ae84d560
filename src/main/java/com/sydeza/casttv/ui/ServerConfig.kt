package com.sydeza.casttv.ui

import org.jupnp.model.meta.Device

/**
 * Process-wide holder of the media HTTP server's port (set by HttpServerService when it starts,
 * 18000..18099) and of the list positions and media server the screens hand to each other.
 * The values live in memory only; 0 and null until something sets them.
 */
object ServerConfig {
    @JvmField
    @Volatile
    var port: Int = 0

    private var scrollPosition = 0
    private var imagePosition = 0
    private var audioPosition = 0
    private var lastPosition = 0
    private var device: Device<*, *, *>? = null

    @JvmStatic
    fun getPort(): Int = port

    @JvmStatic
    fun getScrollPosition(): Int = scrollPosition

    @JvmStatic
    fun setScrollPosition(position: Int) {
        scrollPosition = position
    }

    @JvmStatic
    fun getImagePosition(): Int = imagePosition

    @JvmStatic
    fun setImagePosition(position: Int) {
        imagePosition = position
    }

    @JvmStatic
    fun getAudioPosition(): Int = audioPosition

    @JvmStatic
    fun setAudioPosition(position: Int) {
        audioPosition = position
    }

    @JvmStatic
    fun getLastPosition(): Int = lastPosition

    @JvmStatic
    fun saveLastPosition(position: Int) {
        lastPosition = position
    }

    @JvmStatic
    fun getDevice(): Device<*, *, *>? = device

    @JvmStatic
    fun setDevice(device: Device<*, *, *>?) {
        this.device = device
    }
}
