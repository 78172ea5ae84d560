package com.sydeza.casttv.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.sydeza.casttv.ui.AndroidOPermissionActivity;
import com.sydeza.casttv.ui.PermissionCallback;
import com.sydeza.casttv.ui.UpdateActivity;
import com.sydeza.casttv.update.AutoUpdateService;
import com.tencent.mmkv.MMKV;

import common.utils.app.AppInfoUtils;
import hosts.FileServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /** The update screen finds a newer version on the server, downloads it on OK and asks for install leave. */
    @Test
    public void newerVersionIsDownloadedThenInstallLeaveAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File site = Files.createTempDirectory("update").toFile();
        new File(site, "apk").mkdirs();
        Files.write(new File(site, "apk/app.apk").toPath(), new byte[] {'P', 'K', 3, 4});
        HttpServer server = FileServer.start(0, site);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Files.write(new File(site, "apk/update.json").toPath(), ("{\"versionCode\":999,\"versionName\":\"9.9\","
                    + "\"updateMessage\":\"fixes\",\"downloadUrl\":\"" + base + "/apk/app.apk\"}").getBytes());
            MMKV.defaultMMKV().encode("updateUrl", base + "/apk/update.json");
            Intent bind = new Intent("com.sydeza.casttv.update").setPackage(app.getPackageName());
            AutoUpdateService service = Robolectric.buildService(AutoUpdateService.class, bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, AutoUpdateService.class), service.onBind(bind));

            Robolectric.buildActivity(UpdateActivity.class).setup();
            AlertDialog dialog = null;
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowAlertDialog.getLatestAlertDialog();
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            File apk = new File(AppInfoUtils.getDownloadPath(), AppInfoUtils.getApkFileName());
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(4, apk.length());
            assertEquals(AndroidOPermissionActivity.class.getName(), next.getComponent().getClassName());
            // On consent the installer gets the APK through the app's file provider. On a device the
            // public Download folder lies in external storage; Robolectric keeps them apart.
            ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
            AndroidOPermissionActivity.callback.onPermissionGranted();
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("content", install.getData().getScheme());
            assertEquals(4, app.getContentResolver().openInputStream(install.getData()).readAllBytes().length);
        } finally {
            server.stop(0);
        }
    }

    /** Refused install leave: the screen explains, opens the system setting, and on consent the callback goes on. */
    @Test
    public void permissionScreenSendsToSettingAndReportsConsent() {
        boolean[] granted = settingAnswers(Activity.RESULT_OK, false);
        assertTrue(granted[0]);
    }

    /** The system setting answers "cancelled" even when the leave was given there; the consent still goes on. */
    @Test
    public void leaveGivenInSettingIsConsentWhateverTheResult() {
        boolean[] granted = settingAnswers(Activity.RESULT_CANCELED, true);
        assertTrue(granted[0]);
    }

    /**
     * Opens the permission screen, refuses the leave, follows the dialog to the system setting and
     * gives the setting's answer, with the leave given there or not. The screen then finishes.
     * Returns whether the callback heard consent.
     */
    private static boolean[] settingAnswers(int resultCode, boolean leaveGiven) {
        boolean[] granted = {false};
        AndroidOPermissionActivity.callback = new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                granted[0] = true;
            }

            @Override
            public void onPermissionDenied() {
            }
        };
        AndroidOPermissionActivity activity = Robolectric.buildActivity(AndroidOPermissionActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.REQUEST_INSTALL_PACKAGES"}, new int[] {-1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.getAction());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(leaveGiven);
        try {
            shadowOf(activity).receiveResult(setting, resultCode, null);
        } finally {
            // The shadow keeps this across tests.
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        }
        assertTrue(activity.isFinishing());
        return granted;
    }
}
