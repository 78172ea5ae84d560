/*
 * Drives the app headlessly for a few simulated seconds and leaves PNG screenshots behind. Each
 * second of main-looper time, it checks for an activity start request; if one exists, it builds
 * and sets up that activity, which becomes the one in front. launch idles the looper and
 * screenshots every new screen. The start.seconds and start.out system properties set the run
 * length and the output folder.
 */
package com.sydeza.casttv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the manifest's launcher activity in Robolectric with the
 * manifest's Application, runs the main looper, follows each activity the app starts, prints the
 * activity in front and writes a PNG of each screen under target/screens/: the home screen's
 * tabs each, and the settings menu opened from the device tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity front = launch(intent);
        // Defaults to 6; each step is one simulated second of main-looper time, not wall time.
        int seconds = Integer.getInteger("start.seconds", 6);
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only one started activity is taken per step, so two starts in the same second are
            // followed one step apart.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = launch(next);
            }
        }
        System.out.println("In front: " + front.getClass().getName()
                + (front.isFinishing() ? " (finishing)" : ""));
        BottomNavigationView tabs = front.findViewById(R.id.bottom_navigation_view);
        // A front screen without the bottom navigation gets only the shot launch already took.
        if (tabs == null) return;
        // Each tab of the home screen, then the settings menu from the device tab's menu button.
        for (int i = tabs.getMenu().size() - 1; i >= 0; i--) {
            MenuItem tab = tabs.getMenu().getItem(i);
            tabs.setSelectedItemId(tab.getItemId());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Tab: " + tab.getTitle());
            // The file name is the activity's simple name, a dash, then the tab title.
            screenshot(front, "-" + tab.getTitle());
        }
        front.findViewById(R.id.frame_device_icon_menu).performClick();
        // Builds the activity the menu click asked for; launch takes its screenshot.
        launch(shadowOf(front).getNextStartedActivity());
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the main-thread work the new screen posted during setup before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started: " + cls.getName());
        screenshot(activity, "");
        return activity;
    }

    private static void screenshot(Activity activity, String suffix) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view not yet laid out has width zero, and a bitmap of zero size cannot be
        // created, so the view is measured and laid out at a fixed 480 by 800 pixels.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output folder comes from start.out and is made if missing; a file with the same name
        // is overwritten on each run.
        File dir = new File(System.getProperty("start.out", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + suffix + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getPath());
    }
}
