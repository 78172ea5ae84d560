package com.sydeza.casttv.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sydeza.casttv.client.gsonmodel.SatFrequencyModel;
import com.sydeza.casttv.client.gsonmodel.SignalChannelModel;
import com.sydeza.casttv.client.gsonmodel.SignalSatModel;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the box's packets that PacketReceiverService hands over and posts them as events. A packet
 * is its name in bytes 0-7 (padded with zeros), then one JSON value from byte 8; whatever follows
 * that value (zeros, or the rest of an earlier, longer packet in the reused buffer) is ignored.
 * A packet that does not parse is logged and dropped.
 */
public class PacketHandler {
    private static final String TAG = "PacketHandler";
    private final Gson gson = new Gson();

    /**
     * context is the receiving service; nothing here needs it yet.
     */
    public PacketHandler(Context context) {
    }

    /**
     * "info" answers a scan or a singleInfo request with the box's description (DeviceModel, its
     * ip taken from the sender). "ack" answers a player command with the player's status.
     */
    public void onInfoPacket(String name, byte[] buffer, String ip) {
        JsonElement json = readJson(buffer);
        if ("ack".equals(name)) {
            post(json, PlayerStatus.class);
        } else {
            DeviceModel device = parse(json, DeviceModel.class);
            if (device == null) return;
            device.setIp(ip);
            EventBusUtils.post(device);
        }
    }

    public void onIptvPacket(byte[] buffer) {
        post(readJson(buffer), PacketEvent.class);
    }

    /**
     * The "signal" field tells the reply apart: 0 channel list, 1 terrestrial signal, 2 satellite
     * signal (SignalChannelModel); 3 satellites (SignalSatModel); 4 a satellite's transponders
     * (SatFrequencyModel).
     */
    public void onSignalPacket(byte[] buffer) {
        JsonElement json = readJson(buffer);
        if (json == null || !json.isJsonObject()) return;
        JsonObject object = json.getAsJsonObject();
        int signal = -1;
        try {
            signal = object.get("signal").getAsInt();
        } catch (RuntimeException ignored) {
            // no usable "signal" field
        }
        switch (signal) {
            case 0:
            case 1:
            case 2:
                post(object, SignalChannelModel.class);
                break;
            case 3:
                post(object, SignalSatModel.class);
                break;
            case 4:
                post(object, SatFrequencyModel.class);
                break;
            default:
                AppLog.debug(TAG, "unknown signal packet:" + object);
        }
    }

    public void onUpdatePacket(byte[] buffer) {
        post(readJson(buffer), UpdateConfigEvent.class);
    }

    private <T> T parse(JsonElement json, Class<T> type) {
        if (json == null) return null;
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            AppLog.debug(TAG, "bad " + type.getSimpleName() + ":" + e);
            return null;
        }
    }

    private void post(JsonElement json, Class<?> type) {
        Object event = parse(json, type);
        if (event != null) {
            EventBusUtils.post(event);
        }
    }

    private JsonElement readJson(byte[] buffer) {
        try {
            String text = new String(buffer, 8, buffer.length - 8, StandardCharsets.UTF_8);
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            return JsonParser.parseReader(reader);
        } catch (RuntimeException e) {
            AppLog.debug(TAG, "bad packet:" + e);
            return null;
        }
    }
}
