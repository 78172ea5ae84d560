/*
 * Runs a MediaHttpHandler HTTP server on a port picked at random and keeps it alive with a
 * watchdog on the main looper. Message 2 starts the server and schedules message 1. Message 1
 * reschedules itself every ten seconds while the server is alive and posts 2 when it is not. The
 * chosen port is published through ServerConfig.port before the first start. A start command with
 * an intent promotes the service to the foreground with a minimum-importance notification.
 * Destruction clears pending messages before stopping the server.
 */
package com.sydeza.casttv.httpserver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.sydeza.casttv.ui.AppLogger
import com.sydeza.casttv.ui.AppUtils
import com.sydeza.casttv.ui.MainActivity
import com.sydeza.casttv.ui.MediaHttpHandler
import com.sydeza.casttv.ui.ResourceIds2
import com.sydeza.casttv.ui.ServerConfig
import com.sydeza.casttv.ui.StringRes
import java.io.IOException
import kotlin.random.Random

class HttpServerService : Service() {
    /**
     * Because the Handler uses the main looper, every check and restart runs on the main thread,
     * one after another.
     */
    private val handler: Handler
    private lateinit var mServer: MediaHttpHandler

    companion object {}

    init {
        // 1: check whether the server is still running, 2: (re)start it
        handler = Handler(
            Looper.getMainLooper(),
            Handler.Callback { msg ->
                when (msg.what) {
                    1 -> checkServerStatus()
                    2 -> restartServer()
                }
                // Returning false lets Handler.handleMessage run as well, and that method does
                // nothing here.
                false
            })
    }

    private fun checkServerStatus() {
        if (mServer.isAlive()) {
            // The delay is in milliseconds: 10 * 1000 gives one liveness check every ten seconds.
            handler.sendEmptyMessageDelayed(1, 10 * 1000)
        } else {
            handler.sendEmptyMessage(2)
        }
    }

    private fun restartServer() {
        // A failed start (port taken) is retried by the next check.
        try {
            mServer.start()
        } catch (e: IOException) {
            AppLogger.log("HttpServerService", "start failed:$e")
        }
        handler.sendEmptyMessageDelayed(1, 10 * 1000)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
        // nextInt(100) yields 0 to 99, so the port lies between 18000 and 18099; for example, 42
        // gives 18042. The port is chosen once per creation, and every restart reuses it.
        val port: Int = 18000 + (Random.nextInt(100))
        ServerConfig.port = port
        mServer = MediaHttpHandler(port, applicationContext)
        // The first start takes the same path as later restarts, so a failed start is retried by
        // the watchdog.
        handler.sendEmptyMessage(2)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With a null intent the service is not promoted to the foreground.
        if (intent != null) {
            AppLogger.log("HttpServerService", "===on start command===")
            // From Q onward the media playback type is passed; from O to P the plain overload is
            // used; below O there is no foreground promotion.
            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                startForeground(
                    1, buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } else if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
                startForeground(1, buildNotification())
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun buildNotification(): Notification {
        val notificationIntent = Intent(this, MainActivity::class.java)
        val flagCompat: Int = PendingIntent.FLAG_IMMUTABLE
        val pendingIntent =
            PendingIntent.getActivity(this, 0, notificationIntent, flagCompat)
        val channelId = "sydeza001"
        // Creating the channel again with the same id on each call does not add a new channel.
        // IMPORTANCE_MIN keeps the notification unobtrusive.
        val channel = NotificationChannel(
            channelId,
            getString(StringRes.app_name),
            NotificationManager.IMPORTANCE_MIN
        )
        channel.enableVibration(false)
        (getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager).createNotificationChannel(channel)

        val rId: Int = ResourceIds2.notification_icon
        return Notification.Builder(applicationContext, channelId)
            .setContentTitle(getString(StringRes.app_name))
            .setContentText(getString(StringRes.sydeza_is_running))
            .setContentIntent(pendingIntent)
            .setSmallIcon(rId)
            .build()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log("HttpServerService", "==on destroy===")
        // Removing queued messages first stops a pending check or restart from starting the server
        // again after stop.
        handler.removeCallbacksAndMessages(null)
        mServer.stop()
        // The int-flag overload of stopForeground is only called above Q.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
        }
        this.stopSelf()
    }
}
