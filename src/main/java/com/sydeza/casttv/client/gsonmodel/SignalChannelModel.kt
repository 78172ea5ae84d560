/*
 * Groups one SignalQualityModel and a list of SignalParameterModel entries with Int counts and a
 * Float cur_freq.
 */
package com.sydeza.casttv.client.gsonmodel

data class SignalChannelModel(
    val signal: Int,
    val total: Int,
    val cur_freq: Float,
    val cur_bw: Int,
    val data: SignalQualityModel,
    val channels: List<SignalParameterModel>
)
