/*
 * Checks MediaPlayerActivity's three players by launching it the way callers do. The activity is
 * built from the intent MediaPlayerActivity.start gives a plain caller activity. Playback is
 * observed through the MediaPlayer held by GSYVideoManager: each source's duration is registered
 * with ShadowMediaPlayer beforehand, so the shadow player can prepare it and lets virtual time
 * carry it to its end. The image test adds a local file server for the picture and a UDP socket
 * standing in for the box.
 */
package com.sydeza.casttv.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydeza.casttv.R;
import com.sydeza.casttv.client.DlnaSingleMedia;
import com.sydeza.casttv.mediaplayer.SampleVideo;
import com.sydeza.casttv.ui.ConnectionController;
import com.sydeza.casttv.ui.FeaturesActivity;
import com.sydeza.casttv.ui.MediaPlayerActivity;
import com.sydeza.casttv.utils.media.MediaFile;
import com.sydeza.videoplayer.GSYVideoManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import hosts.FileServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Local playback in MediaPlayerActivity: the audio player over the local list, the video and image players over DLNA items. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

    private static MediaFile track(String name) {
        // Registering a 3000 ms duration for the URI means that advancing the looper 4 s carries
        // this track past its end.
        Uri uri = Uri.parse("file:///sdcard/Music/" + name + ".mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri.toString()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return new MediaFile(name, name, "/sdcard/Music/" + name + ".mp3", 100L, "audio/mpeg", "Music", 3000L, 0L, 0, "artist " + name, uri);
    }

    private static ActivityController<MediaPlayerActivity> start(int mediaType, DlnaSingleMedia media) {
        // MediaPlayerActivity.start needs an activity to launch from. Its started intent is then
        // read back from the caller's shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPlayerActivity.start(caller, mediaType, media);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // setup runs create through resume, and the idle after it lets the player's posted start
        // run.
        ActivityController<MediaPlayerActivity> activity = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The source the player plays now. */
    private static DataSource playing() {
        MediaPlayer player = GSYVideoManager.instance().getPlayer();
        // Fails unless the player is actually playing, so a match on the data source alone is not
        // enough.
        assertTrue(player.isPlaying());
        return shadowOf(player).getDataSource();
    }

    private static DataSource track(char name) {
        // Builds the same source string as track(String) so the two compare equal, without
        // registering media info again.
        return DataSource.toDataSource("file:///sdcard/Music/" + name + ".mp3");
    }

    @Test
    public void audioPlaysTheLocalListAndWrapsAround() {
        // Index 0 makes track a the first to play.
        ConnectionController.getInstance().setLocalMedias(Arrays.asList(track("a"), track("b")), 0);
        MediaPlayerActivity activity = start(3, null).get();
        TextView title = activity.findViewById(R.id.audio_player_title);
        assertEquals("a", title.getText().toString());
        assertEquals(track('a'), playing());

        // Previous from the first track wraps to the last, b.
        activity.findViewById(R.id.audio_player_previous).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", title.getText().toString());
        assertEquals("artist b", ((TextView) activity.findViewById(R.id.audio_player_artist)).getText().toString());
        assertEquals(track('b'), playing());

        // The last track ends: the player goes on with the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("a", title.getText().toString());
        assertEquals(track('a'), playing());
    }

    /** A DLNA audio item plays alone: when it ends the player stays on it, with no list to go on with. */
    @Test
    public void audioPlaysADlnaItemAndStaysOnItAtItsEnd() {
        String url = "http://127.0.0.1:8200/MediaItems/9.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The null-free DlnaSingleMedia replaces the local list, so the player has only this item.
        MediaPlayerActivity activity = start(3, new DlnaSingleMedia(url, "Song", false)).get();
        assertEquals(DataSource.toDataSource(url), playing());
        // Past the 3000 ms end the title still shows this item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Song", ((TextView) activity.findViewById(R.id.audio_player_title)).getText().toString());
    }

    /** A DLNA video plays; turning the phone keeps the screen and the player takes the turn full window; back leaves the full window first. */
    @Test
    public void videoPlaysADlnaItemAndBackLeavesTheFullWindowFirst() {
        String url = "http://127.0.0.1:8200/MediaItems/7.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<MediaPlayerActivity> controller = start(2, new DlnaSingleMedia(url, "Clip", false));
        MediaPlayerActivity activity = controller.get();
        SampleVideo player = activity.findViewById(R.id.detail_player);
        assertEquals(DataSource.toDataSource(url), playing());
        // A single DLNA item has no next item, so its next button is hidden.
        assertEquals(View.GONE, player.getNextButton().getVisibility());

        // Switching the qualifier and sending the configuration change simulates turning the
        // phone. assertSame shows the activity instance survives rather than being recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertSame(activity, controller.get());
        assertNotNull(player.getFullWindowPlayer());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Turning back to portrait drops the full window again.
        assertNull(player.getFullWindowPlayer());

        player.getFullscreenButton().performClick();
        assertNotNull(player.getFullWindowPlayer());
        // The first back only leaves the full window, and the activity keeps running. The second
        // back finishes it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertNull(player.getFullWindowPlayer());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageShowsADlnaPictureCastsItAndOpensTheRemote() throws Exception {
        // A 64 × 48 PNG served from a temporary directory by a file server on a free port.
        File root = Files.createTempDirectory("img").toFile();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(root, "p.png"));
        HttpServer server = FileServer.start(0, root);
        // A loopback socket on a free port plays the box. Its 5 s timeout stops receive from
        // hanging if nothing is sent.
        try (DatagramSocket box = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            box.setSoTimeout(5000);
            // MMKV is initialised before encode so these keys are in place when the activity reads
            // the box address.
            MMKV.initialize(RuntimeEnvironment.getApplication());
            MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
            MMKV.defaultMMKV().encode("boxPort", box.getLocalPort());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png";
            MediaPlayerActivity activity = start(1, new DlnaSingleMedia(url, "Pic", false)).get();
            ImageView image = activity.findViewById(R.id.image);
            // The picture loads off the main thread, so this polls up to 100 times at 50 ms, about
            // 5 s, idling the looper each time to deliver the result.
            for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(image.getDrawable() instanceof BitmapDrawable);
            // A lone DLNA picture has no neighbours, so next and previous are hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.image_next).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.image_previous).getVisibility());

            activity.findViewById(R.id.fm_image_cast).performClick();
            DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
            box.receive(packet);
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            // The cast request carries play, the picture's URL and its title.
            assertTrue(text, text.contains("play") && text.contains(url) && text.contains("Pic"));

            activity.findViewById(R.id.fm_remote_control).performClick();
            Intent remote = shadowOf(activity).getNextStartedActivity();
            assertEquals(FeaturesActivity.class.getName(), remote.getComponent().getClassName());
            // The remote button opens FeaturesActivity on its remote feature.
            assertEquals("remote", remote.getStringExtra("featureTag"));
        } finally {
            // Only the HTTP server needs stopping here, since try-with-resources closes the
            // socket.
            server.stop(0);
        }
    }
}
