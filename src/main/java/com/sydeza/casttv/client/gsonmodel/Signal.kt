/*
 * Data class wrapping a single Int signal, so two instances are equal only when their signal
 * values match.
 */
package com.sydeza.casttv.client.gsonmodel

data class Signal(
    val signal: Int
)
