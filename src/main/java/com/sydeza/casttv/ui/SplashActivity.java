/*
 * A launch screen with no layout of its own that runs two timed steps on a main-thread handler.
 * One second after resuming, it starts the packet receiver service and the config download
 * service. At two seconds it opens the main activity and finishes. Destroying the activity clears
 * the queue, so leaving early cancels any step that has not run.
 */
package com.sydeza.casttv.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.sydeza.casttv.communication.ConfigDownloadService;
import com.sydeza.casttv.communication.PacketReceiverService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Runs on the main looper, so both steps execute on the UI thread; the callback keeps a
     * reference to this activity until onDestroy removes the pending messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), message -> onHandlerMessage(this, message));

    private final void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        // Finishing takes the splash off the back stack, so pressing Back on the main screen does
        // not return here.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch intent has this flag bit set, the activity closes at once. Finishing
        // inside onCreate skips onResume, so no steps are queued.
        if ((this.getIntent().getFlags() & 4194304) != 0) {
            this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Services start after 1 s and navigation follows at 2 s. A resume while they are still
        // queued queues nothing more.
        if (this.handler.hasMessages(0)) return;
        this.handler.sendEmptyMessageDelayed(1, 1000L);
        this.handler.sendEmptyMessageDelayed(0, 2000L);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }

    private static final boolean onHandlerMessage(SplashActivity activity, Message it) {
        Intrinsics.checkNotNullParameter(it, "it");
        switch (it.what) {
            case 0:
                activity.navigateToMain();
                break;
            case 1:
                activity.startService(new Intent(activity, PacketReceiverService.class));
                ConfigDownloadService.ConfigServiceController controller = ConfigDownloadService.ConfigServiceController;
                Context appContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                controller.start(appContext);
        }

        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
}
