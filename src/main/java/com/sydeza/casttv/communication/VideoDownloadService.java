/*
 * Keeps a service whose creation logs a message and registers one DownloadListener with the
 * VideoDownloadManager singleton. onBind returns a plain Binder, so binding only keeps it running.
 */
package com.sydeza.casttv.communication;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.sydeza.casttv.ui.AppLog;
import com.sydeza.casttv.ui.DownloadListener;
import com.sydeza.videodownload.VideoDownloadManager;

import kotlin.jvm.internal.Intrinsics;

public final class VideoDownloadService extends Service {
    private final DownloadListener downloadListener = new DownloadListener();

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return new Binder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.log(VideoDownloadService.class.getName(), "the download service is running");
        VideoDownloadManager.getInstance().setDownloadListener(downloadListener);
    }

}
