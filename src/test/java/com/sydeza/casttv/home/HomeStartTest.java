package com.sydeza.casttv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDelegate;

import com.sydeza.casttv.database.AppDatabase;
import com.sydeza.casttv.httpserver.HttpServerService;
import com.sydeza.casttv.ui.MainActivity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    /** App setup, then the home screen: its services, the clean-up of old records, back twice to leave. */
    @Test
    public void homeStartsServicesCleansOldRecordsAndLeavesOnSecondBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(MMKV.defaultMMKV().decodeBool("shakeTag", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        long old = System.currentTimeMillis() - 40L * 24 * 3600 * 1000;
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO WebHistoryEntity (url, title, hostUrl, time) VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
                new Object[] {"http://old", "old", "old", old, "http://new", "new", "new", System.currentTimeMillis()});

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(HttpServerService.class.getName()));
        // PacketReceiverService, ControllerService, the device service (action
        // com.sydeza.casttv.active) and VideoDownloadService; the DLNA renderer only with dlnaTag
        assertEquals(4, shadowOf(app).getBoundServiceConnections().size());

        int rows = 2;
        for (int i = 0; i < 100 && rows != 1; i++) {
            Thread.sleep(50);
            try (Cursor c = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase()
                    .query("SELECT url FROM WebHistoryEntity")) {
                rows = c.getCount();
            }
        }
        assertEquals(1, rows);

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.sydeza.casttv.R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /** Rotating the phone keeps the home screen: it is not recreated, since its onDestroy ends the process. */
    @Test
    public void rotationKeepsTheHomeScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        Configuration portrait = new Configuration(home.getResources().getConfiguration());
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        // Checked before the rotation, since a recreation would end the test JVM; the window bit is
        // always handled.
        int changed = portrait.diff(land) & ~ActivityInfo.CONFIG_WINDOW_CONFIGURATION;
        assertEquals(changed, home.getPackageManager().getActivityInfo(home.getComponentName(), 0).configChanges & changed);
        controller.configurationChange(land);
        assertSame(home, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, home.getResources().getConfiguration().orientation);
    }
}
