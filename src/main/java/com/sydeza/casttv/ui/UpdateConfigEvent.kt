package com.sydeza.casttv.ui

/**
 * The box's answer to the "update" packet: url is its upgrade host and path (without a scheme),
 * version its firmware version. An empty url means the box names no upgrade host.
 */
data class UpdateConfigEvent(
    val url: String = "",
    val version: String = ""
)
