/*
 * Plain data holder for one advertisement entry: its text, links, image, frequency and flags.
 */
package com.sydeza.casttv.client.gsonmodel

data class AdModel(
    val id: Int,
    val frequency: Int,
    val title: String,
    val url: String,
    val image: String,
    val content: String,
    val permanent: Boolean,
    val afterWeb: Boolean,
    val customer: String
)
