package com.sydeza.casttv.communication;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sydeza.casttv.MyApplication;
import com.sydeza.casttv.R;
import com.sydeza.casttv.utils.AppUtils;
import com.sydeza.casttv.client.SendPacketModel;

public class SendPacketService extends IntentService {
    private PacketSender packetSender;
    private String boxAddress;
    private Handler mainHandler;

    public SendPacketService() {
        super("SendPacketService");
    }

    public static void sendPacket(Context context, SendPacketModel packet) {
        Intent intent = new Intent(context, SendPacketService.class);
        intent.putExtra("packet_model", packet);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final SendPacketModel packetModel = intent.getParcelableExtra("packet_model");
            dispatchPacket(packetModel);
        }
    }

    private void dispatchPacket(SendPacketModel packetModel) {
        packetSender = new PacketSenderImpl();
        boxAddress = MyApplication.getInstance().getSelectedBoxAddress();
        if (TextUtils.isEmpty(boxAddress))
            mainHandler = new Handler(Looper.getMainLooper());
        switch (packetModel.getType()) {
            case "scan_device":
                packetSender.scanDevice(SendPacketService.this);
                break;
            case "singleInfo":
                packetSender.requestSingleInfo(this, packetModel.getSingleInfo());
                break;
            case "key":
                // Without a selected box, show a hint instead of sending
                if (boxAddress == null) {
                    if (mainHandler != null) {
                        mainHandler.post(() -> AppUtils.showToast(MyApplication.getAppContext(), getString(R.string.hint_select_the_box)));
                        break;
                    }
                }
                packetSender.sendKey(packetModel.getKey(), boxAddress);
                break;
            case "play":
                if (boxAddress == null) {
                    if (mainHandler != null) {
                        mainHandler.post(() -> AppUtils.showToast(MyApplication.getAppContext(), getString(R.string.hint_select_the_box)));
                        break;
                    }
                }
                packetSender.sendPlay(packetModel.getPlayData(), boxAddress, packetModel.getPlayExtra());
                break;
            case "text":
                if (boxAddress == null) {
                    if (mainHandler != null) {
                        mainHandler.post(() -> AppUtils.showToast(MyApplication.getAppContext(), getString(R.string.hint_select_the_box)));
                        break;
                    }
                }
                packetSender.sendText(packetModel.getText(), boxAddress);
                break;
            case "conn":
                packetSender.connect(boxAddress);
                break;
            case "ctr":
                packetSender.sendControl(packetModel.getControl(), boxAddress, packetModel.getControlValue());
                break;
        }
    }
}
