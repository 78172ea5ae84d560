package com.sydeza.casttv.ui

/**
 * One datagram of the YouTube helper (UDP 18943): the decoded text and the sender's host and
 * port. Posted by YTBServerService, taken by WebActivity.
 */
data class YtbEvent(val text: String, val ip: String, val port: String)
