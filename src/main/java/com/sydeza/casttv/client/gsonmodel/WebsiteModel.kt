/*
 * Describes one website entry: a serial number, title, icon, url, customer and two boolean flags.
 */
package com.sydeza.casttv.client.gsonmodel

data class WebsiteModel(
    val serial_num: Int,
    val title: String,
    val icon: String,
    val url: String,
    val customer: String,
    val filter: Boolean,
    val fake: Boolean
)
