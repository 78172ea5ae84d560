package com.sydeza.casttv.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydeza.casttv.ui.SatelliteProgramActivity;
import com.sydeza.casttv.ui.ViewIds;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The satellite channel list: the box, asked with "chlist", sends its lists over TCP to the phone's port. */
@RunWith(RobolectricTestRunner.class)
public class SatelliteListTest {
    /** What a box holding a TV channel and 29 radio channels on one satellite sends (programs @+@ satellites @+@ favourites @+@ transponders). */
    static final String LISTS = "30|~|1,\"News One\",101,0,3,0x4,0,1,11|~|2,\"Music Two\",102,1,3,0x0,1,0,11"
            + IntStream.rangeClosed(3, 30).mapToObj(i -> "|~|" + i + ",\"Radio " + i + "\"," + (100 + i) + ",0,3,0x0,0,0,11").collect(Collectors.joining())
            + "@+@1|~|3,\"Sky East\"@+@1|~|1,\"Sports\"@+@1|~|11,3,11778,27500,V\n";

    static String title(Activity a) {
        RecyclerView list = a.findViewById(ViewIds.recycler_view);
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(ViewIds.title)).getText().toString();
    }

    static JsonObject receive(DatagramSocket box) throws Exception {
        byte[] buf = new byte[4096];
        for (int i = 0; i < 50; i++) {
            SutraReaderTest.waitFor(() -> true);
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                box.receive(p);
                return JsonParser.parseString(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (java.net.SocketTimeoutException e) {
                // not sent yet
            }
        }
        throw new AssertionError("nothing sent to the box");
    }

    /** Opens the screen and serves the lists as the box does; returns once the satellites show. */
    static Activity open(DatagramSocket box) throws Exception {
        Activity a = Robolectric.buildActivity(SatelliteProgramActivity.class).setup().get();
        JsonObject packet = receive(box);
        assertEquals("chlist", packet.get("comKey").getAsString());
        // The box answers on the TCP port the request names, once the phone listens there.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", packet.get("satProPort").getAsInt())) {
                OutputStream out = s.getOutputStream();
                out.write(LISTS.getBytes(StandardCharsets.UTF_8));
                break;
            } catch (java.net.ConnectException e) {
                if (i > 50) throw e;
                Thread.sleep(100);
            }
        }
        SutraReaderTest.waitFor(() -> SutraReaderTest.rows(a, ViewIds.recycler_view) == 2);
        return a;
    }

    /** Opens the program list's menu and picks its item at this place (all, encrypted, unencrypted, frequency, jump). */
    private static void menu(Activity a, int item) {
        a.findViewById(ViewIds.menu).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, item, 0);
    }

    @Test
    public void channelListArrivesAndSatellitesShow() throws Exception {
        try (DatagramSocket box = SignalMeterTest.box()) {
            Activity a = open(box);
            RecyclerView list = a.findViewById(ViewIds.recycler_view);
            assertEquals("2. Sky East", ((TextView) list.getChildAt(1).findViewById(ViewIds.title)).getText().toString());

            // Browse the satellite: TV programs first, Radio on its tab; a tap plays it on the box.
            list.getChildAt(1).performClick();
            SutraReaderTest.waitFor(() -> a.findViewById(ViewIds.satellite_radio) != null && SutraReaderTest.rows(a, ViewIds.recycler_view) == 1);
            assertEquals("Music Two", title(a));
            a.findViewById(ViewIds.satellite_radio).performClick();
            SutraReaderTest.waitFor(() -> "News One".equals(title(a)));
            ((RecyclerView) a.findViewById(ViewIds.recycler_view)).getChildAt(0).performClick();
            JsonObject play = receive(box);
            assertEquals("chplay", play.get("comKey").getAsString());
            assertEquals(101, play.get("satProId").getAsInt());

            // Jump (title serial_number) to 25: the row labelled 0025 comes into view as the last row.
            menu(a, 4);
            SutraReaderTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_edit_text) != null);
            AlertDialog jump = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) jump.findViewById(ViewIds.dialog_edit_text)).setText("25");
            jump.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RecyclerView rows = a.findViewById(ViewIds.recycler_view);
            SutraReaderTest.waitFor(() -> ((LinearLayoutManager) rows.getLayoutManager()).findLastCompletelyVisibleItemPosition() >= 20);
            assertEquals(24, ((LinearLayoutManager) rows.getLayoutManager()).findLastCompletelyVisibleItemPosition());

            // Frequency lists the transponders, each row its title alone (not a program row).
            menu(a, 3);
            SutraReaderTest.waitFor(() -> ShadowDialog.getLatestDialog() != jump && ShadowDialog.getLatestDialog().findViewById(ViewIds.recycler_view) != null
                    && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(ViewIds.recycler_view)).getChildCount() > 0);
            View transponder = ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(ViewIds.recycler_view)).getChildAt(0);
            assertNull(transponder.findViewById(ViewIds.fav_img));
        }
    }
}
