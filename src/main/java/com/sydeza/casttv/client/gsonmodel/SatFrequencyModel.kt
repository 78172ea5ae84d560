/*
 * Read-only data class of eight Int values and a tp_data list of SatFrequency entries.
 */
package com.sydeza.casttv.client.gsonmodel

data class SatFrequencyModel(
    val signal: Int,
    val sat_id: Int,
    val lnb1: Int,
    val lnb2:Int,
    val diseqc10: Int,
    val diseqc11: Int,
    val b22k: Int,
    val power:Int,
    val tp_data: List<SatFrequency>
)
