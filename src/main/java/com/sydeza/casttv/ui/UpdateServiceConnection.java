/*
 * Receives the AutoUpdateService binding for UpdateActivity, stores the remote interface on the
 * activity and starts an update check at once.
 */
package com.sydeza.casttv.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sydeza.casttv.update.UpdateServiceInterface;

/**
 * UpdateActivity's connection to AutoUpdateService: once bound, the screen checks for an update.
 */
final class UpdateServiceConnection implements ServiceConnection {
    private final UpdateActivity activity;

    UpdateServiceConnection(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Kept on the activity so it can make later calls.
        activity.updateService = UpdateServiceInterface.UpdateServiceStub.asInterface(service);
        try {
            // A RemoteException is only printed, so a failed check leaves the interface stored.
            activity.updateService.checkUpdate();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so the activity stops using a dead binder.
        activity.updateService = null;
    }
}
