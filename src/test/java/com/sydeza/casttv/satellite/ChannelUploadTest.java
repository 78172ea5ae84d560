/*
 * Calls editChannel on the SatelliteTcpService binder and plays the box's part. It takes the
 * "editch" UDP notice from the socket that SignalMeterTest.box makes, connects to the TCP port the
 * notice names, and reads the frame. It then checks the 16-byte header and the body against the
 * trimmed list. ByteBuffer reads big-endian by default, so the length and CRC32 are expected in
 * that byte order; bytes 6 and 7 of the header are not checked.
 */
package com.sydeza.casttv.satellite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sydeza.casttv.communication.SatelliteTcpService;
import com.sydeza.casttv.ui.ICommandService;

import java.io.DataInputStream;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** An edited channel list goes to the box as one frame: "editch", length and CRC32, then the text, over TCP 6638. */
@RunWith(RobolectricTestRunner.class)
public class ChannelUploadTest {
    @Test
    public void editedListIsFramedAndServed() throws Exception {
        String list = "1,\"News One\",101,0,3\n";
        try (DatagramSocket box = SignalMeterTest.box()) {
            ServiceController<SatelliteTcpService> service = Robolectric.buildService(SatelliteTcpService.class).create();
            ((ICommandService) service.get().onBind(new Intent())).editChannel(" " + list + " ");
            JsonObject packet = SatelliteListTest.receive(box);
            assertEquals("editch", packet.get("comKey").getAsString());
            byte[] text = list.trim().getBytes(StandardCharsets.UTF_8);
            // readFully fills exactly header plus body, or throws if the stream ends first. Bytes
            // after that are not read.
            byte[] frame = new byte[16 + text.length];
            try (Socket s = new Socket("127.0.0.1", packet.get("satProPort").getAsInt())) {
                // A service that never writes fails after 5 s instead of blocking forever.
                s.setSoTimeout(5000);
                new DataInputStream(s.getInputStream()).readFully(frame);
            } finally {
                service.destroy();
            }
            CRC32 crc = new CRC32();
            crc.update(text);
            ByteBuffer head = ByteBuffer.wrap(frame, 0, 16);
            assertEquals("editch", new String(frame, 0, 6, StandardCharsets.US_ASCII));
            assertEquals(text.length, head.getInt(8));
            // getValue holds the CRC in the low 32 bits of a long; casting it to int matches the
            // signed int that getInt reads.
            assertEquals((int) crc.getValue(), head.getInt(12));
            assertArrayEquals(text, Arrays.copyOfRange(frame, 16, frame.length));
        }
    }
}
