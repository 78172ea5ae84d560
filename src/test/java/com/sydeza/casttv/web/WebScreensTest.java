/*
 * Robolectric tests that drive the app's web screens through their views: the home web tab, the
 * history and bookmark lists, the in-app browser page, casting a video the page reports to a UDP
 * socket on loopback, the helper datagram listener, a scanned URL, and a video download over HTTP.
 * setUp runs before each test and empties the history and bookmark tables, so the exact row counts
 * the tests assert start from zero. The static helpers are shared by all tests. settle alternates
 * real sleeps, which give background database threads time, with runs of the paused main looper,
 * so their results reach the UI. openPage fakes a page load by calling the WebView's registered
 * clients, and confirm presses the hint dialog's confirm button.
 */
package com.sydeza.casttv.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydeza.casttv.R;
import com.sydeza.casttv.client.QRContent;
import com.sydeza.casttv.client.gsonmodel.WebsiteModel;
import com.sydeza.casttv.communication.ControllerService;
import com.sydeza.casttv.communication.YTBServerService;
import com.sydeza.casttv.database.AppDatabase;
import com.sydeza.casttv.ui.AboutActivity;
import com.sydeza.casttv.ui.AppUtils;
import com.sydeza.casttv.ui.DisplayActivity;
import com.sydeza.casttv.ui.MainActivity;
import com.sydeza.casttv.ui.PlayerManager;
import com.sydeza.casttv.ui.PlayerStatus;
import com.sydeza.casttv.ui.VideoDownloadListActivity;
import com.sydeza.videodownload.model.VideoTaskItem;
import com.sydeza.casttv.ui.ViewIds;
import com.sydeza.casttv.ui.WebActivity;
import com.sydeza.casttv.ui.WebBrowserFragment;
import com.sydeza.casttv.ui.WebCollectActivity;
import com.sydeza.casttv.ui.WebHistoryActivity;
import com.sydeza.casttv.ui.WebHistoryItem;
import com.sydeza.casttv.ui.YtbEvent;
import com.sydeza.casttv.ui.customize.PromptView;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * The Robolectric application, set in setUp; it is used for the database, for intents and for
     * service component names.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // MMKV must be initialized before any MMKV.defaultMMKV() call, such as the ones in
        // boxOnThisMachine.
        MMKV.initialize(context);
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            // The deletes run on a separate thread that is joined, so both tables are empty before
            // any activity is built.
            onIo(() -> {
                db.webHistoryDao().deleteAll();
                db.webCollectDao().deleteAll();
            });
        } catch (InterruptedException e) {
            // Turns an interrupt during cleanup into a failure of the current test instead of a
            // silent skip.
            throw new AssertionError(e);
        }
    }

    /** Lets Room's background emissions land, then runs the main looper. */
    static void settle() throws InterruptedException {
        // Ten rounds of a 100 ms real sleep plus 100 ms of looper time, about one second of each.
        // The sleep lets worker threads finish, and idleFor advances the paused main looper's
        // clock so due tasks run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void onIo(Runnable r) throws InterruptedException {
        // Runs r on a fresh thread and waits for it with join. Database calls are kept off the
        // test thread, and the wait makes inserts visible before the test continues.
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    /** A UDP socket on 127.0.0.1 that the app takes for the selected box. */
    static DatagramSocket boxOnThisMachine() throws java.io.IOException {
        DatagramSocket box = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // With a 5000 ms timeout, receive throws SocketTimeoutException when no packet arrives, so
        // the test fails instead of hanging.
        box.setSoTimeout(5000);
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        // The chosen random port is stored, so the packets the app sends land on this socket.
        MMKV.defaultMMKV().encode("boxPort", box.getLocalPort());
        return box;
    }

    static int rows(FragmentActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Counts adapter items rather than laid-out children, so it works without layout. It
        // throws if the list has no adapter.
        return list.getAdapter().getItemCount();
    }

    /** Long-presses the first row, then confirms in the hint dialog. */
    private static void deleteFirst(FragmentActivity activity, int listId) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its row views.
        // Without this, getChildAt(0) would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performLongClick();
        confirm(activity);
    }

    static void confirm(FragmentActivity activity) throws InterruptedException {
        // Runs the pending fragment transaction, so the dialog opened by the previous click is
        // attached.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // Keeps the last DialogFragment found. If none is showing, dialog stays null and the next
        // line throws.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        }
        dialog.requireView().findViewById(ViewIds.point_out_confirm).performClick();
        // Gives the database change caused by the confirm time to emit the updated list.
        settle();
    }

    /**
     * The home screen's web tab: the site config stays encrypted, so the grid has no tiles; the
     * address bar opens typed text as a page, and a tile's action (what a tap on it runs) opens its screen.
     */
    @Test
    public void webTabAddressBarAndTileOpenTheirScreens() throws Exception {
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.webBrowserFragment);
        settle();
        // The NavHostFragment's primary navigation fragment is its current destination, here the
        // web tab just selected.
        WebBrowserFragment grid = (WebBrowserFragment) ((NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view)).getChildFragmentManager().getPrimaryNavigationFragment();
        View tab = grid.requireView();
        assertEquals(0, ((RecyclerView) tab.findViewById(ViewIds.web_recycler_view)).getAdapter().getItemCount());

        ((EditText) tab.findViewById(ViewIds.web_search_edit)).setText(" news.example/page ");
        tab.findViewById(ViewIds.web_search_btn).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/page", page.getStringExtra("websiteUrl"));
        ((EditText) tab.findViewById(ViewIds.web_search_edit)).setText("Tom & Jerry");
        tab.findViewById(ViewIds.web_search_btn).performClick();
        assertEquals("https://www.google.com/search?q=Tom%20%26%20Jerry", shadowOf(main).getNextStartedActivity().getStringExtra("websiteUrl"));

        // Calls the tile's action directly with a model that names History. It must start
        // WebHistoryActivity.
        grid.openWebsite(new WebsiteModel(7, "History", "", "History", "", false, false));
        assertEquals(WebHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListsSearchesDeletesAndClears() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        // Three rows with distinct titles and timestamps 1, 2 and 3. Only the second one contains
        // "Beta".
        onIo(() -> {
            db.webHistoryDao().insert(new WebHistoryItem("https://a.example/one", "Alpha page", "https://a.example", 1L));
            db.webHistoryDao().insert(new WebHistoryItem("https://b.example/two", "Beta page", "https://b.example", 2L));
            db.webHistoryDao().insert(new WebHistoryItem("https://c.example/three", "Gamma page", "https://c.example", 3L));
        });
        FragmentActivity activity = Robolectric.buildActivity(WebHistoryActivity.class).setup().get();
        settle();
        assertEquals(3, rows(activity, ViewIds.web_history_recycler_View));

        ((EditText) activity.findViewById(ViewIds.web_history_search)).setText("Beta");
        settle();
        assertEquals(1, rows(activity, ViewIds.web_history_recycler_View));

        ((EditText) activity.findViewById(ViewIds.web_history_search)).setText("");
        settle();
        deleteFirst(activity, ViewIds.web_history_recycler_View);
        assertEquals(2, rows(activity, ViewIds.web_history_recycler_View));

        // The clear button also asks for confirmation. After the confirm, the list has zero rows.
        activity.findViewById(ViewIds.web_history_clear).performClick();
        confirm(activity);
        assertEquals(0, rows(activity, ViewIds.web_history_recycler_View));
    }

    /**
     * A finger held on a history row asks to delete it, and lifting the finger does not open the
     * page too. Deleting the last entry leaves an empty history: the screen says so and hides the
     * search bar.
     */
    @Test
    public void heldHistoryRowDeletesWithoutOpeningAndLeavesEmptyPrompt() throws Exception {
        AppDatabase db = AppDatabase.getInstance(context);
        onIo(() -> db.webHistoryDao().insert(new WebHistoryItem("https://a.example/one", "Alpha page", "https://a.example", 1L)));
        FragmentActivity activity = Robolectric.buildActivity(WebHistoryActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(ViewIds.web_history_recycler_View);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        // DOWN at (10,10). The looper then runs past the long-press timeout plus 100 ms, so the
        // long-press callback fires before the UP is sent.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The UP reuses the DOWN's down time, so both events form one gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // No activity was started, so lifting the finger after the long press did not open the
        // page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        confirm(activity);
        assertEquals(0, rows(activity, ViewIds.web_history_recycler_View));
        // With the last entry gone, the empty prompt shows and the search layout is hidden.
        assertTrue(((PromptView) activity.findViewById(ViewIds.web_history_prompt_view)).isShowing());
        assertEquals(View.GONE, activity.findViewById(ViewIds.web_history_search_layout).getVisibility());
    }

    static FragmentActivity openPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("websiteUrl", url);
        // Both extras are read by WebActivity when it is created.
        intent.putExtra("websiteNew", true);
        FragmentActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The page loads: WebView tells its clients as it would on a device.
        WebView webView = findWebView(activity.getWindow().getDecorView());
        // Robolectric's WebView loads nothing, so the title and page-finished callbacks are called
        // by hand. The title is "Page of " + url.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page of " + url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        return activity;
    }

    /** Calls the page-side bridge the way the page's script does. */
    static void pageReports(FragmentActivity activity, String result) throws Exception {
        WebView webView = findWebView(activity.getWindow().getDecorView());
        // The object registered under "parse_video_url". The test holds it only as Object, so
        // reflection calls its public method by name.
        Object bridge = shadowOf(webView).getJavascriptInterface("parse_video_url");
        Method m = bridge.getClass().getMethod("parseIVIVideoUrl", String.class);
        m.invoke(bridge, result);
        // Runs any work the bridge posted to the main thread, so the screen reflects the report
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree. It returns the first WebView found, or null if there is
     * none.
     */
    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void bookmarkCollectedFromBrowserIsListedAndDeleted() throws Exception {
        FragmentActivity web = openPage("https://news.example/page");
        // The last loaded URL shows that loadUrl was called with the intent's address.
        assertEquals("https://news.example/page", shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl());
        // Bottom menu; the sheet's seventh tool (index 6) bookmarks the page.
        web.findViewById(ViewIds.webMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup is the menu sheet. The first child of its content view holds the tools
        // in order.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup grid = (android.view.ViewGroup) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        grid.getChildAt(6).performClick();
        // Lets the bookmark insert finish on its background thread before the list screen reads
        // it.
        settle();

        FragmentActivity list = Robolectric.buildActivity(WebCollectActivity.class).setup().get();
        settle();
        assertEquals(1, rows(list, ViewIds.web_collect_recycler_View));
        deleteFirst(list, ViewIds.web_collect_recycler_View);
        assertEquals(0, rows(list, ViewIds.web_collect_recycler_View));
    }

    /** The found video is cast; the player bar follows the box and its toggle pauses the playing video. */
    @Test
    public void videoFoundByPageScriptIsCastAsPlayPacketAndRecorded() throws Exception {
        // try-with-resources closes the socket when the block ends, before the history check.
        try (DatagramSocket box = boxOnThisMachine()) {
            ControllerService controller = Robolectric.buildService(ControllerService.class).create().get();
            // Makes bindService for ControllerService hand back this instance's binder, so the
            // page talks to the service built here.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(context, ControllerService.class), controller.onBind(new Intent(context, ControllerService.class)));
            FragmentActivity web = openPage("https://video.example/watch");
            // A report with one entry, which lists one video URL with its name and host.
            pageReports(web, "[{\"URL\":[\"http://127.0.0.1:8/v.mp4\"],\"NAME\":\"Clip\",\"HOST\":\"video.example\"}]");

            web.findViewById(ViewIds.web_video_cast_btn).performClick();
            DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
            // Blocks for up to 5 s for the cast packet. The text is passed as the assertion
            // message, so a failure shows what arrived.
            box.receive(packet);
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("play") && text.contains("http://127.0.0.1:8/v.mp4"));

            // The box reports a long video played far, then the next one just begun: the bar shows the newer.
            PlayerManager.getInstance().reset();
            EventBus.getDefault().post(new PlayerStatus(2, 600000, 900000, 1, 1));
            EventBus.getDefault().post(new PlayerStatus(2, 1000, 60000, 2, 2));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AppUtils.formatPlayTime(60000), ((android.widget.TextView) web.findViewById(ViewIds.total)).getText().toString());
            web.findViewById(ViewIds.video_status_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The toggle's packet must be a control command whose ctrKey is 1. The same socket and
            // buffer are reused.
            box.receive(packet);
            text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("\"comKey\":\"ctr\"") && text.contains("\"ctrKey\":1"));
        }
        settle();
        AppDatabase db = AppDatabase.getInstance(context);
        ArrayBlockingQueue<Integer> count = new ArrayBlockingQueue<>(1);
        // blockingFirst takes the DAO's first emitted result. The count crosses threads through a
        // one-slot queue, and take waits for it.
        onIo(() -> count.add(db.webHistoryDao().search("").blockingFirst().size()));
        assertEquals(1, (int) count.take());
    }

    /** Text shared to the browser opens the address that it holds. */
    @Test
    public void sharedTextOpensItsAddress() {
        // The shared text has words before the address. Only the address must be loaded.
        Intent share = new Intent(context, WebActivity.class).setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at https://share.example/page");
        FragmentActivity activity = Robolectric.buildActivity(WebActivity.class, share).setup().get();
        assertEquals("https://share.example/page", shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** The YouTube subscription page has the YouTube helper service bound, as other YouTube pages have. */
    @Test
    public void subscriptionPageBindsYoutubeHelper() {
        // The URL is a plain label, not an address. The check looks for a bound connection whose
        // class simple name is YtbServiceConnection.
        openPage("Youtube Subscription");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .anyMatch(c -> c.getClass().getSimpleName().equals("YtbServiceConnection")));
    }

    /** A user page that the page script names is offered, from the badge menu, as the user to send. */
    @Test
    public void userFoundOnPageIsOfferedFromBadgeMenu() throws Exception {
        FragmentActivity web = openPage("https://clips.example/@someone");
        pageReports(web, "[{\"ACTION\":\"tuser\",\"URL\":[\"https://clips.example/@someone\"]}]");
        ((BottomNavigationView) web.findViewById(ViewIds.bottom_navigation_view)).setSelectedItemId(ViewIds.webMetube);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) web.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        assertEquals("https://clips.example/@someone",
                ((android.widget.TextView) dialog.requireView().findViewById(ViewIds.helper_content)).getText().toString());
    }

    public static class YtbCatcher {
        /**
         * Holds up to four events. add throws IllegalStateException once it is full.
         */
        final ArrayBlockingQueue<YtbEvent> events = new ArrayBlockingQueue<>(4);

        @Subscribe
        public void on(YtbEvent e) {
            events.add(e);
        }
    }

    @Test
    public void youtubeHelperDatagramBecomesYtbEvent() throws Exception {
        YtbCatcher catcher = new YtbCatcher();
        // The default EventBus is shared by the whole process, so the catcher is unregistered at
        // the end.
        EventBus.getDefault().register(catcher);
        Robolectric.buildService(YTBServerService.class).create();
        String message = "ytb dQw4w9WgXcQ 720p  ";
        // The message keeps two trailing spaces and is encoded with AppUtils.xorChain before
        // sending. The event's expected text has them trimmed.
        byte[] data = AppUtils.xorChain(message.getBytes(StandardCharsets.UTF_8), (byte) 0xCD);
        YtbEvent event = null;
        try (DatagramSocket sender = new DatagramSocket()) {
            // A datagram sent before the service's socket is bound is lost. So sending repeats up
            // to 20 times, with a 200 ms wait for an event after each send, about 4 s in all.
            for (int i = 0; i < 20 && event == null; i++) {
                sender.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 18943));
                event = catcher.events.poll(200, TimeUnit.MILLISECONDS);
            }
        }
        EventBus.getDefault().unregister(catcher);
        // If no event arrived, event is still null and this line throws.
        assertEquals("ytb dQw4w9WgXcQ 720p", event.getText());
    }

    @Test
    public void scannedUrlIsShownAndOpens() {
        Intent intent = new Intent(context, DisplayActivity.class)
                .putExtra("SCAN_RESULT", new QRContent.Url("https://qr.example/x", "", "https://qr.example/x"));
        FragmentActivity activity = Robolectric.buildActivity(DisplayActivity.class, intent).setup().get();
        assertEquals("https://qr.example/x", ((android.widget.TextView) activity.findViewById(ViewIds.barcode_rawValue)).getText().toString());
        // The operate button starts AboutActivity and passes the scanned URL in the "url" extra.
        activity.findViewById(ViewIds.button_operate).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://qr.example/x", started.getStringExtra("url"));
    }

    @Test
    public void videoDownloadFetchesFileOverHttp() throws Exception {
        java.io.File root = java.nio.file.Files.createTempDirectory("web").toFile();
        // 300,000 random bytes from seed 7, so every run serves the same file.
        byte[] video = new byte[300_000];
        new java.util.Random(7).nextBytes(video);
        java.nio.file.Files.write(new java.io.File(root, "clip.mp4").toPath(), video);
        // Port 0 lets the server take a free port, which is read back on the next line to build
        // the URL.
        com.sun.net.httpserver.HttpServer server = hosts.FileServer.start(0, root);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
            Intent intent = new Intent(context, VideoDownloadListActivity.class)
                    .putExtra("downloadTask", new VideoTaskItem(url, "", "Clip", "group-1"));
            FragmentActivity activity = Robolectric.buildActivity(VideoDownloadListActivity.class, intent).setup().get();
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // The activity asks before downloading. The positive button starts the download.
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            java.io.File saved = null;
            // Up to 50 rounds of settle, roughly 50 s of real time, waiting for the first shown
            // item to be completed.
            for (int i = 0; i < 50; i++) {
                settle();
                java.util.List<VideoTaskItem> shown = ((com.sydeza.casttv.adapter.VideoDownloadAdapter) ((RecyclerView) activity.findViewById(ViewIds.video_download_recycler_view)).getAdapter()).getData();
                VideoTaskItem task = shown.isEmpty() ? null : shown.get(0);
                if (task != null && task.isCompleted()) {
                    saved = new java.io.File(task.getFilePath());
                    break;
                }
            }
            // The saved file must match the served bytes exactly. If no item completed, saved is
            // null and this throws.
            assertTrue(java.util.Arrays.equals(video, java.nio.file.Files.readAllBytes(saved.toPath())));
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges, even when an
            // assertion failed.
            server.stop(0);
        }
    }
}
