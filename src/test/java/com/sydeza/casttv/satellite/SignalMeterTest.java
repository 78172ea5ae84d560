/*
 * Runs the T2 channel search screen and the S2 meter screen against a loopback UDP socket posing
 * as the box. box() binds the socket and writes its address and port into MMKV before any activity
 * is built, so the app's requests land there. nextRequest pumps the main looper and drains the
 * socket until a request with the wanted signal number arrives, while reply injects a crafted box
 * packet through PacketHandler. Each test alternates between waiting for the app's request,
 * answering it and checking the screen, and it echoes readings with the tag taken from the app's
 * tuning request.
 */
package com.sydeza.casttv.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydeza.casttv.ui.PacketHandler;
import com.sydeza.casttv.ui.S2MeterActivity;
import com.sydeza.casttv.ui.SignalSearchActivity;
import com.sydeza.casttv.ui.ViewIds;
import com.tencent.mmkv.MMKV;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DVB-S2 and DVB-T2 meters against a box stand-in: a UDP socket on 127.0.0.1 whose replies go through PacketHandler. */
@RunWith(RobolectricTestRunner.class)
public class SignalMeterTest {
    /** The next "signal" request the app sent to the box, as its signalParameter object. */
    static JsonObject nextRequest(DatagramSocket box, int signal) throws Exception {
        // A datagram longer than 4096 bytes would be cut short and then fail to parse.
        byte[] buf = new byte[4096];
        // At most 20 tries. Each one advances the main looper clock by 200 ms so the app's
        // scheduled sends run, then waits up to the 100 ms socket timeout set in box().
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                box.receive(p);
            } catch (java.net.SocketTimeoutException e) {
                // A timeout only means nothing was sent yet, so the looper is advanced again.
                continue;
            }
            // Only the received length is decoded, because the buffer is reused across tries.
            JsonObject packet = JsonParser.parseString(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals("signal", packet.get("comKey").getAsString());
            // signalParameter is a JSON string nested inside the packet, so it is parsed a second
            // time.
            JsonObject param = JsonParser.parseString(packet.get("signalParameter").getAsString()).getAsJsonObject();
            // Requests with other signal numbers, such as repeated polls, are skipped so a test
            // can wait for one specific step.
            if (param.get("signal").getAsInt() == signal) {
                return param;
            }
        }
        // Reached after 20 tries with no matching request.
        throw new AssertionError("no signal " + signal + " request");
    }

    /** A box packet: the 8-byte name "signal" (zero-padded), then the JSON. */
    static void reply(Activity a, String json) {
        // "signal" is 6 bytes, and two NULs pad it to the 8-byte name, so the JSON starts at byte
        // 8.
        new PacketHandler(a).onSignalPacket(("signal\0\0" + json).getBytes(StandardCharsets.UTF_8));
        // Runs the UI work that PacketHandler posts before the caller asserts on views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DatagramSocket box() throws Exception {
        // Port 0 lets the system pick a free port.
        DatagramSocket box = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // A short timeout keeps nextRequest cycling between the looper and the socket instead of
        // blocking.
        box.setSoTimeout(100);
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        MMKV.defaultMMKV().encode("boxPort", box.getLocalPort());
        return box;
    }

    @Test
    public void t2ChannelSearchAndSignal() throws Exception {
        try (DatagramSocket box = box()) {
            Activity a = Robolectric.buildActivity(SignalSearchActivity.class).setup().get();
            // The search opens with a signal 0 request whose channel is "0".
            assertEquals("0", nextRequest(box, 0).getAsJsonObject("data").get("channel").getAsString());
            reply(a, "{\"signal\":0,\"total\":2,\"cur_freq\":0,\"cur_bw\":0,\"data\":{\"lock\":0,\"strength\":0,\"quality\":0,\"tag\":0},"
                    + "\"channels\":[{\"channel\":\"21\",\"frequency\":474.0,\"bandwidth\":8,\"tag\":0},{\"channel\":\"22\",\"frequency\":482.0,\"bandwidth\":8,\"tag\":0}]}");
            // The first channel is tuned at once, and its reading (same tag) is shown.
            JsonObject tune = nextRequest(box, 1).getAsJsonObject("data");
            assertEquals("21", tune.get("channel").getAsString());
            assertEquals("21", ((TextView) a.findViewById(ViewIds.channels_value)).getText().toString());
            // The reading carries the tag from the tuning request, so the screen accepts it as the
            // answer for channel 21.
            reply(a, "{\"signal\":1,\"total\":0,\"cur_freq\":0,\"cur_bw\":0,\"channels\":[],\"data\":{\"lock\":1,\"strength\":55,\"quality\":70,\"tag\":"
                    + tune.get("tag").getAsInt() + "}}");
            assertEquals("70%", ((TextView) a.findViewById(ViewIds.quality_value)).getText().toString());
        }
    }

    @Test
    public void s2SatellitesTranspondersAndSignal() throws Exception {
        try (DatagramSocket box = box()) {
            Activity a = Robolectric.buildActivity(S2MeterActivity.class).setup().get();

            nextRequest(box, 3);
            // cur_sat_id 7 selects "East". Its lg of 192 and dir of 0 are expected on screen as
            // "(19.2 E)".
            reply(a, "{\"signal\":3,\"cur_sat_id\":7,\"cur_tp_freq\":11778,\"cur_tp_pol\":1,\"cur_tp_symb\":27500,"
                    + "\"sat_data\":[{\"id\":5,\"name\":\"West\",\"lg\":300,\"dir\":1},{\"id\":7,\"name\":\"East\",\"lg\":192,\"dir\":0}]}");
            assertEquals("(19.2 E) East", ((TextView) a.findViewById(ViewIds.sat_value)).getText().toString());

            // Once satellites are known, the app asks for the transponders of the current
            // satellite, id 7.
            JsonObject tps = nextRequest(box, 4);
            assertEquals(7, tps.get("sat_id").getAsInt());
            // The first transponder matches cur_tp_*, and pol 1 is expected to display as "V".
            reply(a, "{\"signal\":4,\"sat_id\":7,\"lnb1\":9750,\"lnb2\":10600,\"diseqc10\":1,\"diseqc11\":0,\"b22k\":2,\"power\":1,"
                    + "\"tp_data\":[{\"freq\":11778,\"pol\":1,\"symb\":27500},{\"freq\":12207,\"pol\":0,\"symb\":29900}]}");
            assertEquals("11778 / V / 27500", ((TextView) a.findViewById(ViewIds.tp_value)).getText().toString());

            // The tuning goes out as signal 2; the box's reading with the same tag is shown.
            JsonObject tune = nextRequest(box, 2).getAsJsonObject("data");
            assertEquals(11778, tune.get("frequency").getAsInt());
            // lnb1 in the tuning comes from the signal 4 reply above.
            assertEquals(9750, tune.get("lnb1").getAsInt());
            reply(a, "{\"signal\":2,\"total\":0,\"cur_freq\":0,\"cur_bw\":0,\"channels\":[],\"data\":{\"lock\":1,\"strength\":64,\"quality\":81,\"tag\":"
                    + tune.get("tag").getAsInt() + "}}");
            assertEquals("81%", ((TextView) a.findViewById(ViewIds.quality_value)).getText().toString());
            assertEquals("64%", ((TextView) a.findViewById(ViewIds.strength_value)).getText().toString());

            // A satellite without transponders: the meter keeps sending the current tuning.
            a.findViewById(ViewIds.sat_layout).performClick();
            ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
            // Popup item 0 is the first satellite in sat_data, "West" with id 5.
            assertEquals(5, nextRequest(box, 4).get("sat_id").getAsInt());
            // An empty tp_data list gives the new satellite no transponder to tune.
            reply(a, "{\"signal\":4,\"sat_id\":5,\"lnb1\":9750,\"lnb2\":10600,\"diseqc10\":0,\"diseqc11\":0,\"b22k\":0,\"power\":1,\"tp_data\":[]}");
            // The tuning still carries frequency 11778 from the previous transponder.
            assertEquals(11778, nextRequest(box, 2).getAsJsonObject("data").get("frequency").getAsInt());
        }
    }
}
