/*
 * Runs screen capture as a foreground service. start2 packs the screen-capture permission result
 * code and data intent into the start intent, and onStartCommand reads them back. onStartCommand
 * then promotes the service to the foreground with a notification, gets a MediaProjection, posts
 * ServerActionEvent(true) and hands the projection to a ScreenCaptureThread. stop leads to
 * onDestroy, which stops that thread, the projection and, if it reports recording, the RTSP
 * server. The foreground promotion comes before getMediaProjection, because newer Android versions
 * refuse a projection unless a media-projection foreground service is already running.
 */
package com.sydeza.casttv.communication;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.sydeza.casttv.ui.EventBusUtils;
import com.sydeza.casttv.ui.MainActivity;
import com.sydeza.casttv.ui.ServerActionEvent;
import com.sydeza.casttv.ui.ResourceIds2;
import com.sydeza.casttv.ui.StringResources;
import com.sydeza.casttv.ui.ScreenCaptureThread;
import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.rsa.RtspCode;

import java.util.Objects;

public class ScreenRecorderService  extends Service {

    /**
     * Created only after a projection is obtained, so it stays null when onStartCommand returns
     * early; onDestroy checks for that.
     */
    private ScreenCaptureThread recordingThread;
    private MediaProjectionManager projectionManager;
    /**
     * The stop callback sets this to null, so onDestroy does not stop a projection that has
     * already ended.
     */
    private MediaProjection mediaProjection;
    private Intent mediaProjectionIntent;
    /**
     * Holds -1 when the start intent has no resultCode extra.
     */
    private int resultCode;


    /**
     * Called only on API 26 and up, which NotificationChannel requires. Re-creating the channel
     * with the same id on each start does not add a second channel.
     */
    private Notification createNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                1,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
        );
        NotificationChannel channel = new NotificationChannel("sydeza002", this.getString(StringResources.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(false);
        NotificationManager manager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
        return new Notification.Builder(getApplicationContext(), "sydeza002")
                      .setContentTitle("Vistaplay")
                      .setContentText(getApplicationContext().getString(StringResources.screen_recorder))
                      .setContentIntent(pendingIntent).setSmallIcon(ResourceIds2.notification_icon)
                      .build();
      }

    /**
     * The keys resultCode and intentData must match the ones onStartCommand reads. On API 26 and
     * up, startForegroundService requires the service to call startForeground soon, which
     * onStartCommand does for O and later.
     */
    public static void start2(Context context, int resultCode, Intent mediaProjectionIntent) {
        Intent serviceIntent = new Intent(context, ScreenRecorderService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        bundle.putParcelable("intentData", mediaProjectionIntent);
        serviceIntent.putExtras(bundle);
        if (AppUtils.isSdkAtLeast(26)) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    public static void stop(Context c) {
        c.stopService(new Intent(c, ScreenRecorderService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The Binder has no methods, so a bound client can only keep the service alive.
        return new Binder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordingThread != null) {
            recordingThread.stopCapture();
            recordingThread.interrupt();
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        // RtspCode.INSTANCE is shared outside this service, so its server is stopped only if it is
        // still recording.
        if (RtspCode.INSTANCE.isRecording()) {
            RtspCode.INSTANCE.stopRtspServer();}

          if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q)
              stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getExtras() == null) {
            Toast.makeText(this, "error:Screen mirroring error", Toast.LENGTH_SHORT).show();
            return super.onStartCommand(intent, flags, startId);
        }
        // From Q the media-projection service type is passed. O to P use the two-argument call,
        // and below O the service is not made foreground.
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            startForeground(2, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else  if ( AppUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            startForeground(2, createNotification());
        }
                  resultCode = intent.getExtras().getInt("resultCode", -1);
                  mediaProjectionIntent = intent.getExtras().getParcelable("intentData");

        this.projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // Throws NullPointerException when the start intent has no intentData, before any
        // projection is requested.
        Objects.requireNonNull(mediaProjectionIntent);
        mediaProjection = projectionManager.getMediaProjection(resultCode, mediaProjectionIntent);

        if (mediaProjection == null) {
            Toast.makeText(this, "error:MediaProjection@1", Toast.LENGTH_SHORT).show();
            return super.onStartCommand(intent, flags, startId);
        }
        // A null handler delivers onStop on the calling thread's looper, which is the main thread
        // here.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                if (mediaProjection != null ) {
                    mediaProjection = null;
                }
            }}, null);
        EventBusUtils.post(new ServerActionEvent(true));
        recordingThread = new ScreenCaptureThread(mediaProjection);
        recordingThread.start();
        // Service's default return asks the system to restart the service after it is killed. A
        // restart delivers a null intent, which takes the error branch at the top.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


}
