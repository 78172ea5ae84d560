/*
 * Data class with one mutable member: tag is a var, and because it takes part in equals and
 * hashCode, changing it alters equality.
 */
package com.sydeza.casttv.client.gsonmodel

data class SignalParameterModel(
    val channel: String,
    val frequency: Float,
    val bandwidth: Int,
    var tag: Int
)
