package com.sydeza.casttv.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.communication.IptvSendService;
import com.sydeza.casttv.communication.PacketReceiverService;
import com.sydeza.casttv.ui.IptvEditActivity;
import com.sydeza.casttv.ui.StringResources;
import com.sydeza.casttv.ui.ViewIds;
import com.tencent.mmkv.MMKV;

import hosts.BoxStandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The box's IPTV list: loaded page by page, one entry edited, the list saved back to the box. */
@RunWith(RobolectricTestRunner.class)
public class IptvListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the IptvSendService commands the screen started, as the system would. */
    private void runSends() {
        // Each call removes one recorded start. Starts for other services are dropped, not run.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(IptvSendService.class.getName())) {
                // The service is created and given the recorded intent with flags 0 and start id
                // 1, as the system would do.
                Robolectric.buildService(IptvSendService.class, i).create().startCommand(0, 1);
            }
        }
    }

    private static String row(RecyclerView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void listLoadsAndEditedListIsSaved() throws Exception {
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        MMKV.defaultMMKV().encode("boxPort", 18934);
        BoxStandIn box = new BoxStandIn(18934, 18921).start();
        ServiceController<PacketReceiverService> receiver = Robolectric.buildService(PacketReceiverService.class).create();
        try {
            // Set before the screen asks, so the two entries below come back across more than one
            // page.
            box.iptvPageEntries = 1;
            box.iptvList.add("{\"name\":\"News\",\"url\":\"http://127.0.0.1/news.m3u\",\"isChecked\":true}");
            box.iptvList.add("{\"name\":\"Films\",\"url\":\"http://127.0.0.1/films.m3u\",\"isChecked\":false}");
            // A real-time pause before the screen is built and requests the list.
            Thread.sleep(300);
            IptvEditActivity a = Robolectric.buildActivity(IptvEditActivity.class).setup().get();
            runSends();
            RecyclerView list = a.findViewById(ViewIds.recyclerView);
            // Both pages arrived only when both rows show.
            SutraReaderTest.waitFor(() -> list.getChildCount() == 2);
            assertEquals("Films", row(list, 1, ViewIds.iptv_title));

            // Tap the first entry, edit it from the bottom menu, then leave and confirm sending.
            list.getChildAt(0).performClick();
            a.getPopupWindow().getContentView().findViewById(ViewIds.edit_item).performClick();
            // Runs the main-looper work that shows the edit dialog fragment.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("News", a.getDialogFragment().getBinding().nameInput.getText().toString());
            a.getDialogFragment().getBinding().nameInput.setText("News HD");
            a.getDialogFragment().getBinding().confirmBtn.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("News HD", row(list, 0, ViewIds.iptv_title));
            // Back goes through onKeyDown, which shows the point-out fragment confirmed below
            // instead of closing at once.
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            a.getPointOutFragment().requireView().findViewById(ViewIds.point_out_confirm).performClick();
            runSends();

            SutraReaderTest.waitFor(() -> app.getString(StringResources.save_successfully).equals(ShadowToast.getTextOfLatestToast()));
            // The stored entry is the failure message, which shows what the box actually received.
            assertTrue(box.iptvList.get(0), box.iptvList.get(0).contains("\"name\":\"News HD\""));
            assertEquals(2, box.iptvList.size());
            // One virtual second lets a delayed finish run, after the save toast has shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(a.isFinishing());
        } finally {
            receiver.destroy();
            box.stop();
        }
    }
}
