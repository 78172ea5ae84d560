package com.sydeza.casttv.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sydeza.casttv.R;
import com.sydeza.casttv.client.SendPacketModel;
import com.tencent.mmkv.MMKV;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a SendPacketModel to the box as its JSON in one UDP datagram, on a background thread in
 * the order given. The box answers on UDP 18921, where PacketReceiverService listens.
 * <p>
 * "scan_device" is broadcast, "singleInfo" goes to the model's ip, everything else to the
 * selected box (MMKV "clientIp", set when a box is picked in the device list); with no box
 * selected a hint is shown instead. Settings, for pointing the app at another machine: MMKV
 * "boxPort" (default 18921) and "broadcastIp" (default 255.255.255.255).
 */
public final class PacketSender {
    private static final String TAG = "PacketSender";
    private static volatile PacketSender instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();

    private PacketSender() {
    }

    public static PacketSender getInstance() {
        if (instance == null) {
            synchronized (PacketSender.class) {
                if (instance == null) {
                    instance = new PacketSender();
                }
            }
        }
        return instance;
    }

    public static PacketSender instance() {
        return getInstance();
    }

    public void send(Context context, SendPacketModel model) {
        sendPacket(context, model);
    }

    public void sendPacket(Context context, SendPacketModel model) {
        String address;
        boolean broadcast = false;
        if ("scan_device".equals(model.getComKey())) {
            address = MMKV.defaultMMKV().decodeString("broadcastIp", "255.255.255.255");
            broadcast = true;
        } else if ("singleInfo".equals(model.getComKey())) {
            address = model.getIp();
        } else {
            address = getSelectedBoxAddress();
        }
        if (TextUtils.isEmpty(address)) {
            final Context appContext = context.getApplicationContext();
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, R.string.hint_select_the_box, Toast.LENGTH_SHORT).show());
            return;
        }
        final byte[] data = gson.toJson(model).getBytes(StandardCharsets.UTF_8);
        final int port = MMKV.defaultMMKV().decodeInt("boxPort", 18921);
        final String host = address;
        final boolean isBroadcast = broadcast;
        executor.execute(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setBroadcast(isBroadcast);
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
            } catch (Exception e) {
                AppLog.debug(TAG, "send to " + host + ":" + port + " failed:" + e);
            }
        });
    }

    /**
     * The selected box's IP, or "" when none is selected.
     */
    public String getSelectedBoxAddress() {
        return MMKV.defaultMMKV().decodeString("clientIp", "");
    }
}
