/*
 * Runs the app's MediaRenderer service under Robolectric against an in-process UPnP stack, and
 * checks that UPnP actions sent to it arrive as packets at a box listening on this machine, and
 * that the box's acks set the reported transport state. Before the renderer is created, the test
 * stores the box address and port in MMKV and binds two services: the UPnP stack through
 * DlnaBrowseTest.OfflineUpnp, and ControllerService through its own binder. call runs actions
 * through the same stack's control point against the local renderer device, so the renderer field
 * must be set before the first call. cast and ack are built on call.
 */
package com.sydeza.casttv.upnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sydeza.casttv.communication.ControllerService;
import com.sydeza.casttv.ui.PacketHandler;
import com.sydeza.upnp.mediarenserer.MediaRenderer;
import com.tencent.mmkv.MMKV;

import hosts.BoxStandIn;
import hosts.DlnaServer;
import hosts.FileServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.UpnpService;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDAServiceType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {

    /**
     * Both fields are set in the test method and then read by call, cast and ack.
     */
    private UpnpService upnp;
    /**
     * The MediaRenderer:1 local device that the service registered in upnp's registry.
     */
    private LocalDevice renderer;

    /** One action on the renderer, run by the control point in-process; it must not fail. */
    private ActionInvocation call(String service, String action, String... args) throws Exception {
        Service s = renderer.findService(new UDAServiceType(service));
        ActionInvocation invocation = new ActionInvocation(s.getAction(action));
        invocation.setInput("InstanceID", "0");
        // Each pair becomes one input, e.g. Unit/REL_TIME and Target/0:01:02.000 for Seek; an odd
        // count reads past the end of args and throws.
        for (int i = 0; i < args.length; i += 2) invocation.setInput(args[i], args[i + 1]);
        upnp.getControlPoint().execute(new ActionCallback.Default(invocation, upnp.getControlPoint())).get();
        assertNull(action, invocation.getFailure());
        return invocation;
    }

    private void cast(String url) throws Exception {
        // The DIDL-Lite metadata carries the title Clip and the class object.item.videoItem; the
        // box's play packet is later checked for mName Clip and mType 2.
        call("AVTransport", "SetAVTransportURI", "CurrentURI", url, "CurrentURIMetaData",
                "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"1\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>Clip</dc:title><upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/mp4:*\">" + url + "</res></item></DIDL-Lite>");
    }

    /** The box's ack with its player state: PacketHandler posts it, and the transport state follows. */
    private String ack(int state) throws Exception {
        // The JSON after the header carries the given state, position 5000, duration 60000,
        // sequence 7 and the current time in milliseconds.
        byte[] ack = ("ack\0\0\0\0\0{\"state\":" + state + ",\"position\":5000,\"duration\":60000,\"sequence\":7,\"timestamp\":"
                + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8);
        new PacketHandler(RuntimeEnvironment.getApplication()).onInfoPacket("ack", ack, "127.0.0.1");
        shadowOf(Looper.getMainLooper()).idle();
        return call("AVTransport", "GetTransportInfo").getOutput("CurrentTransportState").toString();
    }

    /** A control point casts a video to the renderer, drives it, and the box's status comes back. */
    @Test
    public void castAndControlReachTheBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File media = Files.createTempDirectory("renderer").toFile();
        Files.write(new File(media, "clip.mp4").toPath(), new byte[] {1});
        // The file server takes an ephemeral port (0), and the cast URL reads it back from the
        // server's address.
        HttpServer web = FileServer.start(0, media);
        // The box listens on 18957, the same port stored as boxPort below.
        BoxStandIn box = new BoxStandIn(18957, 0).start();
        upnp = DlnaServer.startOffline(DlnaServer.device(media, "http://127.0.0.1:8200/"));
        ServiceController<ControllerService> controller = Robolectric.buildService(ControllerService.class).create();
        ServiceController<MediaRenderer> service = null;
        try {
            // clientIp and boxPort send the app's packets to the box on this machine.
            MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
            MMKV.defaultMMKV().encode("boxPort", 18957);
            // The ForIntent variant matches on the intent, so each of the two bindings gets its
            // own binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AndroidUpnpServiceImpl.class),
                    new ComponentName(app, AndroidUpnpServiceImpl.class), new DlnaBrowseTest.OfflineUpnp(upnp));
            Intent ctr = new Intent(app, ControllerService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ctr,
                    new ComponentName(app, ControllerService.class), controller.get().onBind(ctr));
            // The renderer is created only after both bindings exist; idling then lets it register
            // its local device in the registry.
            service = Robolectric.buildService(MediaRenderer.class).create().bind();
            shadowOf(Looper.getMainLooper()).idle();
            renderer = upnp.getRegistry().getLocalDevices().stream()
                    .filter(d -> d.getType().equals(new UDADeviceType("MediaRenderer", 1))).findFirst().get();

            String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/clip.mp4";
            cast(url);
            // Waits up to 3000 ms for the play packet that SetAVTransportURI produces.
            String play = box.await("play", 3000);
            assertNotNull(play);
            assertTrue(play, play.contains("\"mUrl\":\"" + url + "\"") && play.contains("\"mName\":\"Clip\"")
                    && play.contains("\"mType\":2"));

            call("AVTransport", "Play", "Speed", "1");
            call("AVTransport", "Seek", "Unit", "REL_TIME", "Target", "0:01:02.000");
            call("AVTransport", "Pause");
            call("AVTransport", "Stop");
            call("RenderingControl", "SetVolume", "Channel", "Master", "DesiredVolume", "80");
            // play, then ctr play 3, seek 6 (62000 ms), pause 1, stop 7, then the volume-up key 99
            List<String> got = box.received();
            // Polls up to 100 times at 30 ms, about 3 s, until the play packet and the five
            // control packets (six in all) have arrived.
            for (int i = 0; i < 100 && got.size() < 6; i++, got = box.received()) Thread.sleep(30);
            assertEquals(got.toString(), 6, got.size());
            String[] expected = {"\"ctrKey\":3", "\"ctrKey\":6", "\"ctrKey\":1", "\"ctrKey\":7", "\"keyCode\":99"};
            for (int i = 0; i < expected.length; i++) {
                // Indexes are offset by one because index 0 is the play packet from the cast.
                assertTrue(got.get(i + 1), got.get(i + 1).contains(expected[i]));
            }
            // The seek packet, second after play, carries the target 0:01:02.000 as 1 min + 2 s =
            // 62000 ms.
            assertTrue(got.get(2).contains("\"signalParameter\":\"62000\""));
            // After Stop, the renderer reports STOPPED before any ack from the box.
            assertEquals("STOPPED", call("AVTransport", "GetTransportInfo").getOutput("CurrentTransportState").toString());

            // An ack with state 2 is reported as PLAYING.
            assertEquals("PLAYING", ack(2));
            // The clip ends; a second cast plays on the box, and control points see it play.
            assertEquals("NO_MEDIA_PRESENT", ack(5));
            cast(url);
            assertEquals("PLAYING", ack(2));
            // A control point that sends no metadata can cast too.
            call("AVTransport", "SetAVTransportURI", "CurrentURI", url, "CurrentURIMetaData", "");
        } finally {
            // Teardown runs even after a failed assertion; service stays null if building the
            // renderer threw.
            if (service != null) service.destroy();
            controller.destroy();
            upnp.shutdown();
            box.stop();
            web.stop(0);
        }
    }
}
