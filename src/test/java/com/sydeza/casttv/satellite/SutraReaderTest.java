/*
 * Checks the sutra reader: the chapter list loaded from an asset into the database, paging between
 * chapters, marking a verse as a favourite, and viewing and unmarking it in the favourites list.
 * Database work finishes off the main thread, so waitFor polls a condition with real sleeps and
 * looper idling, and rows counts adapter items.
 */
package com.sydeza.casttv.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.database.AppDatabase;
import com.sydeza.casttv.ui.FavItem;
import com.sydeza.casttv.ui.SutraActivity;
import com.sydeza.casttv.ui.ViewIds;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SutraReaderTest {
    /**
     * Up to 100 rounds, each idling 100 ms of looper time and sleeping 30 ms of real time for
     * background threads. A last 300 ms idle lets posted updates settle before the single
     * assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(ViewIds.fm_audio_list_view);
    }

    static int rows(Activity a) {
        return rows(a, ViewIds.fm_audio_list_view);
    }

    static int rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns zero when the view or its adapter is absent, so polling can start before the
        // list exists.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void chaptersVersesAndFavourites() throws Exception {
        Activity a = Robolectric.buildActivity(SutraActivity.class).setup().get();
        // The same database instance the activity uses, queried directly to confirm what was
        // stored.
        AppDatabase db = AppDatabase.getInstance(a);
        // First run: the chapters of menu.txt show, and the asset is copied into the database.
        waitFor(() -> rows(a) == 2 && db.menuDao().countMenus().blockingFirst() == 2);
        // Child 1 is the second chapter.
        list(a).getChildAt(1).performClick();
        // next_btn appears only in the chapter view, which shows two verses here.
        waitFor(() -> a.findViewById(ViewIds.next_btn) != null && rows(a) == 2);
        TextView title = a.findViewById(ViewIds.title);
        assertTrue(title.getText().toString().startsWith("2.Evening"));
        // In this data, next from chapter 2 is expected to bring up chapter 1.
        a.findViewById(ViewIds.next_btn).performClick();
        waitFor(() -> title.getText().toString().startsWith("1.Morning") && list(a).getChildCount() == 2
                && ((TextView) list(a).getChildAt(0).findViewById(ViewIds.sutra_fav_content)).getText().toString().startsWith("Rise"));

        // Mark the first verse of chapter 1, then open the favourites list.
        list(a).getChildAt(0).findViewById(ViewIds.su_fav_img).performClick();
        // The favourite is written in the background, so the test waits for the table to hold
        // exactly one row.
        waitFor(() -> db.contentDao().loadFavorites().blockingFirst().size() == 1);
        List<FavItem> favs = db.contentDao().loadFavorites().blockingFirst();
        assertEquals("Morning", favs.get(0).getTitle());
        a.findViewById(ViewIds.sutra_favor).performClick();
        // The favourites view has no next_btn and lists the single marked verse.
        waitFor(() -> a.findViewById(ViewIds.next_btn) == null && rows(a) == 1);
        TextView verse = list(a).getChildAt(0).findViewById(ViewIds.sutra_fav_content);
        assertEquals(favs.get(0).getContent(), verse.getText().toString());

        // Unmark it there: the list and the table lose it.
        list(a).getChildAt(0).findViewById(ViewIds.su_fav_img).performClick();
        // Both the adapter and the table must drop the row.
        waitFor(() -> rows(a) == 0 && db.contentDao().loadFavorites().blockingFirst().isEmpty());
    }
}
