package com.sydeza.casttv.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.communication.SatelliteTcpService;
import com.sydeza.casttv.ui.SatelliteEditActivity;
import com.sydeza.casttv.ui.SatelliteProgramActivity;
import com.sydeza.casttv.ui.ViewIds;
import com.tencent.mmkv.MMKV;

import hosts.BoxStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Channel Edit against the box stand-in: the edits reach the box, on leaving, as one valid "editch" frame. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditTest {
    /** Taps the program in this row and one of its functions, once it is scrolled into the dialog and shows whole (Move, the sixth, too). */
    private static void function(Activity e, int row, int function) throws Exception {
        ((RecyclerView) e.findViewById(ViewIds.recycler_view)).getChildAt(row).performClick();
        // The wait checks for the button too, not just a dialog, because the latest dialog may
        // still be an earlier one.
        SutraReaderTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(function) != null);
        View button = ShadowDialog.getLatestDialog().findViewById(function);
        // With immediate set to true, the scrolling parents bring the button's own bounds into
        // view, so a button below the dialog's visible area becomes reachable.
        button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
        SutraReaderTest.waitFor(() -> true);
        Rect shown = new Rect();
        // A visible-rect height equal to the button's height means it is not clipped vertically.
        // The height > 0 check rules out an unlaid button, where 0 would equal 0.
        assertTrue(button.getGlobalVisibleRect(shown) && button.getHeight() > 0 && shown.height() == button.getHeight());
        button.performClick();
    }

    /** Gives the text dialog a function opened its value. */
    private static void input(String value) throws Exception {
        SutraReaderTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_edit_text) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_edit_text)).setText(value);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm).performClick();
    }

    @Test
    public void editsReachTheBoxOnLeaving() throws Exception {
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        MMKV.defaultMMKV().encode("boxPort", 18971);
        BoxStandIn box = new BoxStandIn(18971, 0).start();
        // With the list's own group, this second group gives the two rows the Favorites dialog is
        // waited for below.
        box.favourites.add("2,\"Movies\"");
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<SatelliteTcpService> service = Robolectric.buildService(SatelliteTcpService.class).create();
        try {
            // My OKList loads the box's list; Channel Edit shows its satellites, then Sky East's programs.
            Activity list = Robolectric.buildActivity(SatelliteProgramActivity.class).setup().get();
            SutraReaderTest.waitFor(() -> SutraReaderTest.rows(list, ViewIds.recycler_view) == 2);
            // Robolectric hands this binder to any bindService call for the component, so it must
            // be set before SatelliteEditActivity is built.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SatelliteTcpService.class), service.get().onBind(new Intent()));
            ActivityController<SatelliteEditActivity> edit = Robolectric.buildActivity(SatelliteEditActivity.class).setup();
            Activity e = edit.get();
            SutraReaderTest.waitFor(() -> SutraReaderTest.rows(e, ViewIds.recycler_view) == 2);
            ((RecyclerView) e.findViewById(ViewIds.recycler_view)).getChildAt(1).performClick();
            SutraReaderTest.waitFor(() -> "News One".equals(SatelliteListTest.title(e)) && SutraReaderTest.rows(e, ViewIds.recycler_view) == 2);

            // Put "News One" (in Sports, group 1) into Movies too, rename and lock it, move "Music Two" to the first place, then delete it.
            function(e, 0, ViewIds.sat_fun_favorites);
            SutraReaderTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm_button) != null);
            Dialog groups = ShadowDialog.getLatestDialog();
            SutraReaderTest.waitFor(() -> ((RecyclerView) groups.findViewById(ViewIds.recycler_view)).getChildCount() == 2);
            ((RecyclerView) groups.findViewById(ViewIds.recycler_view)).getChildAt(1).performClick();
            groups.findViewById(ViewIds.confirm_button).performClick();
            function(e, 0, ViewIds.sat_fun_edit);
            input("News 24");
            SutraReaderTest.waitFor(() -> "News 24".equals(SatelliteListTest.title(e)));
            function(e, 0, ViewIds.sat_fun_lock);
            SutraReaderTest.waitFor(() -> ((RecyclerView) e.findViewById(ViewIds.recycler_view)).getChildAt(0).findViewById(ViewIds.lock_img).getVisibility() == View.VISIBLE);
            // Row 1 is "Music Two". Moving it to 1 puts it first, and that is what the next wait
            // checks.
            function(e, 1, ViewIds.sat_fun_move);
            input("1");
            SutraReaderTest.waitFor(() -> "Music Two".equals(SatelliteListTest.title(e)));
            // Row 0 is now "Music Two", so the delete leaves one row.
            function(e, 0, ViewIds.sat_fun_delete);
            SutraReaderTest.waitFor(() -> SutraReaderTest.rows(e, ViewIds.recycler_view) == 1);

            e.finish();
            // Driving the lifecycle through destroy is what makes the screen send its edits.
            edit.pause().stop().destroy();
            SutraReaderTest.waitFor(() -> box.edits != null);
            // Exactly one frame must arrive, so edits are not sent piecemeal.
            assertEquals(1, box.editFrames);
            // The separator is escaped because split takes a regex and | and ~ would otherwise be
            // read as regex syntax.
            String[] entries = box.edits.split("\\|~\\|");
            // The leading count is 2, not 1, because the deleted program is still sent, flagged
            // with del=1.
            assertEquals("2", entries[0]);
            // Each entry: order,"title",id,type,satId,groups,encrypted,hd,tpId,service_id,pos,lock,skip,edit,del.
            assertTrue(box.edits, box.edits.contains("1,\"News 24\",101,0,3,0x6,0,1,11,0,2,1,0,1,0"));
            // "Music Two": pos 1 from the move, del 1 from the delete.
            assertTrue(box.edits, box.edits.contains("2,\"Music Two\",102,1,3,0x0,1,0,11,0,1,0,0,1,1"));
            // Applied on the box, the delete leaves only "News 24".
            assertEquals(1, box.programs.size());
            assertTrue(box.programs.get(0).startsWith("2,\"News 24\",101,0,3,0x6,"));
        } finally {
            service.destroy();
            box.stop();
        }
    }
}
