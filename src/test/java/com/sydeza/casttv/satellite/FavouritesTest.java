/*
 * Checks the box's favourite groups in two places. SatelliteListTest.open serves
 * SatelliteListTest.LISTS to the program screen, and the Channel Edit screen shows the same
 * groups. The first test follows the group to its one radio program and then starts Channel Edit
 * from the intent that screen sends. The second unticks "News One"'s only group in Channel Edit
 * and checks the change in the database through programDao. Each test uses a UDP socket from
 * SignalMeterTest.box in try-with-resources, so the socket closes after each test.
 */
package com.sydeza.casttv.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.database.AppDatabase;
import com.sydeza.casttv.ui.SatelliteEditActivity;
import com.sydeza.casttv.ui.ViewIds;

import java.net.DatagramSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The box's favourite groups (from its channel list) and the programs in each; Channel Edit lists the same groups. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Test
    public void groupsListAndOpenTheirPrograms() throws Exception {
        try (DatagramSocket box = SignalMeterTest.box()) {
            Activity a = SatelliteListTest.open(box);
            a.findViewById(ViewIds.satellite_favor).performClick();
            // The first row title must read "1. Sports".
            SutraReaderTest.waitFor(() -> "1. Sports".equals(SatelliteListTest.title(a)));

            // "News One" (a radio program) is in group 1, "Music Two" in none.
            ((RecyclerView) a.findViewById(ViewIds.recycler_view)).getChildAt(0).performClick();
            SutraReaderTest.waitFor(() -> a.findViewById(ViewIds.satellite_radio) != null);
            // "News One" is a radio program, so it shows only on the radio tab.
            a.findViewById(ViewIds.satellite_radio).performClick();
            SutraReaderTest.waitFor(() -> "News One".equals(SatelliteListTest.title(a)) && SutraReaderTest.rows(a, ViewIds.recycler_view) == 1);

            // Robolectric only records the start. getNextStartedActivity takes the recorded intent
            // so the activity can be built from it.
            SatelliteEditActivity.Companion.start(a);
            Intent edit = shadowOf(a).getNextStartedActivity();
            Activity e = Robolectric.buildActivity(SatelliteEditActivity.class, edit).setup().get();
            // Channel Edit starts at the satellites in the database; its favourites button opens the groups.
            SutraReaderTest.waitFor(() -> SutraReaderTest.rows(e, ViewIds.recycler_view) == 2);
            e.findViewById(ViewIds.satellite_favor).performClick();
            SutraReaderTest.waitFor(() -> "1. Sports".equals(SatelliteListTest.title(e)));
            // The group list has one row, the same as on the program screen.
            assertEquals(1, SutraReaderTest.rows(e, ViewIds.recycler_view));
        }
    }

    @Test
    public void channelEditTakesAProgramOutOfItsGroup() throws Exception {
        try (DatagramSocket box = SignalMeterTest.box()) {
            Activity a = SatelliteListTest.open(box);
            // Built without an intent, unlike in the first test.
            Activity e = Robolectric.buildActivity(SatelliteEditActivity.class).setup().get();
            SutraReaderTest.waitFor(() -> e.findViewById(ViewIds.satellite_favor) != null);
            e.findViewById(ViewIds.satellite_favor).performClick();
            SutraReaderTest.waitFor(() -> "1. Sports".equals(SatelliteListTest.title(e)));

            // The group's programs; a tap on one opens its functions, Favorites its groups, Sports marked; untick it and confirm.
            ((RecyclerView) e.findViewById(ViewIds.recycler_view)).getChildAt(0).performClick();
            SutraReaderTest.waitFor(() -> "News One".equals(SatelliteListTest.title(e)));
            ((RecyclerView) e.findViewById(ViewIds.recycler_view)).getChildAt(0).performClick();
            SutraReaderTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(ViewIds.sat_fun_favorites).performClick();
            SutraReaderTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm_button) != null);
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView groups = d.findViewById(ViewIds.recycler_view);
            // A visible fav_image marks the program's current membership, so the single row must
            // show Sports ticked before it is unticked.
            SutraReaderTest.waitFor(() -> groups.getChildCount() == 1 && groups.getChildAt(0).findViewById(ViewIds.fav_image).getVisibility() == android.view.View.VISIBLE);
            groups.getChildAt(0).performClick();
            d.findViewById(ViewIds.confirm_button).performClick();

            // Once its only group is removed, the program leaves the group's list.
            SutraReaderTest.waitFor(() -> SutraReaderTest.rows(e, ViewIds.recycler_view) == 0);
            // blockingFirst takes the first emitted result. With the arguments used here, no
            // active program may remain in group 1.
            assertTrue(AppDatabase.getInstance(a).programDao().searchActiveByFavId("", "1,").blockingFirst().isEmpty());
            // The program is only out of the group, not deleted: it is still found by name.
            assertEquals(1, AppDatabase.getInstance(a).programDao().searchActive("News").blockingFirst().size());
        }
    }
}
