/*
 * Launch screen that starts PacketReceiverService, requests a remote config through ConfigLoader
 * and waits 2000 ms. openNextScreen opens NeedUpdateActivity when AppUtils.needsUpdate() is true,
 * otherwise MainActivity, and finishes the splash. After the delay it opens the next screen only
 * if configLoaded is already true, otherwise it just sets delayElapsed; a what 0 message on
 * splashHandler also opens it.
 */
package com.sydeza.casttv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sydeza.casttv.utils.ConfigLoader;
import com.sydeza.casttv.utils.SettingsStore;
import com.sydeza.casttv.communication.PacketReceiverService;
import com.sydeza.casttv.ui.NeedUpdateActivity;

public class SplashActivity extends BaseActivity {
    boolean configLoaded;
    boolean delayElapsed;

    private void openNextScreen() {
        Intent nextIntent;
        if (com.sydeza.casttv.utils.AppUtils.needsUpdate()) {
            nextIntent = new Intent(SplashActivity.this,NeedUpdateActivity.class);
        } else {
            nextIntent = new Intent(SplashActivity.this, MainActivity.class);
        }
        startActivity(nextIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void fetchConfig() {
        ConfigLoader.getInstance().request("https://www.vendor.example/apk/website/web.xml",
                null, new ConfigDownloadCallback(this));
    }

    Handler splashHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                openNextScreen();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brought an existing task to the front closes this splash at once,
        // skipping the service start and the config request.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        SettingsStore.putString("customTags", "");
        Intent intent = new Intent(this, PacketReceiverService.class);
        startService(intent);
        fetchConfig();
        splashHandler.postDelayed(() -> {
            delayElapsed = true;
            if (configLoaded) {
                openNextScreen();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request and queued messages so openNextScreen cannot run after the
        // splash is gone.
        ConfigLoader.getInstance().cancel();
        splashHandler.removeCallbacksAndMessages(null);
    }
}
