package com.sydeza.casttv.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.casttv.ui.nh1;

public final class NetWorkConnectedReceiver extends BroadcastReceiver {
    private NetworkListener listener;

    public final void setListener(NetworkListener listener) {
        nh1.g(listener, "listener");
        this.listener = listener;
    }


    public interface NetworkListener {
        void onConnectivityChanged(Intent intent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        nh1.g(context, "context");
        nh1.g(intent, "intent");
        if (AppUtils.isSdkAtLeast(23)) {
            NetworkListener listener = this.listener;

            if (listener != null) {
                listener.onConnectivityChanged(intent);
            }
        }
    }
}
