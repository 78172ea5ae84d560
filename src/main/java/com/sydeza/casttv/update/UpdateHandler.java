package com.sydeza.casttv.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * AutoUpdateService's messages on the main thread: 1 checks the server, 2 carries the check's
 * result, 3 downloads the new APK, 4 means it is downloaded and installs it.
 */
final class UpdateHandler extends Handler {
    private final AutoUpdateService service;

    UpdateHandler(AutoUpdateService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                service.runUpdateCheck();
                break;
            case 2:
                service.handleUpdateMessage(msg);
                break;
            case 3:
                service.downloadUpdate();
                break;
            case 4:
                service.checkForUpdate();
                break;
        }
    }
}
