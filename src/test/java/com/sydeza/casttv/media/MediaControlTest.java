package com.sydeza.casttv.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.R;
import com.sydeza.casttv.communication.ControllerService;
import com.sydeza.casttv.communication.PacketReceiverService;
import com.sydeza.casttv.httpserver.HttpServerService;
import com.sydeza.casttv.ui.CastEvent;
import com.sydeza.casttv.ui.ConnectionController;
import com.sydeza.casttv.ui.IControllerService;
import com.sydeza.casttv.ui.MainActivity;
import com.sydeza.casttv.ui.MediaPlayerActivity;
import com.sydeza.casttv.ui.ServerConfig;
import com.sydeza.casttv.ui.VideoPreviewActivity;
import com.sydeza.casttv.utils.media.MediaFile;
import com.tencent.mmkv.MMKV;

import hosts.BoxStandIn;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Remote control of the box's player, the phone's HTTP media server, and media opened with the app. */
@RunWith(RobolectricTestRunner.class)
public class MediaControlTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper ten times by 200 ms of virtual time, sleeping 30 ms of real time in
     * between. That gives background threads about 300 ms to deliver box replies, whose posted UI
     * work then runs, over 2 s of virtual time in total.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }

    /** The box's "ctr" and "key" requests as "ctr 6 60000" or "key 99". */
    private static List<String> controls(BoxStandIn box) {
        // Keeps only requests whose comKey is ctr or key, in the order the box received them.
        // Others, such as play, are dropped. A ctr entry gets its signalParameter appended only
        // when the JSON carries that field.
        List<String> out = new ArrayList<>();
        for (String json : box.received()) {
            String key = value(json, "comKey");
            if ("ctr".equals(key)) out.add("ctr " + value(json, "ctrKey") + (json.contains("signalParameter") ? " " + value(json, "signalParameter") : ""));
            if ("key".equals(key)) out.add("key " + value(json, "keyCode"));
        }
        return out;
    }

    private static String value(String json, String field) {
        // Finds the first "field": followed by an optional quote and takes everything up to the
        // next quote, comma or closing brace. For {"comKey":"ctr","ctrKey":6} and field ctrKey
        // this gives 6. Quoted and bare values come out alike, and null means the field is absent.
        // The leading quote in the pattern stops ctrKey from matching comKey.
        Matcher m = Pattern.compile("\"" + field + "\":\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static HttpURLConnection get(String url, String... headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Headers come as name, value pairs, so an odd count runs past the end of the array.
        for (int i = 0; i < headers.length; i += 2) c.setRequestProperty(headers[i], headers[i + 1]);
        // Reading the code sends the request, so callers can inspect status and headers without
        // touching the body.
        c.getResponseCode();
        return c;
    }

    private static String body(HttpURLConnection c) throws Exception {
        // Disconnects in finally even when reading fails. A 304 has no body to read, so the test
        // disconnects that one itself.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    private ServiceController<HttpServerService> startHttpServer() throws InterruptedException {
        ServiceController<HttpServerService> server = Robolectric.buildService(HttpServerService.class).create();
        // Runs the work the service posts during create so the server is listening before the
        // first request.
        shadowOf(Looper.getMainLooper()).idle();
        return server;
    }

    private static MediaFile video(String name) {
        // Each video lives under /sdcard/Movies with a 60000 ms duration. Its file Uri matches the
        // path.
        return new MediaFile(name, name, "/sdcard/Movies/" + name + ".mp4", 100L, "video/mp4", "Movies", 60000L, 0L, 0,
                "", Uri.parse("file:///sdcard/Movies/" + name + ".mp4"));
    }

    /** The card pager's play, pause, seek and mute reach the box; its status moves the seek bar. */
    @Test
    public void videoPagerControlsTheBoxAndFollowsItsStatus() throws Exception {
        // The app reads these keys to address the box, so they must be written before the receiver
        // and controller start.
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        MMKV.defaultMMKV().encode("boxPort", 18961);
        BoxStandIn box = new BoxStandIn(18961, 18921).start();
        ServiceController<PacketReceiverService> receiver = Robolectric.buildService(PacketReceiverService.class).create();
        try {
            box.position = 30000;
            box.duration = 120000;
            ConnectionController.getInstance().setLocalMedias(Arrays.asList(video("a"), video("b")), 0);
            ControllerService controller = Robolectric.buildService(ControllerService.class).create().get();
            IBinder binder = controller.onBind(new Intent(app, ControllerService.class));
            // Makes the activity's own bindService receive this binder, which is why
            // getPlayerService is non-null after idling.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControllerService.class), binder);
            VideoPreviewActivity screen = Robolectric.buildActivity(VideoPreviewActivity.class).setup().get();
            idle();
            assertNotNull(screen.getPlayerService());

            // Pause: the box answers paused at 30 s of 2 min.
            screen.findViewById(R.id.controller_video_status_btn).performClick();
            // Waits up to 3 s for the pause request. The sleep and idle then let the box's status
            // reply arrive and update the seek bar and button.
            assertNotNull(box.await("ctr", 3000));
            Thread.sleep(300);
            idle();
            SeekBar seekBar = screen.findViewById(R.id.controller_bottom_seek_progress);
            // 30000 / 120000 × 100 = 25.
            assertEquals(25, seekBar.getProgress());
            assertTrue(screen.findViewById(R.id.controller_video_status_btn).isSelected());
            assertFalse(IControllerService.ControllerStub.asInterface(binder).isPlaying());

            screen.findViewById(R.id.controller_video_status_btn).performClick();
            // Dragging is simulated through the listener Robolectric captured, since setProgress
            // alone would not count as a user drag.
            SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
            drag.onStartTrackingTouch(seekBar);
            seekBar.setProgress(50);
            drag.onStopTrackingTouch(seekBar);
            Thread.sleep(500);
            idle();
            // Progress 50 of the 120000 ms duration becomes the seek target 60000, sent between
            // the ctr 14 1 and ctr 14 0 requests. The list holds the pause, the resume and then
            // the drag, in that order.
            assertEquals(Arrays.asList("ctr 1", "ctr 3", "ctr 14 1", "ctr 6 60000", "ctr 14 0"), controls(box));
            assertTrue(IControllerService.ControllerStub.asInterface(binder).isPlaying());
            assertFalse(screen.findViewById(R.id.controller_video_status_btn).isSelected());

            // Tapping the second card plays it on the phone.
            RecyclerView cards = screen.findViewById(R.id.video_preview_recycler_view);
            // Without measuring and laying out, the RecyclerView binds no holder for position 1,
            // and findViewHolderForAdapterPosition returns null.
            cards.scrollToPosition(1);
            cards.measure(0, 0);
            cards.layout(0, 0, 480, 800);
            cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.preview_video_play).performClick();
            Intent player = shadowOf(app).getNextStartedActivity();
            assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
            // The second card opens the phone's player with mediaType 2, and the controller's
            // current position follows the tapped card.
            assertEquals(2, player.getIntExtra("mediaType", 0));
            assertEquals(1, ConnectionController.getInstance().getCurrentPosition());
        } finally {
            // The receiver and the box are released even when an assertion fails, so their ports
            // are free for later tests.
            receiver.destroy();
            box.stop();
        }
    }

    /** The controls no screen above sends (resume, stop, previous, next, volume, status) go to the box as bound. */
    @Test
    public void controllerRelaysTheOtherControls() throws Exception {
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        MMKV.defaultMMKV().encode("boxPort", 18962);
        BoxStandIn box = new BoxStandIn(18962, 0).start();
        try {
            IBinder binder = Robolectric.buildService(ControllerService.class).create().get().onBind(new Intent());
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControllerService.class), binder);
            // A one-element array lets the anonymous ServiceConnection hand the interface back to
            // the test.
            IControllerService[] bound = new IControllerService[1];
            app.bindService(new Intent(app, ControllerService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    bound[0] = IControllerService.ControllerStub.asInterface(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
            // onServiceConnected is delivered through the main looper, so bound[0] stays null
            // until this idle runs.
            shadowOf(Looper.getMainLooper()).idle();
            IControllerService player = bound[0];
            player.resume();
            player.stop();
            player.previous();
            player.next();
            player.volumeUp();
            player.volumeDown();
            player.updateStatus();
            // Gives the UDP requests time to reach the box. The expected list matches the call
            // order one for one.
            Thread.sleep(500);
            assertEquals(Arrays.asList("ctr 2", "ctr 7", "ctr 8", "ctr 9", "key 99", "key 100", "ctr 12"), controls(box));
        } finally {
            box.stop();
        }
    }

    /** The media server serves the cast video on ServerConfig's port, in ranges, with ETag and 304. */
    @Test
    public void httpServerServesTheCastMediaInRanges() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        // A 10-byte file whose byte at index i is the digit i, so any range can be read straight
        // off the body.
        Files.write(clip.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
        // The cast event is posted before the server starts, so the server already knows the file
        // when the first request comes in.
        ConnectionController.getInstance().post(new CastEvent(false, Uri.fromFile(clip), 10L));
        ServiceController<HttpServerService> server = startHttpServer();
        try {
            String url = "http://127.0.0.1:" + ServerConfig.getPort() + "/2" + clip.getName();
            HttpURLConnection part = get(url, "Range", "bytes=2-5");
            assertEquals(206, part.getResponseCode());
            // Bytes 2 to 5 inclusive of the 10 give 2345 with status 206.
            assertEquals("bytes 2-5/10", part.getHeaderField("Content-Range"));
            String etag = part.getHeaderField("ETag");
            assertEquals("2345", body(part));
            // An If-Range tag that does not match the current ETag makes the server ignore Range
            // and send the whole file. The matching tag on the next line keeps the partial reply.
            assertEquals("0123456789", body(get(url, "Range", "bytes=2-5", "If-Range", "old" + etag)));
            assertEquals("2345", body(get(url, "Range", "bytes=2-5", "If-Range", etag)));
            // A range that runs past the end is served up to the last byte.
            HttpURLConnection tail = get(url, "Range", "bytes=5-20");
            // The end 20 is clamped to the last index, 9, giving 5 bytes.
            assertEquals("bytes 5-9/10", tail.getHeaderField("Content-Range"));
            assertEquals("56789", body(tail));
            HttpURLConnection same = get(url, "If-None-Match", etag);
            // The current ETag in If-None-Match gets 304 with no body.
            assertEquals(304, same.getResponseCode());
            same.disconnect();
        } finally {
            server.destroy();
        }
    }

    /**
     * Set by the test before the provider is queried, so VideoStore can report the file the test
     * wrote.
     */
    static String openedVideo;

    /** The phone's video store, holding the one video opened with the app. */
    public static class VideoStore extends LocalMediaTest.FakeMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same single row, whatever its uri, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            cursor.addRow(new Object[] {7, openedVideo});
            return cursor;
        }
    }

    /** A video opened with the app is cast to the box, which fetches it from the phone's media server. */
    @Test
    public void videoOpenedWithTheAppIsCast() throws Exception {
        // Written inside the app's files directory, under the name whose bytes the last assertion
        // compares.
        File clip = new File(app.getFilesDir(), "holiday.mp4");
        Files.write(clip.toPath(), "holiday video".getBytes(StandardCharsets.UTF_8));
        openedVideo = clip.getPath();
        // Registers VideoStore under the media authority, so the app's lookups of the opened video
        // land on it.
        Robolectric.setupContentProvider(VideoStore.class, "media");
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        MMKV.defaultMMKV().encode("boxPort", 18963);
        BoxStandIn box = new BoxStandIn(18963, 0).start();
        ServiceController<HttpServerService> server = startHttpServer();
        try {
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip), "video/mp4");
            // Checks the manifest's intent filters: MainActivity resolves for a video/mp4 VIEW
            // intent.
            assertTrue(app.getPackageManager().queryIntentActivities(view, 0).stream()
                    .anyMatch(r -> r.activityInfo.name.equals(MainActivity.class.getName())));
            // The app is offered for video alone, the one type that it casts.
            for (String type : new String[] {"image/jpeg", "audio/mpeg"}) {
                assertTrue(type, app.getPackageManager().queryIntentActivities(new Intent(view).setDataAndType(view.getData(), type), 0).isEmpty());
            }
            Robolectric.buildActivity(MainActivity.class, view.setClass(app, MainActivity.class)).setup();
            // Gives startup 1.5 s of virtual time to send the play request. await then waits up to
            // 3 s of real time for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            String play = box.await("play", 3000);
            assertNotNull(play);
            // Group 1 is the port and group 2 the path of the first http URL in the request.
            Matcher url = Pattern.compile("http://[^:\"]+:(\\d+)(/[^\"]*)").matcher(play);
            assertTrue(play, url.find());
            assertEquals("/27", url.group(2));
            assertEquals(ServerConfig.getPort(), Integer.parseInt(url.group(1)));
            // Fetching the advertised URL from the phone's server returns the file's exact bytes.
            assertArrayEquals("holiday video".getBytes(StandardCharsets.UTF_8),
                    body(get("http://127.0.0.1:" + url.group(1) + url.group(2))).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Both are stopped in finally so the ports are free even when an assertion fails.
            server.destroy();
            box.stop();
        }
    }
}
