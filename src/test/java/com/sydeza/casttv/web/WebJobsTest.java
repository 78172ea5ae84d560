/*
 * Robolectric tests for the web page screen and the jobs it leads to: casting pictures and
 * playlists that the page script reports, the page's bottom menu, the video download list, the
 * screens for scanned codes, and two test pages. Several tests use real sockets: FileServer serves
 * files on an ephemeral port, HttpServerService answers the URLs the app hands the box, and a
 * DatagramSocket from WebScreensTest.boxOnThisMachine receives the UDP packets the app casts.
 * ConnectionController, the download manager and the app database are process-wide, so tests reset
 * what they depend on. await is the common wait, alternating real sleeps with main-looper idling
 * until a condition holds.
 */
package com.sydeza.casttv.web;

import static com.sydeza.casttv.web.WebScreensTest.findWebView;
import static com.sydeza.casttv.web.WebScreensTest.openPage;
import static com.sydeza.casttv.web.WebScreensTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;
import com.sydeza.casttv.R;
import com.sydeza.casttv.TestActivity;
import com.sydeza.casttv.client.QRContent;
import com.sydeza.casttv.client.gsonmodel.WebsiteModel;
import com.sydeza.casttv.communication.Webp2JpgService;
import com.sydeza.casttv.httpserver.HttpServerService;
import com.sydeza.casttv.ui.CastEvent;
import com.sydeza.casttv.ui.ConnectionController;
import com.sydeza.casttv.ui.DisplayActivity;
import com.sydeza.casttv.ui.FeaturesActivity;
import com.sydeza.casttv.ui.MainActivity;
import com.sydeza.casttv.ui.MediaPlayerActivity;
import com.sydeza.casttv.ui.ScanQRActivity;
import com.sydeza.casttv.ui.ScanResultExtras;
import com.sydeza.casttv.ui.VideoDownloadListActivity;
import com.sydeza.casttv.ui.ViewIds;
import com.sydeza.casttv.ui.WebBrowserFragment;
import com.sydeza.casttv.ui.WebCollectActivity;
import com.sydeza.casttv.ui.WebHistoryActivity;
import com.sydeza.casttv.ui.WebTestActivity;
import com.sydeza.videodownload.model.VideoTaskItem;
import com.tencent.mmkv.MMKV;

import hosts.FileServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // MMKV is initialised before every test because the app's screens and services read and
        // write it.
        MMKV.initialize(app);
    }

    /**
     * Checks up to 100 times, sleeping 50 ms and then idling the main looper, about 5 s in all.
     * The condition is evaluated once more after the loop, so it fails the test only if it is
     * still false then.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The process-wide download manager would keep the task store of an earlier test's app: this test's app gets its own. */
    private static void freshDownloadManager() throws ReflectiveOperationException {
        // The static field name must match the download manager's; if it is renamed,
        // getDeclaredField throws NoSuchFieldException. Setting it to null on a null receiver
        // works because the field is static.
        java.lang.reflect.Field manager = com.sydeza.videodownload.VideoDownloadManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** The phone is on Wi-Fi with the address 127.0.0.1, so the URL it hands the box stays on this machine. */
    private void useWifiAddress127() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The Wi-Fi connection info carries the loopback address.
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * A picture URL that the page script hands back is downloaded, converted by Webp2JpgService and
     * cast as a "play" packet whose URL the phone's HTTP server answers with the converted file.
     */
    @Test
    public void pictureFoundByPageScriptIsConvertedServedAndCast() throws Exception {
        File root = Files.createTempDirectory("pic").toFile();
        // A 64x48 image written as JPEG; its bytes are kept to show later that the served file
        // differs, i.e. was converted.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(root, "p.jpg"));
        byte[] original = Files.readAllBytes(new File(root, "p.jpg").toPath());
        HttpServer web = FileServer.start(0, root);
        useWifiAddress127();
        // The phone's HTTP server is created here so it can answer the URL placed in the cast
        // packet.
        ServiceController<HttpServerService> http = Robolectric.buildService(HttpServerService.class).create();
        // The box socket is closed by try-with-resources even if an assertion fails.
        try (DatagramSocket box = WebScreensTest.boxOnThisMachine()) {
            // The selected box is not of the 2xxxx customer family (which takes pictures unconverted);
            // the app-wide holder keeps the last selected box's id across tests.
            ConnectionController.getInstance().setCustomId("0");
            shadowOf(Looper.getMainLooper()).idle();
            FragmentActivity page = openPage("https://pictures.example/gallery");
            // A result that holds no address is passed over.
            WebScreensTest.pageReports(page, "");
            WebScreensTest.pageReports(page, "http://127.0.0.1:" + web.getAddress().getPort() + "/p.jpg");

            // A one-element array lets the lambda store the intent it finds. Each check takes one
            // started service, and started services for other classes are dropped.
            Intent[] conversion = new Intent[1];
            await(() -> {
                Intent next = shadowOf(app).getNextStartedService();
                if (next != null && Webp2JpgService.class.getName().equals(next.getComponent().getClassName())) conversion[0] = next;
                return conversion[0] != null;
            });
            // Robolectric records started services without running them, so the conversion service
            // is built from the captured intent and given one start command (flags 0, startId 1).
            Robolectric.buildService(Webp2JpgService.class, conversion[0]).create().startCommand(0, 1);
            View pictureButton = page.findViewById(ViewIds.web_image_cast_btn);
            // The picture button turns selected once the converted picture is ready to cast.
            await(pictureButton::isSelected);

            pictureButton.performClick();
            // 8192 bytes are allotted for the packet; receive blocks until one arrives.
            DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
            box.receive(packet);
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            // The URL's path is 1 followed by the file name, and group 1 captures the name without
            // the 1, e.g. path /1abc.jpg gives abc.jpg, which is then looked up in the app's files
            // directory.
            Matcher url = Pattern.compile("http://127\\.0\\.0\\.1:\\d+/1(\\w+\\.jpg)").matcher(text);
            assertTrue(text, text.contains("play") && url.find());
            byte[] served;
            try (InputStream in = new URL(url.group()).openStream()) {
                served = in.readAllBytes();
            }
            // The served bytes must equal the converted file on disk and must differ from the
            // original JPEG.
            assertArrayEquals(Files.readAllBytes(new File(app.getFilesDir(), url.group(1)).toPath()), served);
            assertFalse(java.util.Arrays.equals(original, served));
        } finally {
            http.destroy();
            web.stop(0);
        }
    }

    /** A stream playlist that the page script hands back is cast, and the phone's HTTP server answers it. */
    @Test
    public void streamPlaylistFoundByPageScriptIsServedToTheBox() throws Exception {
        useWifiAddress127();
        ServiceController<HttpServerService> http = Robolectric.buildService(HttpServerService.class).create();
        try (DatagramSocket box = WebScreensTest.boxOnThisMachine()) {
            // A CastEvent is posted through ConnectionController before the page opens.
            ConnectionController.getInstance().post(new CastEvent(false, null, 0L));
            FragmentActivity page = openPage("https://live.example/channel");
            // The playlist's lines are joined by real newlines, and the server must return this
            // exact text.
            String playlist = "#EXTM3U\n#EXTINF:10,\nhttp://127.0.0.1:9/a.ts\n";
            // The newlines are escaped as \n so the report is one JSON array holding an M3U8 text
            // and a NAME.
            WebScreensTest.pageReports(page, "[{\"M3U8\":\"" + playlist.replace("\n", "\\n") + "\",\"NAME\":\"Live\"}]");
            View videoButton = page.findViewById(ViewIds.web_video_cast_btn);
            await(videoButton::isSelected);

            videoButton.performClick();
            DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
            box.receive(packet);
            // The playlist URL's path starts with 4, and the match runs up to the next double
            // quote in the packet.
            Matcher url = Pattern.compile("http://127\\.0\\.0\\.1:\\d+/4[^\"]*").matcher(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            assertTrue(url.find());
            try (InputStream in = new URL(url.group()).openStream()) {
                assertEquals(playlist, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // The cast page is recorded in the history, which the process-wide database keeps for later tests: clear it.
            WebScreensTest.settle();
            // The delete runs through WebScreensTest.onIo after settle.
            WebScreensTest.onIo(() -> com.sydeza.casttv.database.AppDatabase.getInstance(app).webHistoryDao().deleteAll());
        } finally {
            http.destroy();
        }
    }

    /** The bottom menu's entries open their screens; the page gets the agent of its site. */
    @Test
    public void bottomMenuEntriesOpenTheirScreens() {
        FragmentActivity page = openPage("https://www.bilibili.com/video/1");
        WebView webView = findWebView(page.getWindow().getDecorView());
        // onPageStarted is called directly on the page's WebViewClient, since no real loading
        // happens here; the agent check that follows depends on it.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.bilibili.com/video/1", null);
        assertTrue(webView.getSettings().getUserAgentString().contains("Macintosh"));

        // Each position matches the menu entry at the same index. Positions 4 and 6 are null and
        // skipped. Short tags are featureTag values for FeaturesActivity, class names are direct
        // screens, and ACTION_CHOOSER is the share entry.
        String[] expected = {"device", "media", WebHistoryActivity.class.getName(), WebCollectActivity.class.getName(),
                null, Intent.ACTION_CHOOSER, null, "program"};
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] == null) continue;
            // The menu is reopened on every pass, because each entry's click must leave the popup
            // closed.
            page.findViewById(ViewIds.webMenu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(i).performClick();
            Intent started = shadowOf(page).getNextStartedActivity();
            // The share chooser wraps an intent whose EXTRA_TEXT is the current page's URL.
            if (Intent.ACTION_CHOOSER.equals(expected[i])) {
                assertEquals(expected[i], started.getAction());
                assertEquals("https://www.bilibili.com/video/1",
                        ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
            } else if (started.getComponent().getClassName().equals(FeaturesActivity.class.getName())) {
                assertEquals(expected[i], started.getStringExtra("featureTag"));
            } else {
                assertEquals(expected[i], started.getComponent().getClassName());
            }
            assertFalse(popup.isShowing());
        }
    }

    /**
     * Reads the adapter's data rather than the shown views, so it reflects tasks before any layout
     * pass.
     */
    private static java.util.List<VideoTaskItem> shownTasks(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(ViewIds.video_download_recycler_view);
        return ((com.sydeza.casttv.adapter.VideoDownloadAdapter) list.getAdapter()).getData();
    }

    private static VideoTaskItem firstTask(FragmentActivity activity) {
        java.util.List<VideoTaskItem> shown = shownTasks(activity);
        // Returns null for an empty list, which the await conditions check for.
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** The download list opened with a new task, whose download the user confirms. */
    private FragmentActivity confirmDownload(String url, String title) {
        // The task is handed to the list screen in the downloadTask extra; the screen shows a
        // dialog, and its positive button confirms the download.
        Intent intent = new Intent(app, VideoDownloadListActivity.class)
                .putExtra("downloadTask", new VideoTaskItem(url, "", title, "group-2"));
        FragmentActivity activity = Robolectric.buildActivity(VideoDownloadListActivity.class, intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return activity;
    }

    private static View firstRow(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(ViewIds.video_download_recycler_view);
        // 1080 and 1920 are used as raw measure specs, whose mode bits are zero (UNSPECIFIED).
        // Forcing a layout pass makes child 0 exist after the data changed.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /**
     * A failed download is retried by a tap; taps pause and resume it while it runs; a finished one
     * plays in the player; clear all removes the task and its file.
     */
    @Test
    public void downloadTaskRetriesPausesResumesPlaysAndClears() throws Exception {
        // The folder starts empty, so the first request for later.mp4 fails and the task lands in
        // an error state.
        File root = Files.createTempDirectory("dl").toFile();
        // The latch is released only after the pause tap, which the test relies on to catch the
        // task running.
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        HttpServer server = FileServer.start(0, root, hold);
        try {
            FragmentActivity activity = confirmDownload("http://127.0.0.1:" + server.getAddress().getPort() + "/later.mp4", "Later");
            await(() -> firstTask(activity) != null && firstTask(activity).isErrorState());

            // 400,000 bytes from a Random seeded with 3, the same on every run, compared byte for
            // byte with the saved file.
            byte[] video = new byte[400_000];
            new java.util.Random(3).nextBytes(video);
            Files.write(new File(root, "later.mp4").toPath(), video);
            // Row taps step through the task's states: this one retries the failed task, the next
            // pauses it while running, the one after resumes it, and the tap on the finished task
            // plays it.
            firstRow(activity).performClick();
            await(() -> firstTask(activity).isRunning());
            firstRow(activity).performClick();
            hold.countDown();
            await(() -> firstTask(activity).isPaused());
            firstRow(activity).performClick();
            await(() -> firstTask(activity).isCompleted());
            File saved = new File(firstTask(activity).getFilePath());
            assertArrayEquals(video, Files.readAllBytes(saved.toPath()));

            firstRow(activity).performClick();
            assertEquals(MediaPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // Clear all asks for confirmation; after its positive button and settle, the list is
            // empty and the saved file is gone.
            activity.findViewById(ViewIds.delete_all).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals(null, firstTask(activity));
            assertFalse(saved.exists());
        } finally {
            // The latch is released again in case an assertion failed before the earlier
            // countDown.
            hold.countDown();
            server.stop(0);
        }
    }

    /** A task added while another downloads is listed first, beside the other one, as that one goes on. */
    @Test
    public void taskAddedWhileAnotherDownloadsIsListed() throws Exception {
        File root = Files.createTempDirectory("dl").toFile();
        // running.mp4 holds 400,000 zero bytes; added.mp4 is never written.
        Files.write(new File(root, "running.mp4").toPath(), new byte[400_000]);
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        HttpServer server = FileServer.start(0, root, hold);
        freshDownloadManager();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            FragmentActivity running = confirmDownload(host + "running.mp4", "Running");
            await(() -> firstTask(running) != null && firstTask(running).isRunning());
            // The second task is confirmed on a new list screen while the first is still running,
            // and only then is the latch released.
            FragmentActivity added = confirmDownload(host + "added.mp4", "Added");
            hold.countDown();
            await(() -> shownTasks(added).stream().anyMatch(VideoTaskItem::isCompleted));
            // The newer task is listed first: [Added, Running].
            assertEquals("[Added, Running]", shownTasks(added).stream().map(VideoTaskItem::getTitle).collect(java.util.stream.Collectors.toList()).toString());
        } finally {
            hold.countDown();
            server.stop(0);
        }
    }

    /** A download that an ended app left running is listed paused and goes on with a tap. */
    @Test
    public void downloadLeftRunningByEndedAppGoesOn() throws Exception {
        File root = Files.createTempDirectory("dl").toFile();
        Files.write(new File(root, "left.mp4").toPath(), new byte[1000]);
        HttpServer server = FileServer.start(0, root);
        freshDownloadManager();
        try {
            // The task is saved straight to the download database in the DOWNLOADING state, with a
            // file name and path, as if an earlier process had left it running.
            VideoTaskItem left = new VideoTaskItem("http://127.0.0.1:" + server.getAddress().getPort() + "/left.mp4", "", "Left", "group-2");
            left.setFileName("left.mp4");
            left.setFilePath(new File(app.getFilesDir(), "left.mp4").getPath());
            left.setTaskState(VideoTaskItem.DOWNLOADING);
            new com.sydeza.videodownload.database.VideoDownloadDatabaseHelper(app).saveTask(left);
            FragmentActivity list = Robolectric.buildActivity(VideoDownloadListActivity.class).setup().get();
            // The list screen is opened with no extra, so the row comes from the saved task, and
            // one tap is enough to finish it.
            firstRow(list).performClick();
            await(() -> firstTask(list).isCompleted());
        } finally {
            server.stop(0);
        }
    }

    /** A scanned Wi-Fi code connects through WifiAdmin and opens the Wi-Fi settings; plain text is copied. */
    @Test
    public void scannedWifiConnectsAndTextIsCopied() {
        Intent wifi = new Intent(app, DisplayActivity.class)
                .putExtra("SCAN_RESULT", new QRContent.Wifi("WIFI:S:HomeNet;T:WPA;P:secret;;", 2, "secret", "HomeNet"));
        FragmentActivity activity = Robolectric.buildActivity(DisplayActivity.class, wifi).setup().get();
        activity.findViewById(ViewIds.button_operate).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Both requested permissions are granted (0 is PERMISSION_GRANTED); two results are passed
        // to match two requested permissions.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The network name is stored in double quotes, as WifiConfiguration.SSID expects.
        assertEquals("\"HomeNet\"", wifiManager.getConfiguredNetworks().get(0).SSID);
        // A WPA code's password becomes the network's pre-shared key.
        assertEquals("\"secret\"", wifiManager.getConfiguredNetworks().get(0).preSharedKey);
        assertTrue(wifiManager.getConfiguredNetworks().get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        // After connecting, the screen opens the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A plain-text code has the same operate button, which copies the text to the clipboard.
        Intent text = new Intent(app, DisplayActivity.class).putExtra("SCAN_RESULT", new QRContent.Plain("hello box"));
        FragmentActivity shown = Robolectric.buildActivity(DisplayActivity.class, text).setup().get();
        shown.findViewById(ViewIds.button_operate).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello box", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The web tab's scan button opens the scanner; the code it hands back opens DisplayActivity. */
    @Test
    public void scanButtonResultOpensDisplay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.webBrowserFragment);
        settle();
        main.findViewById(ViewIds.web_scan_btn).performClick();
        // The scanner is started for a result, and that same intent is used below to deliver the
        // result.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanQRActivity.class.getName(), scan.getComponent().getClassName());

        // The returned content is a plain string, and the display screen gets it parsed as a
        // QRContent.Url.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(ScanResultExtras.EXTRA_CONTENT, "https://qr.example/x"));
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("https://qr.example/x", ((QRContent.Url) shown.getParcelableExtra("SCAN_RESULT")).getUrl());
    }

    /** The grid's speech tile opens WebTestActivity, which loads its page; TestActivity runs its script on a touch. */
    @Test
    public void testPagesLoadTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.webBrowserFragment);
        settle();
        // The grid fragment is the primary navigation fragment of the NavHostFragment's child
        // manager.
        WebBrowserFragment grid = (WebBrowserFragment) ((NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view)).getChildFragmentManager().getPrimaryNavigationFragment();
        // A website entry with the title Speech opens WebTestActivity instead of the ordinary
        // page.
        grid.openWebsite(new WebsiteModel(9, "Speech", "", "Speech", "", false, false));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebTestActivity.class.getName(), started.getComponent().getClassName());
        WebTestActivity speech = Robolectric.buildActivity(WebTestActivity.class, started).setup().get();
        assertEquals("https://www.youtube.com", shadowOf(findWebView(speech.getWindow().getDecorView())).getLastLoadedUrl());

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        WebView webView = findWebView(test.getWindow().getDecorView());
        assertEquals("https://www.baidu.com", shadowOf(webView).getLastLoadedUrl());
        // A lone ACTION_UP at (10, 20), with no ACTION_DOWN before it, makes the page load a
        // javascript: URL that calls parseIVIVideoUrl.
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.parse_video_url.parseIVIVideoUrl("));
    }
}
