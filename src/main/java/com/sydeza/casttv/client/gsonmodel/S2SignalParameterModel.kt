/*
 * Plain data holder of integer tuner settings: frequency, symb, pol, LNB, DiSEqC values and a tag.
 */
package com.sydeza.casttv.client.gsonmodel

data class S2SignalParameterModel(
    val frequency: Int,
    val symb: Int,
    val pol: Int,
    val b22k: Int,
    val diseqc10: Int,
    val diseqc11: Int,
    val lnb_power: Int,
    val lnb1: Int,
    val lnb2: Int,
    val tag: Int
)
