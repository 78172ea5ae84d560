/*
 * Runs a background service that finds cameras on the local network by multicast probing. On
 * creation it takes a Wi-Fi multicast lock and starts a listener thread on port 37020. That thread
 * parses each reply into a CameraItem, keeps one entry per camera id, and hands the whole list to
 * a static listener. Probes go out on short-lived threads, triggered through a Handler both by
 * bound clients and by the listener when a receive times out. The running flag, guarded by a
 * monitor object, is the only signal that stops the listener.
 */
package com.sydeza.ipcamera;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.sydeza.casttv.ui.CameraItem;
import com.sydeza.casttv.ui.CameraListView;
import com.sydeza.casttv.ui.DeviceInfo;
import com.sydeza.casttv.ui.ProbeMessage;
import com.sydeza.casttv.ui.ProbeResponseParser;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class CameraService extends Service {
    /**
     * Static, so every instance shares it; it is set and cleared from outside and read by the
     * listener thread without locking.
     */
    static private CameraListView listener = null;
    /**
     * Created lazily by addCamera on the listener thread. It stays null until the first parsed
     * reply, and null is what the listener receives if it is notified before any reply.
     */
    private List cameras = null;
    private Context appContext = null;
    /**
     * Zero-length array used only as the monitor for running, because the flag is written by
     * lifecycle callbacks and read on the listener thread.
     */
    private byte[] lock = new byte[0];
    private boolean running = true;
    /**
     * Wi-Fi may filter out multicast packets unless an app holds this lock; it is acquired in
     * onCreate and released in onDestroy.
     */
    WifiManager.MulticastLock mLock = null;
    WifiManager mWifi = null;

    public static void clearListener() {
        CameraService.listener = null;
    }

    private void acquireLock() {
        if (mLock != null) {
            mLock.acquire();
        }
    }

    private void releaseLock() {
        if (mLock != null) {
            mLock.release();
        }
    }

    private void setRunning(boolean running) {
        synchronized (lock) {
            this.running = running;
        }
    }

    private boolean isRunning() {
        synchronized (lock) {
            return this.running;
        }
    }

    /**
     * Created during construction, so it posts to the looper of the thread that creates the
     * service. Message 1 is the only one acted on, and it sends a probe.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    sendDiscovery();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * nameUUIDFromBytes hashes the device id into a name-based UUID, so the same device yields the
     * same probe identifier on every run.
     */
    private String buildDeviceId(Context context) {
        String tmp = DeviceInfo.getDeviceId(context);
        UUID uuid = UUID.nameUUIDFromBytes(tmp.getBytes());
        if (uuid == null) {
            uuid = UUID.randomUUID();
        }
        tmp = uuid.toString();
        return tmp;
    }

    /**
     * Each call uses a new thread and socket. The target address comes from the MMKV key
     * camProbeAddr, falling back to the default written in the call, and the probe goes to port
     * 37020, the port the listener binds.
     */
    private void sendDiscovery() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress inetAddr = InetAddress.getByName(MMKV.defaultMMKV().decodeString("camProbeAddr", "239.255.255.250"));
                    String disc = buildDeviceId(appContext);
                    byte[] buff = ProbeMessage.build(disc);
                    DatagramPacket datagramPacket = new DatagramPacket(buff, buff.length, inetAddr, 37020);
                    MulticastSocket multicastSocket = new MulticastSocket(37020);
                    multicastSocket.setReuseAddress(true);
                    if (inetAddr.isMulticastAddress()) multicastSocket.joinGroup(inetAddr);
                    multicastSocket.send(datagramPacket);
                    multicastSocket.close();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Collects discovery replies from the multicast group; on timeout the probe is re-sent up to three times.
    private void startListening() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] buff = new byte[3072];
                    InetAddress inetAddr = InetAddress.getByName(MMKV.defaultMMKV().decodeString("camProbeAddr", "239.255.255.250"));
                    // MulticastSocket turns on address reuse when it binds, which lets this socket
                    // and each probe socket share port 37020.
                    MulticastSocket multicastSocket = new MulticastSocket(37020);
                    multicastSocket.setReuseAddress(true);
                    if (inetAddr.isMulticastAddress()) multicastSocket.joinGroup(inetAddr);
                    DatagramPacket packet = new DatagramPacket(buff, buff.length);

                    int retry = 3;
                    // The flag is checked only between receives, so after onDestroy the loop can
                    // wait up to one more 5 second timeout before it stops.
                    while (isRunning()) {
                        try {
                            multicastSocket.setSoTimeout(5000);
                            multicastSocket.receive(packet);
                            CameraItem item = ProbeResponseParser.parse(buff, packet.getLength());
                            if (item != null) {
                                // Every parsed reply notifies the listener with the full list,
                                // even when the camera was already known and addCamera added
                                // nothing.
                                addCamera(item);
                                if (listener != null) {
                                    listener.onCameraListChanged(cameras);
                                }
                            } else {
                                Thread.sleep(100);
                            }
                        } catch (SocketTimeoutException e) {
                            e.printStackTrace();
                            if (retry > 0) {
                                --retry;
                                handler.sendEmptyMessage(1);
                            } else if (listener != null) {
                                listener.onCameraListChanged(cameras);
                            }
                        }
                    }
                    multicastSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Deduplicates by cameraId: the first item seen for an id is kept, and later replies with the
     * same id are ignored.
     */
    private void addCamera(CameraItem item) {
        if (cameras == null) {
            cameras = new ArrayList();
        }
        boolean bfound = false;
        Iterator<CameraItem> iter = cameras.iterator();
        while (iter.hasNext()) {
            CameraItem info = iter.next();
            if (info.cameraId.equals(item.cameraId)) {
                bfound = true;
                break;
            }
        }
        if (bfound == false) {
            cameras.add(item);
        }
    }


    public static void setListener(CameraListView l) {
        CameraService.listener = l;
    }

    public class CameraBinder extends ICameraService.Stub {
        @Override
        public void onDeviceAdded(String info) {

        }

        @Override
        public void onDeviceRemoved(String info) {

        }

        @Override
        public void scheduleDiscovery() {
            // Posts message 1 after 2000 ms, so the probe leaves on a new thread about two seconds
            // after the call.
            handler.sendEmptyMessageDelayed(1, 2000);
        }

        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public void stopDiscovery() {

        }
    }

    public CameraService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new CameraBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();

        mWifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        mLock = mWifi.createMulticastLock("multicast.test");
        // The lock is held and running is true before the listener thread starts, so its first
        // isRunning check passes and it can receive multicast replies. No probe is sent here; the
        // first one comes from scheduleDiscovery or from the first receive timeout.
        acquireLock();
        setRunning(true);
        startListening();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        releaseLock();
    }
}
