package com.sydeza.casttv.ui

import com.sydeza.casttv.client.QRContent

/**
 * Sorts scanned text into the kinds DisplayActivity shows: a Wi-Fi network
 * ("WIFI:T:WPA;S:name;P:secret;;", encryption 1 open, 2 WPA, 3 WEP), a web address, or plain text.
 */
object Launcher {
    @JvmStatic
    fun parse(content: String): QRContent {
        if (content.startsWith("WIFI:", ignoreCase = true)) {
            val fields = content.substring(5).split(";").mapNotNull {
                val i = it.indexOf(':')
                if (i > 0) it.substring(0, i).uppercase() to it.substring(i + 1) else null
            }.toMap()
            val type = when (fields["T"]?.uppercase()) {
                "WPA", "WPA2" -> 2
                "WEP" -> 3
                else -> 1
            }
            return QRContent.Wifi(content, type, fields["P"] ?: "", fields["S"] ?: "")
        }
        if (content.startsWith("http://", true) || content.startsWith("https://", true)) {
            return QRContent.Url(content, "", content)
        }
        return QRContent.Plain(content)
    }
}
