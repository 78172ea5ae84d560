/*
 * Listens for UDP datagrams on port 18943 on a thread started in onCreate and turns each one into
 * a YtbEvent on the event bus. receiveLoop binds the socket and stores it in the volatile socket
 * field so that onDestroy can reach it. The loop runs while the lock-guarded running flag stays
 * true. onDestroy clears the flag and then closes the socket, which makes the blocked receive
 * throw, so the thread ends through the catch and finally blocks.
 */
package com.sydeza.casttv.communication;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.sydeza.casttv.ui.AppLog;
import com.sydeza.casttv.ui.EventBusUtils;
import com.sydeza.casttv.ui.YtbEvent;
import kotlin.jvm.internal.Intrinsics;
import com.sydeza.casttv.ui.AppUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public final class YTBServerService extends Service {


    /**
     * Starts true and is only ever set false, so a destroyed instance never listens again.
     */
    private boolean running = true;
    public static final Companion Companion = new Companion(null);
    private Thread listenerThread; // Поток для прослушивания порта
    private volatile DatagramSocket socket;

    /**
     * Used only as the monitor that guards running.
     */
    private final Integer[] lock = new Integer[]{0};

    private final boolean isRunning() {
            synchronized(lock) {
            return running;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YTBServerService service = this;
        listenerThread = new Thread(() -> receiveLoop(service));
        listenerThread.start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopSelf();
        synchronized (lock) {
            running = false;
        }
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    /**
     * Static, so every piece of service state it touches is reached through the service argument.
     */
    private  static final void receiveLoop(YTBServerService service) {
        try {
            final int SERVER_PORT = 18943;
            final int BUFFER_SIZE = 1024;

            byte[] buffer = new byte[BUFFER_SIZE];
            DatagramSocket socket = null;
            // Creating the socket unbound lets setReuseAddress take effect, since that option must
            // be set before bind.
            socket = new DatagramSocket(null);
            service.socket = socket;
            socket.setBroadcast(true);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(SERVER_PORT));
            while (service.isRunning()) { // Проверка состояния для потокобезопасности
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                // receive blocks, so onDestroy closes the socket to end the loop and free the port.
                socket.receive(packet);
                // The buffer is reused across packets, so only this packet's bytes, the first 22 at
                // most after transformBytes, become the message.
                byte []b =AppUtils.xorDecode(packet.getData(), (byte) 0xCD);
                String message = AppUtils.bytesToString(b,0,Math.min(22, packet.getLength()));
                message = message.trim();
                // getHostName may do a reverse DNS lookup, which blocks this thread until it
                // answers.
                String hostName = packet.getAddress().getHostName();
                Intrinsics.checkNotNullExpressionValue(hostName, "getHostName(...)");
                // Holds the sender's port as a decimal string, not an address.
                String senderIP = String.valueOf(packet.getPort());
                EventBusUtils.post(new YtbEvent(message, hostName, senderIP));
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.log("YtbServerService", e.toString());
        } finally {
            // Also runs when bind fails, and closing a socket that onDestroy already closed does
            // nothing more.
            DatagramSocket s = service.socket;
            if (s != null) {
                s.close();
            }
        }
    }
   /**
    * Has no members and is never used beyond being assigned to the Companion field.
    */
   public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
