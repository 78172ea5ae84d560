/*
 * Forwards each broadcast it receives, unchanged, to the NetworkListener given to setListener, but
 * only when AppUtils.isSdkAtLeast(23) holds; with no listener set, or when that check fails, the
 * intent is dropped.
 */
package com.sydeza.casttv.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydeza.casttv.ui.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class NetWorkConnectedReceiver extends BroadcastReceiver {
    private NetworkListener listener;

    public final void setListener(NetworkListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }


    public interface NetworkListener {
        void onConnectivityChanged(Intent intent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (AppUtils.isSdkAtLeast(23)) {
            // Reading the field once into a local makes the null check and the call use the same
            // listener.
            NetworkListener listener = this.listener;

            if (listener != null) {
                listener.onConnectivityChanged(intent);
            }
        }
    }
}
