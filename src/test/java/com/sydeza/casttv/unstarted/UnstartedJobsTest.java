package com.sydeza.casttv.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppComponentFactory;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.sydeza.casttv.R;
import com.sydeza.casttv.client.AdvertisingCount;
import com.sydeza.casttv.client.SendPacketModel;
import com.sydeza.casttv.communication.NetWorkConnectedReceiver;
import com.sydeza.casttv.communication.NetWorkService;
import com.sydeza.casttv.communication.PushPicIntentService;
import com.sydeza.casttv.communication.SendPacketService;
import com.sydeza.casttv.TestActivity;
import com.sydeza.casttv.ui.AdvertisingActivity;
import com.sydeza.casttv.ui.ScanQRActivity;
import com.sydeza.casttv.ui.AppContextHolder;
import com.sydeza.casttv.ui.ViewIds;
import com.sydeza.casttv.ui.YouTubeLoginActivity;
import com.sydeza.casttv.ui.UpnpServerActivity;
import com.sydeza.rm.DeviceActiveInterface;
import com.sydeza.rm.DeviceActiveService;
import com.sydeza.rx_download.claritypotion.InitProvider;
import com.sydeza.rsa.RtspCode;
import com.tencent.mmkv.MMKV;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class UnstartedJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A key sent through SendPacketService reaches the selected box as JSON. */
    @Test
    public void sendPacketServiceSendsToSelectedBox() throws Exception {
        try (BoxStandIn box = new BoxStandIn()) {
            SendPacketModel model = new SendPacketModel();
            model.setComKey("key");
            model.setKeyCode(21);
            SendPacketService.sendPacket(app, model);
            Intent started = shadowOf(app).getNextStartedService();
            Robolectric.buildService(SendPacketService.class, started).create().startCommand(0, 1);
            String json = box.receive();
            assertTrue(json, json.contains("\"comKey\":\"key\"") && json.contains("21"));
        }
    }

    /** The system makes services through the app component factory, which needs a public constructor. */
    @Test
    public void systemCanInstantiateNetWorkService() throws Exception {
        Object service = new AppComponentFactory().instantiateService(getClass().getClassLoader(), NetWorkService.class.getName(), new Intent());
        assertTrue(service instanceof NetWorkService);
    }

    /** The receiver as DeviceListFragment registers it passes connectivity broadcasts to its listener. */
    @Test
    public void connectivityBroadcastReachesListener() {
        List<Intent> seen = new ArrayList<>();
        NetWorkConnectedReceiver receiver = new NetWorkConnectedReceiver();
        receiver.setListener(seen::add);
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
    }

    /** Bound through its action as MainActivity binds it; the licence server stand-in refuses. */
    @Test
    public void deviceActivationStaysUnregistered() throws Exception {
        Intent intent = new Intent("com.sydeza.casttv.active").setPackage(app.getPackageName());
        assertEquals(DeviceActiveService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        IBinder binder = Robolectric.buildService(DeviceActiveService.class, intent).create().get().onBind(intent);
        DeviceActiveInterface service = (DeviceActiveInterface) binder.queryLocalInterface("com.sydeza.rm.IDeviceActiveService");
        assertNotEquals(0, service.getRegisterResult());
        assertNotEquals(128, service.getSydezaStatus());
    }

    /** Attached as the system attaches it (with the Application as context), its onCreate, run before the Application's, fills the app-wide contexts. */
    @Test
    public void initProviderFillsContextHolder() {
        ProviderInfo info = new ProviderInfo();
        info.authority = app.getPackageName() + ".InitProvider";
        new InitProvider().attachInfo(app, info);
        assertSame(app, AppContextHolder.getApplication());
    }

    /** The given page loads, counts down 3-2-1, shows close and records the showing in MMKV. */
    @Test
    public void advertCountsDownAndRecordsShowing() {
        Intent intent = new Intent(app, AdvertisingActivity.class).putExtra("url", "https://ads.example/page");
        ActivityController<AdvertisingActivity> controller = Robolectric.buildActivity(AdvertisingActivity.class, intent).setup();
        AdvertisingActivity activity = controller.get();
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(ViewIds.advertising_content)).getChildAt(0);
        assertEquals("https://ads.example/page", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ((android.widget.TextView) activity.findViewById(ViewIds.count_down_view)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.advertising_close).getVisibility());
        assertEquals(1, MMKV.defaultMMKV().decodeParcelable("advertisingCount", AdvertisingCount.class).getCount());
        activity.findViewById(ViewIds.advertising_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The page screens open their fixed page (WebView loads nothing under Robolectric). */
    @Test
    public void pageScreensOpenTheirPages() {
        UpnpServerActivity upnp = Robolectric.buildActivity(UpnpServerActivity.class).setup().get();
        WebView upnpWeb = (WebView) ((android.view.ViewGroup) upnp.findViewById(R.id.root)).getChildAt(0);
        assertEquals("https://tv.almanasa.tv", shadowOf(upnpWeb).getLastLoadedUrl());
        YouTubeLoginActivity login = Robolectric.buildActivity(YouTubeLoginActivity.class).setup().get();
        String auth = shadowOf((WebView) login.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(auth, auth.contains("response_type=code"));
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class).setup().get();
        assertEquals(View.VISIBLE, scan.findViewById(ViewIds.vTitle).getVisibility());
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("https://www.baidu.com", shadowOf((WebView) test.findViewById(ViewIds.web_view_container)).getLastLoadedUrl());
    }

    /**
     * A picture pushed to the box: started with the picture's path, the service feeds the picture to the
     * phone's H.264 encoder (the device's, here Robolectric's) frame after frame, in the encoder's colour
     * format, for the RTSP server the box plays, and stops when the service is stopped.
     */
    @Test
    public void pushPicEncodesThePictureUntilStopped() throws Exception {
        // Written outside Android's graphics: the native graphics mode would load the app's
        // native libraries a second time in another class loader, which the JVM refuses.
        File pic = new File(app.getFilesDir(), "pic.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", pic);
        List<byte[]> frames = recordingEncoder(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

        Intent intent = new Intent(app, PushPicIntentService.class).putExtra("pictureUrl", pic.getPath());
        ServiceController<PushPicIntentService> service = Robolectric.buildService(PushPicIntentService.class, intent).create().startCommand(0, 1);
        // More frames than the encoder has buffers: each encoded frame was taken out and handed on.
        for (long end = System.currentTimeMillis() + 30_000; frames.size() <= 12 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        service.destroy();
        Thread.sleep(300);
        int stopped = frames.size();
        Thread.sleep(300);
        assertTrue(stopped > 12);
        assertEquals(stopped, frames.size());

        // A 16x16 picture in the encoder's NV12: 16x16 luma bytes, then one U and V pair a 2x2 block.
        assertEquals(16 * 16 * 3 / 2, frames.get(0).length);
        // The service leaves the RTSP server running (the box keeps playing the picture); stop it
        // so the screen-mirroring tests find it stopped.
        RtspCode.INSTANCE.stopRtspServer();
    }

    /** Encoders that take the packed layouts get the picture in them too: the luma plane whole, then the chroma. */
    @Test
    public void pushPicFillsPackedColourFormats() throws Exception {
        File pic = new File(app.getFilesDir(), "pic.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", pic);
        for (int format : new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar}) {
            List<byte[]> frames = recordingEncoder(format);
            Intent intent = new Intent(app, PushPicIntentService.class).putExtra("pictureUrl", pic.getPath());
            ServiceController<PushPicIntentService> service = Robolectric.buildService(PushPicIntentService.class, intent).create().startCommand(0, 1);
            for (long end = System.currentTimeMillis() + 30_000; (frames.isEmpty() || !RtspCode.INSTANCE.isRecording())
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
            }
            service.destroy();
            Thread.sleep(300);
            RtspCode.INSTANCE.stopRtspServer();

            // A black picture: 16x16 luma bytes of 16, then chroma bytes of 128.
            byte[] frame = frames.get(0);
            for (int i = 0; i < frame.length; i++) {
                assertEquals(format + " byte " + i, i < 16 * 16 ? 16 : 128, frame[i] & 0xff);
            }
        }
    }

    /**
     * Makes the phone's only H.264 encoder one of 16x16 in the given colour format, which passes
     * each frame on unchanged and keeps a copy in the returned list.
     */
    private static List<byte[]> recordingEncoder(int colorFormat) {
        ShadowMediaCodecList.reset();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 16, 16))
                        .setColorFormats(new int[]{colorFormat}).build())
                .build());
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> {
            byte[] frame = new byte[in.remaining()];
            in.get(frame);
            frames.add(frame);
            out.put(frame);
        }));
        return frames;
    }
}
