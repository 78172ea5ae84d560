package com.sydeza.casttv.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.sydeza.casttv.ui.AndroidOPermissionActivity;
import com.sydeza.casttv.ui.PermissionCallback;

import java.io.File;

import common.utils.app.AppInfoUtils;

/**
 * Installs the downloaded update APK. From Android 8 the app first needs leave to install
 * packages; without it the install-permission screen asks, and the install follows on consent.
 */
final class AppUpdater {
    private final Context context;

    AppUpdater(Context context) {
        this.context = context;
    }

    void run(Context ctx) {
        if (Build.VERSION.SDK_INT >= 26 && !ctx.getPackageManager().canRequestPackageInstalls()) {
            AndroidOPermissionActivity.callback = new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    install(ctx);
                }

                @Override
                public void onPermissionDenied() {
                }
            };
            ctx.startActivity(new Intent(ctx, AndroidOPermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            install(ctx);
        }
    }

    private void install(Context ctx) {
        File apk = new File(AppInfoUtils.getDownloadPath(), AppInfoUtils.getApkFileName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file address may not leave the app; the FileProvider hands the APK out.
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ctx.startActivity(intent);
    }
}
