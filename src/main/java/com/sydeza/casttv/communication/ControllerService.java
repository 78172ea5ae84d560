package com.sydeza.casttv.communication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sydeza.casttv.ui.PlayerStatus;
import com.sydeza.casttv.client.SendPacketModel;
import com.sydeza.casttv.ui.EventBusUtils;
import com.sydeza.casttv.ui.IControllerService;
import com.sydeza.casttv.ui.PacketSender;

import org.greenrobot.eventbus.Subscribe;

/**
 * Bound service that relays player commands to the selected box. Each command goes out as a
 * packet with comKey "ctr", ctrKey the command's IControllerService code (pause 1, resume 2,
 * play 3, seek 6, stop 7, previous 8, next 9, fast forward 10, rewind 11, status 12, mute 14) and
 * its argument, if any, as signalParameter (a position in ms, or 1/0 for mute). Volume goes as
 * the remote's volume keys (key 99 up, 100 down). The box answers with "ack" packets, posted as
 * PlayerStatus; the last one tells isPlaying.
 */
public class ControllerService extends Service {
    private volatile int lastState;

    private final IControllerService.ControllerStub binder = new IControllerService.ControllerStub() {
        @Override
        public void pause() {
            sendControl(1, null);
        }

        @Override
        public void resume() {
            sendControl(2, null);
        }

        @Override
        public void play() {
            sendControl(3, null);
        }

        @Override
        public void volumeUp() {
            sendKey(99);
        }

        @Override
        public void volumeDown() {
            sendKey(100);
        }

        @Override
        public void seek(long position) {
            sendControl(6, String.valueOf(position));
        }

        @Override
        public void stop() {
            sendControl(7, null);
        }

        @Override
        public void previous() {
            sendControl(8, null);
        }

        @Override
        public void next() {
            sendControl(9, null);
        }

        @Override
        public void fastForward(long seek) {
            sendControl(10, String.valueOf(seek));
        }

        @Override
        public void rewind(long seek) {
            sendControl(11, String.valueOf(seek));
        }

        @Override
        public void updateStatus() {
            sendControl(12, null);
        }

        @Override
        public boolean isPlaying() {
            return lastState == 2;
        }

        @Override
        public void setMuted(boolean isMuted) {
            sendControl(14, isMuted ? "1" : "0");
        }
    };

    private void sendControl(int control, String value) {
        SendPacketModel model = new SendPacketModel();
        model.setComKey("ctr");
        model.setCtrKey(control);
        model.setSignalParameter(value);
        PacketSender.getInstance().sendPacket(this, model);
    }

    private void sendKey(int keyCode) {
        SendPacketModel model = new SendPacketModel();
        model.setComKey("key");
        model.setKeyCode(keyCode);
        PacketSender.getInstance().sendPacket(this, model);
    }

    @Subscribe
    public void onPlayerStatus(PlayerStatus status) {
        lastState = status.getState();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
