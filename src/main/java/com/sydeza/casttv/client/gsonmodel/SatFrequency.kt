package com.sydeza.casttv.client.gsonmodel

/**
 * <p>
 * Структура для получения информации по транспондерам спутников
 * </p>
 * freq         частота транпондера
 * symb         скорость транспондера
 * pol          поляризация транспондера
 */
data class SatFrequency(
    val freq: Int,
    val pol: Int,
    val symb: Int
)
