package com.sydeza.casttv.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.database.AppDatabase;
import com.sydeza.casttv.ui.MyUiHistoryActivity;
import com.sydeza.casttv.ui.ServerConfig;
import com.sydeza.casttv.ui.ViewIds;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyUiHistoryTest {
    /** Tap a saved picture and confirm: the box gets "userbg" with the phone's URL; long press and confirm: it is deleted. */
    @Test
    public void pictureIsSetAsBackgroundThenDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "myui/1700000000000");
        dir.mkdirs();
        File picture = new File(dir, "bg.jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // The row is inserted by raw SQL with the file's full path, the path the screen shows and
        // sends.
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO CustomUiEntity (path, time) VALUES ('" + picture.getPath() + "', 1)");
        try (BoxStandIn box = new BoxStandIn()) {
            MyUiHistoryActivity activity = Robolectric.buildActivity(MyUiHistoryActivity.class).setup().get();
            RecyclerView list = activity.findViewById(ViewIds.recycler_view);
            // The RecyclerView is measured and laid out by hand each round so it creates child
            // views once the data arrives.
            for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(0, 0);
                list.layout(0, 0, 600, 600);
            }
            list.getChildAt(0).performClick();
            confirm(activity);
            String json = box.receive();
            assertTrue(json, json.contains("\"comKey\":\"userbg\"") && json.contains(":" + ServerConfig.INSTANCE.getPort() + "/"));

            list.getChildAt(0).performLongClick();
            confirm(activity);
            // Deletion is asynchronous, so the test waits up to about 5 seconds for the directory
            // to vanish.
            for (int i = 0; i < 100 && dir.exists(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(dir.exists());
        }
    }

    private static void confirm(MyUiHistoryActivity activity) {
        // Lets the confirm dialog fragment attach so its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is looked up by its empty tag.
        View dialogView = activity.getSupportFragmentManager().findFragmentByTag("").getView();
        dialogView.findViewById(ViewIds.point_out_confirm).performClick();
        // Runs the work the confirm click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
