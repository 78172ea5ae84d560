/*
 * Holds an integer version, a rea_white string, and lists of AdModel and WebsiteModel entries.
 */
package com.sydeza.casttv.client.gsonmodel

data class WebsiteConfigModel(
    val version: Int,
    val rea_white: String,
    val advertising: List<AdModel>,
    val website: List<WebsiteModel>
)
