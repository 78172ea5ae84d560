/*
 * Bound service that sets up native device registration and keeps it going with a message loop on
 * the main thread. Message 2 checks the status and sends message 1 unless the status is 128.
 * Message 1 calls register and, for up to 10 attempts, rechecks one minute later. Message 3
 * unregisters and posts itself again every two minutes. Connectivity broadcasts trigger a status
 * check, and the binder exposes the status and registration results to clients.
 */
package com.sydeza.rm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.sydeza.casttv.ui.DeviceInfo;

import java.io.File;

public class DeviceActiveService extends Service {
    /**
     * The network receiver uses this to look up the connectivity service.
     */
    private Context appContext = null;
    /**
     * This stays false until the first unregisterAndReschedule runs, so initHandler, which runs
     * once in onCreate, always starts the message 3 cycle.
     */
    private boolean started;
    private NetworkChangedReceiver networkReceiver = null;
    private Handler handler = null;
    private McCode mcCode = null;
    /**
     * Nothing in this class resets this count, so after 10 attempts a failed register schedules no
     * delayed recheck, though network changes still send message 2.
     */
    private int retryCount = 0;

    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder reads this service's single mcCode.
        return (IBinder) new ServiceBinder();
    }

    public void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();
        this.mcCode=new McCode();
        // The native side must be initialized with the files-directory path and device id before
        // any handler message calls register or getStatus.
        this.mcCode.initRegistration(getApplicationContext().getFilesDir()+ File.separator+"device_id", DeviceInfo.getDeviceId(this));
        // Receiver callbacks run on the main thread after onCreate returns, so the handler they
        // use already exists by then.
        registerNetworkReceiver();
        // Because started is false, message 3 is queued here ahead of the message 2 from
        // scheduleStatusCheck.
        initHandler();
        scheduleStatusCheck();
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        // Clearing the queue drops pending delayed 2 and 3 messages and stops both loops.
        this.handler.removeCallbacksAndMessages(null);
    }

    public class NetworkChangedReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Only connected states trigger a check, and losing the network does nothing.
            if (DeviceActiveService.this.isConnected(DeviceActiveService.this.appContext))
                DeviceActiveService.this.scheduleStatusCheck();
        }
    }

    public class ServiceBinder extends DeviceActiveInterface.Stub {
        public int getRegisterResult() {
            if (DeviceActiveService.this.mcCode != null)
                return DeviceActiveService.this.mcCode.register();
            return 0;
        }

        public int getSydezaStatus() {
            if (DeviceActiveService.this.mcCode != null)
                return DeviceActiveService.this.mcCode.getStatus();
            return 0;
        }

        public int handleCommand(int command, String argument) {
            // The command and argument are ignored and the result is always 0.
            return 0;
        }
    }

    private void initHandler() {
        // A Handler made without a Looper binds to the creating thread, which here is the main
        // thread because onCreate runs on it.
        this.handler = new Handler() {
            public void handleMessage(Message message) {
                int i = message.what;
                if (i != 1) {
                    if (i == 2) {
                        // 128 means registered; otherwise try to register
                        if (DeviceActiveService.this.mcCode.getStatus() != 128)
                            DeviceActiveService.this.handler.sendEmptyMessage(1);
                    } else if (i == 3) {
                        DeviceActiveService.this.unregisterAndReschedule();
                    }
                } else {
                    // The register result is discarded, and the next message 2 judges success
                    // through getStatus.
                    DeviceActiveService.this.mcCode.register();
                    if (DeviceActiveService.this.retryCount < 10) {
                        DeviceActiveService deviceActiveService = DeviceActiveService.this;
                        deviceActiveService.retryCount = deviceActiveService.retryCount + 1;
                        // A delay of 60000 ms is one minute, so a registration that keeps failing
                        // is rechecked at most 10 times, one minute apart.
                        DeviceActiveService.this.handler.sendEmptyMessageDelayed(2, 60000L);
                    }
                }
            }
        };
        if (!this.started)
            this.handler.sendEmptyMessage(3);
    }

    private boolean isConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    private void registerNetworkReceiver() {
        this.networkReceiver = new NetworkChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver((BroadcastReceiver) this.networkReceiver, intentFilter);
    }

    private void scheduleStatusCheck() {
        this.handler.sendEmptyMessage(2);
    }

    private void unregisterNetworkReceiver() {
        unregisterReceiver((BroadcastReceiver) this.networkReceiver);
    }

    private void unregisterAndReschedule() {
        this.mcCode.unregister();
        // A delay of 120000 ms is two minutes, and message 3 leads back here, so unregistering
        // repeats every two minutes until onDestroy.
        this.handler.sendEmptyMessageDelayed(3, 120000L);
        if (!this.started)
            this.started = true;
    }
}
