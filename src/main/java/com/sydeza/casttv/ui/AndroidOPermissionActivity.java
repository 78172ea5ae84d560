/*
 * Obtains the right to install packages and reports the outcome through the static callback. On
 * API 26 and above, onCreate asks for REQUEST_INSTALL_PACKAGES. A grant reports success to any set
 * callback and closes; a refusal opens a non-cancelable dialog whose OK leads to this app's
 * unknown-sources settings page and whose cancel just closes. Returning from that page reports
 * granted or denied and then closes. Below API 26 the activity closes at once without calling the
 * callback.
 */
package com.sydeza.casttv.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sydeza.casttv.R;

public class AndroidOPermissionActivity extends AppCompatActivity {

    /**
     * Set by the caller before launching; onDestroy clears it, so it serves one launch only and
     * must be set again for the next.
     */
    public static PermissionCallback callback;

    AlertDialog dialog;

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.st_ins_dialog_title);
        builder.setMessage(R.string.st_ins_dialog_message);
        builder.setPositiveButton(R.string.st_ins_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openUnknownSourcesSettings();
            }
        });
        builder.setNegativeButton(R.string.st_ins_dialog_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes without calling the callback, so the caller hears neither
                        // outcome.
                        finish();
                    }
                });
        dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    final void openUnknownSourcesSettings() {
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + this.getPackageName())
        );
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this reads RESULT_OK or (API 26+ and installs now allowed);
        // a cancelled return still counts as granted when the package manager reports the
        // permission.
        if (requestCode == 1 && (resultCode == RESULT_OK || Build.VERSION.SDK_INT >= 26
                && getPackageManager().canRequestPackageInstalls())) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else {
            if (callback != null) {
                callback.onPermissionDenied();
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 26) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"},
                    1
            );
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // 0 is PackageManager.PERMISSION_GRANTED; an empty result array, as from an
            // interrupted request, is treated as a refusal.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                showPermissionDialog();
            } else {
                if (callback != null) {
                    callback.onPermissionGranted();
                }
                finish();
            }
        }
    }
}
