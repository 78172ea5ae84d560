/*
 * Runs a background thread that listens for UDP datagrams on port 18921 and hands each to a
 * PacketHandler, chosen by a name read from the first 8 bytes. onCreate starts the thread.
 * onDestroy clears the running flag under the lock and closes the socket, which ends the blocking
 * receive. The flag, socket and thread fields are shared between the service's main thread and
 * that receive thread. Binding returns a plain Binder with no methods.
 */
package com.sydeza.casttv.communication;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.sydeza.casttv.ui.AppLog;
import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.casttv.ui.PacketHandler;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class PacketReceiverService extends Service {
    private DatagramSocket socket;
    private boolean running = true;
    private Thread thread;
    /**
     * Empty array used only as the monitor that guards running.
     */
    private final byte[] lock = new byte[0];


    private void startThread() {
        thread = new Thread(this::receiveLoop);
        thread.start();
    }


    private boolean isRunning() {
        synchronized (lock) {
            return running;
        }
    }


    private void receiveLoop() {
        PacketHandler packetHandler = new PacketHandler(PacketReceiverService.this);
        final int BUFFER_SIZE = 8192;
        byte[] buffer = new byte[BUFFER_SIZE];

        try {
            // The socket is created unbound so reuse-address can be set before bind, which is when
            // that option takes effect; this lets port 18921 be bound again soon after an earlier
            // socket on it closes.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(18921));

            while (isRunning()) {
                // One 8192-byte buffer is reused for every datagram, and the handlers get the
                // whole buffer with no length, so bytes past a short datagram can still hold data
                // from an earlier one.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] recvBuffer = packet.getData();
                String ip = packet.getAddress().getHostAddress();
                // The name is bytes 0 to 7 with characters at or below space trimmed from both
                // ends; a name matching no case is ignored.
                String name = AppUtils.bytesToString(recvBuffer, 0, 8).trim();
                AppLog.debug("PacketReceiverService", "packetName:" + name);
                switch (name) {
                    case "info":
                    case "ack":
                        packetHandler.onInfoPacket(name, recvBuffer, ip);
                        break;
                    case "iptv":
                        packetHandler.onIptvPacket(recvBuffer);
                        break;
                    case "signal":
                        packetHandler.onSignalPacket(recvBuffer);
                        break;
                    case "update":
                        packetHandler.onUpdatePacket(recvBuffer);
                        break;
                }
            }
            socket.close();
            socket.disconnect();
            AppLog.INSTANCE.writeToFile("--001@@", getFilesDir().toString() + File.separator + "sydeZaLocalLog.txt");
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.INSTANCE.writeToFile("--002@@", getFilesDir().toString() + File.separator + "sydeZaLocalLog.txt");
            AppLog.INSTANCE.writeToFile(e.toString().replace("PacketReceiverService", "j8s9ski").replace("com.sydeza.casttv.communication","sklsll;aaa"), getFilesDir().toString() + File.separator + "sydeZaLocalLog.txt");
        } finally {
            if (null != socket) {
                socket.close();
                socket.disconnect();
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startThread();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receive() blocks, so the socket is closed to end the loop and free port 18921.
        synchronized (lock) {
            running = false;
        }
        if (null != socket) {
            socket.close();
        }
        if (null != thread) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
