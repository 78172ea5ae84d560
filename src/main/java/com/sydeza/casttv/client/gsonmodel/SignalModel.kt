/*
 * Generic data class pairing an Int signal with a payload of any type T, including nullable types.
 */
package com.sydeza.casttv.client.gsonmodel

data class SignalModel<T>(
    val signal: Int,
    val data: T
)
