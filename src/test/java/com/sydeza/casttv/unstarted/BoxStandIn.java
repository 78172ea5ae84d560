/*
 * Stands in for the box's packet port. It binds an ephemeral loopback UDP socket, writes its
 * address and port into MMKV, returns each received datagram as UTF-8 text, and closes the socket
 * on close.
 */
package com.sydeza.casttv.unstarted;

import com.tencent.mmkv.MMKV;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/** The box's packet port, a UDP socket on 127.0.0.1 that the app is pointed at through MMKV. */
final class BoxStandIn implements AutoCloseable {
    private final DatagramSocket socket;

    BoxStandIn() throws Exception {
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // receive throws SocketTimeoutException if nothing arrives within five seconds.
        socket.setSoTimeout(5000);
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        MMKV.defaultMMKV().encode("boxPort", socket.getLocalPort());
    }

    String receive() throws Exception {
        // Datagrams over 8192 bytes are cut short.
        DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
        socket.receive(packet);
        return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        socket.close();
    }
}
