/*
 * Sets up Conscrypt TLS sockets by turning on session tickets and ALPN protocol names, and reads
 * back the negotiated protocol. The companion factory matches a socket only when Conscrypt is
 * supported and the socket belongs to Conscrypt, and each match gets a new adapter.
 */
package com.sydeza.casttv.ui

import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

class ConscryptAlpnAdapter : TlsSocketAdapter {

    override fun isConscrypt(sslSocket: SSLSocket): Boolean =
        Conscrypt.isConscrypt(sslSocket)

    override fun isAvailable(): Boolean = ConscryptSupport.isSupported()

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Other sockets are left unchanged, so this can be called on any socket.
        if (isConscrypt(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)

            // TlsPlatform turns the protocol list into names, and they become an array for
            // Conscrypt's call.
            val names = TlsPlatform.alpnProtocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, names)
        }
    }

    /**
     * Returns the negotiated application protocol, or null for a socket that is not a Conscrypt socket.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        if (isConscrypt(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null

    companion object {
        val factory: LazySocketAdapter.Factory = object : LazySocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                ConscryptSupport.isSupported() && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): TlsSocketAdapter = ConscryptAlpnAdapter()
        }
    }
}
