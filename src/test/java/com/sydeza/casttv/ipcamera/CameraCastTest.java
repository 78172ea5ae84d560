package com.sydeza.casttv.ipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.ui.ViewIds;
import com.sydeza.ipcamera.CameraListActivity;
import com.sydeza.ipcamera.CameraService;
import com.sydeza.ipcamera.InputDialogFragment;
import com.tencent.mmkv.MMKV;

import hosts.IpCamera;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CameraCastTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void fill(CameraListActivity activity, String first, String second) {
        idle();
        InputDialogFragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InputDialogFragment && f.isAdded()) {
                dialog = (InputDialogFragment) f;
            }
        }
        dialog.getBinding().camAccountUser.setText(first);
        dialog.getBinding().camAccountPassword.setText(second);
        dialog.getBinding().btnAccountOk.performClick();
        idle();
    }

    /** Add a camera by hand, log in (Digest after a 401), rewrite its stream, cast its RTSP URL to the box. */
    @Test
    public void addedCameraIsCastToTheBox() throws Exception {
        IpCamera cam = IpCamera.start(0, "admin", "12345");
        try (DatagramSocket box = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            box.setSoTimeout(50);
            MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
            MMKV.defaultMMKV().encode("boxPort", box.getLocalPort());
            MMKV.defaultMMKV().encode("camHttpPort", cam.getPort());
            CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
            activity.findViewById(ViewIds.cam_list_icon_add).performClick();
            fill(activity, "CAM1", "127.0.0.1");
            RecyclerView list = activity.findViewById(ViewIds.cam_list);
            idle();
            list.getChildAt(0).performClick();
            fill(activity, "admin", "12345");
            String packet = null;
            DatagramPacket p = new DatagramPacket(new byte[8192], 8192);
            for (int i = 0; i < 100 && packet == null; i++) {
                idle();
                try {
                    box.receive(p);
                    packet = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                } catch (SocketTimeoutException e) {
                    // not yet
                }
            }
            assertTrue(packet, packet.contains("rtsp://admin:12345@127.0.0.1:554/ch1/main/video"));
            assertTrue(cam.rejected > 0);
            assertTrue(cam.settings.get("101"), cam.settings.get("101").contains("<Audio><enabled>false</enabled>"));
        } finally {
            cam.stop();
        }
    }

    /** A camera added by hand stays listed when a later discovery finds none. */
    @Test
    public void addedCameraStaysListedWhenDiscoveryFindsNone() {
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        activity.findViewById(ViewIds.cam_list_icon_add).performClick();
        fill(activity, "CAM1", "127.0.0.1");
        activity.onCameraListChanged(java.util.Collections.emptyList());
        idle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(ViewIds.cam_list).getVisibility());
    }

    /** Discovery: the service's probe reaches the stand-in camera, whose ProbeMatch lists it on the camera list. */
    @Test
    public void probeListsTheStandInCamera() throws Exception {
        IpCamera cam = IpCamera.start(0, "admin", "12345");
        cam.answerProbes(37020);
        MMKV.defaultMMKV().encode("camProbeAddr", "127.0.0.2");
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CameraService> service = Robolectric.buildService(CameraService.class).create();
        try {
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CameraService.class),
                    service.get().onBind(new Intent(app, CameraService.class)));
            CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(ViewIds.cam_list);
            for (int i = 0; i < 250 && list.getChildCount() == 0; i++) {
                idle();
                Thread.sleep(100);
            }
            TextView name = list.getChildAt(0).findViewById(ViewIds.cam_item_name);
            assertEquals("Stand-in camera", name.getText().toString());
        } finally {
            // Stops the listener now: it ends on the next datagram, before its timeout would probe again.
            service.destroy();
            try (DatagramSocket wake = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
                wake.send(new DatagramPacket(new byte[0], 0, InetAddress.getLoopbackAddress(), 37020));
            }
            cam.stop();
        }
    }
}
