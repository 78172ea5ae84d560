/*
 * Checks the app's launch path in Robolectric. The launcher entry must be the splash screen, which
 * starts the packet receiver service within its first second of looper time. By the end of the
 * second second it must open the home screen and be finishing.
 */
package com.sydeza.casttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sydeza.casttv.communication.PacketReceiverService;
import com.sydeza.casttv.ui.MainActivity;
import com.sydeza.casttv.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherStartsServicesThenOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Runs the posted and delayed main-thread tasks that fall due within one simulated second;
        // the service must have been started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(PacketReceiverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // One more simulated second must bring the home screen's start; the assertion after it
        // checks that the splash has called finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
