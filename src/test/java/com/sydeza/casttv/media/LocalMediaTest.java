/*
 * Robolectric tests that drive the app's local media screens, casting to the box, the mirroring
 * dialog and the features screen, each by tapping real views and checking the next started
 * activity, service or UDP packet. A fake content provider under the "media" authority supplies
 * two JPEG rows in one folder. The cast tests bind a loopback UDP socket as the box, write its
 * address and port into MMKV, and read the single packet the app sends. Between steps, idle()
 * pumps the main looper so that navigation and background loading can finish. State carries across
 * calls: MMKV's default store, the static ServerConfig.port and the ConnectionController
 * singleton.
 */
package com.sydeza.casttv.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.R;
import com.sydeza.casttv.communication.ScreenRecorderService;
import com.sydeza.casttv.ui.ConnectionController;
import com.sydeza.casttv.ui.DeviceListFragment;
import com.sydeza.casttv.ui.EventBusUtils;
import com.sydeza.casttv.ui.FeaturesActivity;
import com.sydeza.casttv.ui.ImageDirActivity;
import com.sydeza.casttv.ui.ImagePreviewActivity;
import com.sydeza.casttv.ui.LocalImageFragment;
import com.sydeza.casttv.ui.LocalMediaFragment;
import com.sydeza.casttv.ui.KeyboardFragment;
import com.sydeza.casttv.ui.MainActivity;
import com.sydeza.casttv.ui.MediaPlayerActivity;
import com.sydeza.casttv.ui.ScreenLiveFragment;
import com.sydeza.casttv.ui.ServerActionEvent;
import com.sydeza.casttv.ui.ServerConfig;
import com.sydeza.casttv.ui.VideoDirActivity;
import com.sydeza.casttv.ui.VideoPreviewActivity;
import com.sydeza.casttv.ui.WebBrowserFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {

    /** The phone's media store, holding two pictures of one folder. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Returning true tells the framework the provider started, so queries are routed to it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor is built from whatever columns the caller asks for, so any projection the
            // app uses gets a matching row shape.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Two rows with ids 1 and 2; the id drives path and title, e.g. id 2 gives
            // /sdcard/DCIM/Camera/p2.jpg and title p2, while both share the bucket "Camera".
            for (int id = 1; id <= 2; id++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": row[i] = id; break;
                        case "_data": row[i] = "/sdcard/DCIM/Camera/p" + id + ".jpg"; break;
                        case "relative_path": row[i] = "DCIM/Camera/"; break;
                        case "title": row[i] = "p" + id; break;
                        case "bucket_display_name": row[i] = "Camera"; break;
                        case "mime_type": row[i] = "image/jpeg"; break;
                        // Any other requested column gets the number 100, so reads of columns not
                        // listed here still return a value rather than null.
                        default: row[i] = 100;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The type lookup and the write calls report nothing: a null type or URI and zero rows
            // changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Twenty rounds, each advancing the main looper's clock by 100 ms and sleeping 20 ms of real
     * time, so that background threads can post their results and those posts then run; in all, 2
     * s of looper time and about 0.4 s of real time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * The primary navigation fragment of the host's child manager is the destination on screen;
     * the cast throws if the fragment is not a NavHostFragment.
     */
    private static Fragment current(Fragment navHost) {
        return ((NavHostFragment) navHost).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Selecting the bottom bar item starts the navigation, and idling lets it commit before the
     * destination is read.
     */
    private static LocalMediaFragment openMediaTab(MainActivity main) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.localMediaFragment);
        idle();
        return (LocalMediaFragment) current(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view));
    }

    /** The home screen's media tab opens on the pictures and switches between its tabs. */
    @Test
    public void mediaTabOpensAndSwitches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalMediaFragment media = openMediaTab(main);
        // The media fragment hosts its own navigation host in its child manager, reusing the
        // container id.
        Fragment tabs = media.getChildFragmentManager().findFragmentById(R.id.fragment_container_view);
        assertTrue(current(tabs) instanceof LocalImageFragment);
        BottomNavigationView bar = media.getBinding().bottomNavigationView;
        bar.setSelectedItemId(R.id.localVideoFragment);
        idle();
        // The video and audio tabs are checked by simple class name, since those classes are not
        // referenced here.
        assertEquals("LocalVideoFragment", current(tabs).getClass().getSimpleName());
        bar.setSelectedItemId(R.id.localAudioFragment);
        idle();
        assertEquals("LocalAudioFragment", current(tabs).getClass().getSimpleName());
        bar.setSelectedItemId(R.id.localImageFragment);
        idle();
        assertTrue(current(tabs) instanceof LocalImageFragment);
    }

    /** A picture folder of the media store opens, a picture opens, and casting it sends "play" to the box. */
    @Test
    public void pictureIsCastToTheBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity starts, so the image loader's query is
        // allowed when the tab first loads.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalMediaFragment media = openMediaTab(main);
        RecyclerView folders = main.findViewById(R.id.fm_image_recycler_view);
        // Measuring and laying out give the list bounds so it binds view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        folders.measure(0, 0);
        folders.layout(0, 0, 480, 800);
        idle();
        assertEquals(1, folders.getAdapter().getItemCount());
        RecyclerView.ViewHolder folder = folders.findViewHolderForAdapterPosition(0);
        // The folder title is the bucket name followed by its row count: "Camera" holding two rows
        // gives "Camera(2)".
        assertEquals("Camera(2)", ((TextView) folder.itemView.findViewById(R.id.dir_title)).getText().toString());
        folder.itemView.performClick();

        // Robolectric only records started activities, so the folder screen is built from the
        // recorded intent.
        Activity dir = Robolectric.buildActivity(ImageDirActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView grid = dir.findViewById(R.id.recycler_view);
        idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getAdapter().getItemCount());
        // This taps the tile at adapter position 1, the second of the two pictures.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        String text = castAndReceive(Robolectric.buildActivity(ImagePreviewActivity.class, preview), R.id.fm_image_cast);
        // The packet text is passed as the failure message, so a failed check shows what was sent.
        assertTrue(text, text.contains("\"play\""));
        assertTrue(text, text.contains(":18042/1"));
    }

    /** A video folder opens, a video opens in the card pager, and casting it sends "play" to the box. */
    @Test
    public void videoIsCastToTheBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMediaTab(main).getBinding().bottomNavigationView.setSelectedItemId(R.id.localVideoFragment);
        idle();
        RecyclerView folders = main.findViewById(R.id.fm_video_recycler_view);
        folders.measure(0, 0);
        folders.layout(0, 0, 480, 800);
        assertEquals(1, folders.getAdapter().getItemCount());
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity dir = Robolectric.buildActivity(VideoDirActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView grid = dir.findViewById(R.id.recycler_view);
        idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        String text = castAndReceive(Robolectric.buildActivity(VideoPreviewActivity.class, preview), R.id.fm_video_cast);
        assertTrue(text, text.contains("\"play\""));
        assertTrue(text, text.contains(":18042/2"));
    }

    /** Points the app at a UDP socket on 127.0.0.1 as the box, taps the cast button, returns the packet. */
    private static String castAndReceive(ActivityController<? extends Activity> controller, int castButton) throws Exception {
        // Port 0 lets the system pick a free port on loopback; try-with-resources closes the
        // socket even when an assertion fails.
        try (DatagramSocket box = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // With the timeout, receive throws after five seconds instead of blocking forever when
            // nothing is sent.
            box.setSoTimeout(5000);
            // The box address, box port and server port are set before setup so the screen reads
            // them when it starts; the assertions then look for port 18042 in the packet.
            MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
            MMKV.defaultMMKV().encode("boxPort", box.getLocalPort());
            ServerConfig.port = 18042;
            Activity screen = controller.setup().get();
            idle();
            screen.findViewById(castButton).performClick();
            // A 4096-byte buffer; a longer datagram would be cut to this size by receive.
            DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
            box.receive(packet);
            // Only the received length is decoded, not the whole buffer.
            return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
        }
    }

    /** The audio tab lists the audio files of all folders; tapping one opens the phone's player on it. */
    @Test
    public void audioOpensThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMediaTab(main).getBinding().bottomNavigationView.setSelectedItemId(R.id.localAudioFragment);
        idle();
        RecyclerView list = main.findViewById(R.id.fm_audio_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Both rows are listed because the audio tab shows files from every folder, not one.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check against 3.
        assertEquals(3, player.getIntExtra("mediaType", 0));
        // The tapped position and the full two-item list are handed to the connection controller
        // for the player to use.
        assertEquals(1, ConnectionController.getInstance().getCurrentPosition());
        assertEquals(2, ConnectionController.getInstance().getLocalMedias().size());
    }

    /** The mirroring dialog's server button asks for the capture consent and starts the recorder. */
    @Test
    public void screenLiveStartsTheRecorder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenLiveFragment dialog = new ScreenLiveFragment();
        // The dialog is shown with an empty tag.
        dialog.show(main.getSupportFragmentManager(), "");
        idle();
        dialog.getBinding().serverButton.performClick();
        idle();
        // The consent prompt is started for a result; the test feeds back RESULT_OK as if the user
        // accepted.
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(consent);
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        idle();
        Intent service;
        // Other services may be started first, so started services are drained in order until the
        // recorder's intent turns up.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service.getComponent() == null || !ScreenRecorderService.class.getName().equals(service.getComponent().getClassName()));
        // The recorder must receive the consent's result code in its "resultCode" extra.
        assertEquals(Activity.RESULT_OK, service.getIntExtra("resultCode", 0));
        // The recorder announces the started server; the dialog then offers to stop it.
        EventBusUtils.post(new ServerActionEvent(true));
        assertEquals(main.getString(R.string.stop_server), dialog.getBinding().serverButton.getText().toString());
    }

    /** The mirroring dialog opens on the resolution saved before, which stays saved for the recorder. */
    @Test
    public void screenLiveRestoresTheSavedResolution() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The resolution is saved before the dialog opens, so the dialog's start-up reads it.
        MMKV.defaultMMKV().encode("resolution", 1280);
        ScreenLiveFragment dialog = new ScreenLiveFragment();
        dialog.show(main.getSupportFragmentManager(), "");
        idle();
        // A saved 1280 must select spinner position 1.
        assertEquals(1, dialog.getBinding().resolutionSpinner.getSelectedItemPosition());
        // Opening the dialog must leave the saved value as it was.
        assertEquals(1280, MMKV.defaultMMKV().decodeInt("resolution", 0));
    }

    /** A screen's remote button opens FeaturesActivity on the remote; each tag shows its one feature. */
    @Test
    public void featuresShowsTheTaggedFeature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The remote-control button on the picture folder screen must start FeaturesActivity
        // tagged "remote".
        Robolectric.buildActivity(ImageDirActivity.class).setup().get().findViewById(R.id.fm_remote_control).performClick();
        Intent remote = shadowOf(app).getNextStartedActivity();
        assertEquals("remote", remote.getStringExtra("featureTag"));
        assertTrue(feature(remote) instanceof KeyboardFragment);
        assertTrue(feature(tagged("media")) instanceof LocalMediaFragment);
        assertTrue(feature(tagged("program")) instanceof WebBrowserFragment);
        // The "device" tag is built here rather than through feature() because its toolbar is
        // checked as well.
        FeaturesActivity device = Robolectric.buildActivity(FeaturesActivity.class, tagged("device")).setup().get();
        idle();
        assertTrue(device.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) instanceof DeviceListFragment);
        // For the device list the toolbar is hidden entirely, not just made invisible.
        assertEquals(View.GONE, device.findViewById(R.id.features_toolbar).getVisibility());
    }

    /**
     * Builds an explicit FeaturesActivity intent carrying the "featureTag" extra that selects
     * which fragment is shown.
     */
    private static Intent tagged(String tag) {
        return new Intent(RuntimeEnvironment.getApplication(), FeaturesActivity.class).putExtra("featureTag", tag);
    }

    /**
     * Starts the features screen on the intent, idles so the fragment transaction commits, and
     * returns the fragment in the container.
     */
    private static Fragment feature(Intent intent) throws InterruptedException {
        FeaturesActivity screen = Robolectric.buildActivity(FeaturesActivity.class, intent).setup().get();
        idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }
}
