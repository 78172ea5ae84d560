/*
 * Queues a SendPacketModel for delivery off the main thread: sendPacket puts it in an intent extra
 * and starts this IntentService, whose worker thread reads it back and routes it by command key to
 * the shared PacketSender. The selected box address is read fresh for each packet. The keys key,
 * play and text need that address and post a toast instead of sending when it is empty, while the
 * other keys are sent regardless.
 */
package com.sydeza.casttv.communication;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sydeza.casttv.MyApplication;
import com.sydeza.casttv.R;
import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.casttv.ui.PacketSender;
import com.sydeza.casttv.client.SendPacketModel;

public class SendPacketService extends IntentService {
    private PacketSender packetSender;
    private String boxAddress;
    private Handler mainHandler;

    public SendPacketService() {
        super("SendPacketService");
    }

    /**
     * The extra name must match the one read in onHandleIntent; each call queues one intent, and
     * the service handles them one at a time in order.
     */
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
        packetSender = PacketSender.getInstance();
        boxAddress = packetSender.getSelectedBoxAddress();
        // A main-looper handler is made only when no box is selected, because only that case posts
        // a toast, and the toast is shown from the main thread rather than this worker.
        if (TextUtils.isEmpty(boxAddress))
            mainHandler = new Handler(Looper.getMainLooper());
        // A key matching no case sends nothing.
        switch (packetModel.getComKey()) {
            case "scan_device":
                packetSender.sendPacket(SendPacketService.this, packetModel);
                break;
            case "singleInfo":
                packetSender.sendPacket(this, packetModel);
                break;
            case "key":
                // Without a selected box, show a hint instead of sending
                if (TextUtils.isEmpty(boxAddress)) {
                    // This handler is always non-null here, having just been made under the same
                    // empty check, so the toast is posted and the packet is dropped.
                    if (mainHandler != null) {
                        mainHandler.post(() -> AppUtils.showToast(MyApplication.Companion.getAppContext(), getString(R.string.hint_select_the_box)));
                        break;
                    }
                }
                packetSender.sendPacket(this, packetModel);
                break;
            case "play":
                if (TextUtils.isEmpty(boxAddress)) {
                    if (mainHandler != null) {
                        mainHandler.post(() -> AppUtils.showToast(MyApplication.Companion.getAppContext(), getString(R.string.hint_select_the_box)));
                        break;
                    }
                }
                packetSender.sendPacket(this, packetModel);
                break;
            case "text":
                if (TextUtils.isEmpty(boxAddress)) {
                    if (mainHandler != null) {
                        mainHandler.post(() -> AppUtils.showToast(MyApplication.Companion.getAppContext(), getString(R.string.hint_select_the_box)));
                        break;
                    }
                }
                packetSender.sendPacket(this, packetModel);
                break;
            case "conn":
                packetSender.sendPacket(this, packetModel);
                break;
            case "ctr":
                packetSender.sendPacket(this, packetModel);
                break;
        }
    }
}
