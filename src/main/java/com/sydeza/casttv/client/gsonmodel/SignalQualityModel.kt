/*
 * Flat read-only data class of fourteen values, one Float frequency and thirteen Int fields, and
 * equality compares all of them.
 */
package com.sydeza.casttv.client.gsonmodel

data class SignalQualityModel(
    val frequency: Float,
    val bandwidth: Int,
    val symb: Int,
    val pol: Int,
    val b22k: Int,
    val diseqc10: Int,
    val diseqc11: Int,
    val lnb_power: Int,
    val lnb1: Int,
    val lnb2: Int,
    val lock: Int,
    val strength: Int,
    val quality: Int,
    val tag: Int
)
