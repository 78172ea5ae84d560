/*
 * Robolectric tests drive the app's UPnP media screens against an in-process DLNA server that
 * DlnaServer.startOffline builds over a temporary folder, bound into the app through OfflineUpnp
 * in place of AndroidUpnpServiceImpl. Each test walks the screens in order: a server or box list,
 * the ContentBrowser it starts, and then the player the browser starts. The Intent each screen
 * starts is passed to the next Robolectric.buildActivity call, because Robolectric records started
 * activities without launching them. Discovery and browsing finish on other threads, so waitRows
 * and explicit main-looper idling sit between steps. Each test shuts its UPnP stack down in
 * finally, even when an assertion fails.
 */
package com.sydeza.casttv.upnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.client.DlnaSingleMedia;
import com.sydeza.casttv.ui.MediaPlayerActivity;
import com.sydeza.casttv.ui.ViewIds;
import com.sydeza.upnp.CuVideoView;
import com.sydeza.upnp.IjkPlayerActivity;
import com.sydeza.upnp.dvb2ip.DeviceServerActivity;
import com.sydeza.upnp.mediabrowser.ContentBrowser;
import com.sydeza.upnp.mediabrowser.ContentItem;
import com.sydeza.upnp.mediabrowser.ContentServerListActivity;
import com.sydeza.upnp.sat2ip.BoxListActivity;

import hosts.DlnaServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.AndroidUpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DlnaBrowseTest {
    /** The app's UPnP binding, handed a stack with the stand-in server and no network. */
    static class OfflineUpnp extends Binder implements AndroidUpnpService {
        /**
         * Every accessor below delegates to this one stack, so devices the tests add to its
         * registry reach the app at once.
         */
        final UpnpService upnp;

        /**
         * Extending Binder lets this object be registered as the IBinder that bindService returns,
         * while the AndroidUpnpService methods expose the given stack through it.
         */
        OfflineUpnp(UpnpService upnp) {
            this.upnp = upnp;
        }

        public UpnpService get() { return upnp; }
        public UpnpServiceConfiguration getConfiguration() { return upnp.getConfiguration(); }
        public Registry getRegistry() { return upnp.getRegistry(); }
        public ControlPoint getControlPoint() { return upnp.getControlPoint(); }
    }

    /**
     * Polls at most 100 rounds until the adapter holds at least rows items and at least rows child
     * views are laid out. It does not fail on timeout; it returns the list, and the caller's later
     * getChildAt or assertion fails instead.
     */
    private static RecyclerView waitRows(android.app.Activity activity, int id, int rows) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // Both counts are checked because the adapter can hold data before the RecyclerView has
        // laid out children, and performClick on getChildAt needs a laid-out view.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < rows || list.getChildCount() < rows); i++) {
            // idleFor advances only the main looper's clock by 50 ms per round; the real sleep on
            // the next line gives the UPnP stack's own threads time to run, for at most about 2 s
            // of wall time over 100 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return list;
    }

    /** Server list -> browse object 0 (folder first) -> an item plays in MediaPlayerActivity. */
    @Test
    public void browseServerAndPlayItem() throws Exception {
        // The folder holds one subfolder and one one-byte file, so the browser should show two
        // rows: the folder at position 0 and the clip at position 1.
        File media = Files.createTempDirectory("dlna").toFile();
        new File(media, "Movies").mkdir();
        Files.write(new File(media, "clip.mp4").toPath(), new byte[] {1});
        // The base URL given to the device is what item URLs are built from, as the final
        // assertion checks: base plus file name gives the clip's URL.
        UpnpService upnp = DlnaServer.startOffline(DlnaServer.device(media, "http://127.0.0.1:8200/"));
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService for AndroidUpnpServiceImpl now yields OfflineUpnp, so the activity uses
        // this stack and no network discovery.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AndroidUpnpServiceImpl.class), new OfflineUpnp(upnp));
        try {
            ContentServerListActivity servers = Robolectric.buildActivity(ContentServerListActivity.class).setup().get();
            // The device registered by startOffline is the one row this list is expected to show.
            RecyclerView list = waitRows(servers, ViewIds.upnp_server_list, 1);
            list.getChildAt(0).performClick();
            // The click only records the intent; the browser is built from it by hand below.
            Intent browse = shadowOf(servers).getNextStartedActivity();
            assertEquals(ContentBrowser.class.getName(), browse.getComponent().getClassName());

            ContentBrowser browser = Robolectric.buildActivity(ContentBrowser.class, browse).setup().get();
            // Two rows are awaited: the Movies folder and clip.mp4.
            RecyclerView content = waitRows(browser, ViewIds.upnp_content_list, 2);
            com.sydeza.casttv.adapter.ContentListAdapter adapter = (com.sydeza.casttv.adapter.ContentListAdapter) content.getAdapter();
            // The container must come first, ahead of the file.
            assertTrue(((ContentItem) adapter.getData().get(0)).isContainer());
            content.getChildAt(1).performClick();
            Intent play = shadowOf(browser).getNextStartedActivity();
            assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
            // The player receives the chosen item as a DlnaSingleMedia parcelable under the key
            // dlnaMedia.
            DlnaSingleMedia m = play.getParcelableExtra("dlnaMedia");
            assertEquals("http://127.0.0.1:8200/clip.mp4", m.getUrl());
        } finally {
            upnp.shutdown();
        }
    }

    /** A horizontal swipe across the picture by dx pixels. */
    private static void swipe(View video, float dx) {
        // The gesture is a bare down/up pair with no move events: down at x 300, up 100 ms later
        // at 300 + dx on the same row, so dx -200 ends at x 100 (leftward) and dx 200 ends at x
        // 500 (rightward).
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300 + dx, 200, 0));
    }

    /** Only the SAT2DMS box is listed; its channel plays in IjkPlayerActivity, and a swipe left (next) skips the folder. */
    @Test
    public void satIpBoxChannelPlays() throws Exception {
        // Media info is registered only for URLs under port 8300, so only the box whose base is
        // 8300 can prepare its channels in ShadowMediaPlayer.
        File media = channels("http://127.0.0.1:8300/", "ch1.ts", "ch2.ts");
        // Three devices end up sharing this folder (ports 8200, 8400 and 8300), yet the list must
        // end with exactly one row.
        UpnpService upnp = DlnaServer.startOffline(DlnaServer.device(media, "http://127.0.0.1:8200/"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AndroidUpnpServiceImpl.class), new OfflineUpnp(upnp));
        try {
            BoxListActivity boxes = Robolectric.buildActivity(BoxListActivity.class).setup().get();
            // Idling before the devices are added makes them arrive after the activity has started
            // and set itself up.
            shadowOf(Looper.getMainLooper()).idle();
            upnp.getRegistry().addDevice(DlnaServer.device(media, "http://127.0.0.1:8400/", "Tuner MC_DVB2IP"));
            upnp.getRegistry().addDevice(DlnaServer.device(media, "http://127.0.0.1:8300/", "Box SAT2DMS"));
            // Row 0 of the browser is the Radio folder and rows 1 and 2 are ch1.ts and ch2.ts, so
            // the last channel opened is ch2.ts.
            IjkPlayerActivity player = playLastChannelOfOnlyBox(boxes, ViewIds.upnp_server_list);
            CuVideoView video = player.findViewById(ViewIds.video_view);
            TextView title = player.findViewById(ViewIds.video_title);
            assertEquals("ch2.ts", title.getText().toString());
            assertEquals(CuVideoView.STATE_PLAYING, video.state);
            // From ch2.ts, the last channel, a leftward swipe (next) lands on ch1.ts: the step
            // wraps past the end and passes over the Radio folder.
            swipe(video, -200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("ch1.ts", title.getText().toString());
            assertEquals(CuVideoView.STATE_PLAYING, video.state);
        } finally {
            upnp.shutdown();
        }
    }

    /** Only the DVB2IP box is listed; its channel plays, a swipe right (previous) steps back, the drawer's search filters and plays. */
    @Test
    public void dvb2ipBoxPreviousAndDrawerSearch() throws Exception {
        // Here media info is registered under port 8400, the DVB2IP device's base.
        File media = channels("http://127.0.0.1:8400/", "news.ts", "sport.ts");
        UpnpService upnp = DlnaServer.startOffline(DlnaServer.device(media, "http://127.0.0.1:8200/"));
        // The SAT2DMS device is registered before the list activity starts, and the DVB2IP one
        // only after it has started.
        upnp.getRegistry().addDevice(DlnaServer.device(media, "http://127.0.0.1:8300/", "Box SAT2DMS"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AndroidUpnpServiceImpl.class), new OfflineUpnp(upnp));
        try {
            DeviceServerActivity boxes = Robolectric.buildActivity(DeviceServerActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            upnp.getRegistry().addDevice(DlnaServer.device(media, "http://127.0.0.1:8400/", "Tuner MC_DVB2IP"));
            IjkPlayerActivity player = playLastChannelOfOnlyBox(boxes, ViewIds.device_server_list);
            CuVideoView video = player.findViewById(ViewIds.video_view);
            TextView title = player.findViewById(ViewIds.video_title);
            assertEquals("sport.ts", title.getText().toString());
            // A rightward swipe (previous) steps from sport.ts back to news.ts.
            swipe(video, 200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("news.ts", title.getText().toString());
            assertEquals(CuVideoView.STATE_PLAYING, video.state);

            // The tap on the picture comes before the search; the list filled by the search is
            // then awaited below.
            video.performClick();
            ((EditText) player.findViewById(ViewIds.search)).setText("SPO");
            RecyclerView channels = player.findViewById(ViewIds.recycler_view);
            // Polls at most 20 rounds of 50 ms looper time, with no real sleep, until one row is
            // shown. The uppercase query SPO still selects sport.ts and not news.ts.
            for (int i = 0; i < 20 && channels.getChildCount() != 1; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(1, channels.getAdapter().getItemCount());
            // Tapping the one filtered row plays sport.ts in the same player, as the title and
            // state checks show.
            channels.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("sport.ts", title.getText().toString());
            assertEquals(CuVideoView.STATE_PLAYING, video.state);
        } finally {
            upnp.shutdown();
        }
    }

    /** A folder "Radio" and the channel files, each playable at base + name. */
    private static File channels(String base, String... names) throws Exception {
        // The Radio folder makes each box list a container ahead of its channels, which the next
        // and previous swipes must pass over.
        File media = Files.createTempDirectory("channels").toFile();
        new File(media, "Radio").mkdir();
        for (String ch : names) {
            Files.write(new File(media, ch).toPath(), new byte[] {1});
            // MediaInfo(1000, 0) gives each URL a 1000 ms duration and zero preparation delay, so
            // preparing completes without extra looper time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + ch), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        return media;
    }

    /** The box list shows one box; it is browsed and its last channel opened in the player. */
    private static IjkPlayerActivity playLastChannelOfOnlyBox(android.app.Activity boxes, int listId) throws Exception {
        // After one row appears, the short real sleep and an idle give later registrations time to
        // show up before exactly one row is asserted.
        RecyclerView list = waitRows(boxes, listId, 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        ContentBrowser browser = Robolectric.buildActivity(ContentBrowser.class,
                shadowOf(boxes).getNextStartedActivity()).setup().get();
        // Three rows are awaited (the folder and two channels), and index 2, the last channel, is
        // clicked.
        waitRows(browser, ViewIds.upnp_content_list, 3).getChildAt(2).performClick();
        IjkPlayerActivity player = Robolectric.buildActivity(IjkPlayerActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        // Idling lets the player prepare and start before the caller checks its title and state.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }
}
