/*
 * Holds three strings: a version, a url and a log.
 */
package com.sydeza.casttv.client.gsonmodel

data class UpgradeModel(
    val version: String,
    val url: String,
    val log: String
)
