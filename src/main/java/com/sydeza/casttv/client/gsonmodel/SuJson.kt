/*
 * Groups the id, title, sub and or strings with an ArrayList of SuContent entries.
 */
package com.sydeza.casttv.client.gsonmodel

data class SuJson(
    val id: String,
    val title: String,
    val sub: String,
    val or: String,
    val con: ArrayList<SuContent>
)
