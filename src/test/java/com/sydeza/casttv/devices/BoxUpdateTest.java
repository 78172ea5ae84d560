package com.sydeza.casttv.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.sydeza.casttv.client.UpgradeConfigModel;
import com.sydeza.casttv.communication.PacketReceiverService;
import com.sydeza.casttv.httpserver.HttpServerService;
import com.sydeza.casttv.ui.MainActivity;
import com.sydeza.casttv.ui.UpgradeActivity;
import com.sydeza.casttv.ui.ViewIds;
import com.tencent.mmkv.MMKV;

import hosts.BoxStandIn;
import hosts.FileServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The box's update reply leads to the upgrade screen, which downloads the firmware and hands the box its URL. */
@RunWith(RobolectricTestRunner.class)
public class BoxUpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BoxStandIn box;
    private HttpServer web;
    private ServiceController<PacketReceiverService> receiver;

    @Before
    public void setUp() throws Exception {
        MMKV.defaultMMKV().encode("boxPort", 18935);
        MMKV.defaultMMKV().encode("broadcastIp", "127.0.0.1");
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        box = new BoxStandIn(18935, 18921).start();
        // Port 0 lets the system pick a free port; the tests read it back from web.getAddress().
        web = FileServer.start(0, folder.getRoot());
        receiver = Robolectric.buildService(PacketReceiverService.class).create();
        // Gives the receiver service 300 ms of real time after creation before any test begins.
        Thread.sleep(300);
    }

    @After
    public void tearDown() throws Exception {
        // The proxy settings from routeToWebServer apply to the whole JVM, so they are cleared
        // before later tests in the same process.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Shut down in the reverse order of setUp.
        receiver.destroy();
        web.stop(0);
        box.stop();
    }

    /**
     * The home screen asks the box ("update"); the box names its upgrade host, whose
     * upgrade_setting.xml is fetched from the code's own fallback address (the domain file stays
     * hidden). That host is reached through the local file server, set as the JVM's HTTP proxy.
     */
    @Test
    public void newerSettingOffersUpgradeScreen() throws Exception {
        // The setting sits under upgrade/ in the served folder, the path part of box.updateUrl.
        File setting = new File(folder.getRoot(), "upgrade/upgrade_setting.xml");
        setting.getParentFile().mkdirs();
        // Version 1.0.1 is newer than the 1.0.0 asserted below as the current version; this is the
        // case in which the test expects an upgrade to be offered.
        Files.write(setting.toPath(), ("<upgrade><version>1.0.1</version><url>http://www.box-update.test/fw.bin</url>"
                + "<log>fixes</log></upgrade>").getBytes());
        box.updateUrl = "box-update.test/upgrade";
        routeToWebServer();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = null;
        // Waits for the first AlertDialog; a latest dialog of any other kind is passed over and
        // polling goes on.
        for (long end = System.currentTimeMillis() + 60_000; dialog == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog) dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        assertNotNull(box.await("update", 100));
        assertNotNull("no upgrade offered", dialog);
        // Accepting the dialog must lead to the upgrade screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && started.getComponent() == null) started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), started.getComponent().getClassName());
        // The model carried in the extra holds the version read from the XML's version element.
        UpgradeConfigModel model = started.getParcelableExtra("update_config");
        assertEquals("1.0.1", model.getVersionCode());
        assertEquals("1.0.0", model.getCurrentVersion());
    }

    /** The firmware is downloaded, served by the phone's HTTP server, and the box fetches it from the URL in the "update" packet. */
    @Test
    public void upgradeDownloadsFirmwareAndBoxFetchesIt() throws Exception {
        byte[] firmware = "firmware image".getBytes();
        Files.write(new File(folder.getRoot(), "fw.bin").toPath(), firmware);
        // Set before the phone's HTTP server service is created, so the firmware URL it gives the
        // box uses 127.0.0.1.
        useWifiAddress127();
        ServiceController<HttpServerService> http = Robolectric.buildService(HttpServerService.class).create();
        try {
            // The firmware is downloaded directly from the test's file server on loopback; no
            // proxy is set in this test.
            String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/fw.bin";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)
                    .putExtra("update_config", new UpgradeConfigModel("fw-test.bin", "1.0.1", "1.0.0", "fixes", url));
            UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
            ((Button) activity.findViewById(ViewIds.download_all_button)).performClick();
            for (long end = System.currentTimeMillis() + 60_000; box.firmware == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            // Byte-for-byte equality shows the file came through both the download and the
            // re-serving unchanged.
            assertArrayEquals(firmware, box.firmware);
            // The app must have stored the offered version under new_version; an empty string is
            // the default when the key is unset.
            assertEquals("1.0.1", MMKV.defaultMMKV().decodeString("new_version", ""));
        } finally {
            // Destroyed even when an assertion fails, so the service does not outlive the test.
            http.destroy();
        }
    }

    /**
     * Sends plain HTTP for other hosts than this machine through the local file server, as the
     * JVM's proxy setting (localhost and 127.* stay direct by default).
     */
    private void routeToWebServer() {
        // The proxy port is the file server's system-chosen port, read after the server started.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web.getAddress().getPort()));
    }

    /** The phone is on Wi-Fi with the address 127.0.0.1, so the URL it hands the box stays on this machine. */
    private static void useWifiAddress127() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network to code that asks the ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The loopback address on the shadowed WifiInfo, installed on the app's WifiManager,
        // becomes the phone's address as the app reads it.
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }
}
