/*
 * Holds a signal value, the current satellite and transponder numbers, and a list of SatModel
 * entries.
 */
package com.sydeza.casttv.client.gsonmodel

data class SignalSatModel(
    val signal: Int,
    val cur_sat_id: Int,
    val cur_tp_freq: Int,
    val cur_tp_pol: Int,
    val cur_tp_symb: Int,
    val sat_data: List<SatModel>
)
