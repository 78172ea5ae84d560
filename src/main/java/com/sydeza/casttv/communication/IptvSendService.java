package com.sydeza.casttv.communication;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydeza.casttv.client.IptvModel;
import com.sydeza.casttv.client.SendPacketModel;
import com.sydeza.casttv.ui.PacketSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the box's IPTV list commands as one "iptv" packet each, its signalParameter the JSON
 * {"type":"1"} (send me the list), {"type":"3","list":[IptvModel...]} (save this list) or
 * {"type":"6","apiKey":key}. The box answers with "iptv" packets, which PacketHandler posts as
 * PacketEvent (2 the list, one page a packet; 4 saved; 5 not saved).
 */
public class IptvSendService extends IntentService {

    public IptvSendService() {
        super("IptvSendService");
    }

    public static void startList(Context context, String type, List<IptvModel> list) {
        Intent intent = new Intent(context, IptvSendService.class);
        intent.putExtra("type", type);
        if (list != null) {
            intent.putParcelableArrayListExtra("list", new ArrayList<>(list));
        }
        context.startService(intent);
    }

    public static void startApiKey(Context context, String apiKey) {
        Intent intent = new Intent(context, IptvSendService.class);
        intent.putExtra("type", "6");
        intent.putExtra("apiKey", apiKey);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Gson gson = new Gson();
        JsonObject parameter = new JsonObject();
        parameter.addProperty("type", intent.getStringExtra("type"));
        List<IptvModel> list = intent.getParcelableArrayListExtra("list");
        if (list != null) {
            parameter.add("list", gson.toJsonTree(list));
        }
        if (intent.hasExtra("apiKey")) {
            parameter.addProperty("apiKey", intent.getStringExtra("apiKey"));
        }
        SendPacketModel packetModel = new SendPacketModel();
        packetModel.setComKey("iptv");
        packetModel.setSignalParameter(gson.toJson(parameter));
        PacketSender.getInstance().sendPacket(this, packetModel);
    }
}
