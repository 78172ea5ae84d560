/*
 * Holds an integer version with two strings, md5 and jsonMD5.
 */
package com.sydeza.casttv.client.gsonmodel

data class VersionModel(
    val version: Int,
    val md5: String,
    val jsonMD5: String
)
