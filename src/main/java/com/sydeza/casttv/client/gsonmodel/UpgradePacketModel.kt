/*
 * Holds an integer type with version and url strings; the version here is text, not a number.
 */
package com.sydeza.casttv.client.gsonmodel

data class UpgradePacketModel(
    val type: Int,
    val version: String,
    val url: String
)
