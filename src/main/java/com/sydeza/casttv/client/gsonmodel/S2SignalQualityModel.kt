/*
 * Holds the same integer tuner fields as S2SignalParameterModel plus lock, strength and quality
 * readings.
 */
package com.sydeza.casttv.client.gsonmodel

data class S2SignalQualityModel(
    val frequency: Int,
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
