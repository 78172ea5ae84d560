/*
 * Pairs an integer fav value with a con string; SuJson keeps a list of these.
 */
package com.sydeza.casttv.client.gsonmodel

data class SuContent(
    val fav: Int,
    val con: String
)
