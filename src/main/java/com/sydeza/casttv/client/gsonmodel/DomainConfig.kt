/*
 * Plain data holder pairing a domain string with a replace flag.
 */
package com.sydeza.casttv.client.gsonmodel

data class DomainConfig(
    val replace: Boolean,
    val domain: String
)
