package com.sydeza.casttv.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydeza.casttv.R;
import com.sydeza.casttv.ui.AddDeviceDialog;
import com.sydeza.casttv.ui.MainActivity;
import com.sydeza.casttv.ui.customize.RoundMenuView;
import com.tencent.mmkv.MMKV;

import hosts.BoxStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen's remote tab sends its keys and text to the selected box (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private BoxStandIn box;

    @Before
    public void setUp() throws Exception {
        MMKV.defaultMMKV().encode("boxPort", 18931);
        MMKV.defaultMMKV().encode("broadcastIp", "127.0.0.1");
        box = new BoxStandIn(18931, 18921).start();
    }

    @After
    public void tearDown() throws Exception {
        box.stop();
    }

    private static MainActivity openRemoteTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.keyboardFragment);
        // Runs the pending main-looper work, including the fragment change that setSelectedItemId
        // starts, so findViewById can see the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The key codes of the "key" packets the box got so far. */
    private List<Integer> keys() {
        List<Integer> codes = new ArrayList<>();
        for (String json : box.received()) {
            JsonObject packet = JsonParser.parseString(json).getAsJsonObject();
            // A received packet without comKey makes get return null and this line throw.
            if ("key".equals(packet.get("comKey").getAsString())) codes.add(packet.get("keyCode").getAsInt());
        }
        return codes;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal. The event is recycled once the synchronous dispatch
        // returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(150);
    }

    /** A tapped key, a held direction (repeating until released) and typed text reach the box. */
    @Test
    public void keysHeldDirectionAndTextReachTheBox() throws Exception {
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        MainActivity activity = openRemoteTab();
        RoundMenuView pad = activity.findViewById(R.id.key_board_round_menu);
        // isShown is true only when the pad and all its ancestors are visible, which confirms the
        // tab switch took effect.
        assertTrue(pad.isShown());

        activity.findViewById(R.id.kb_volume_up).performClick();
        // idle(0) runs only the tasks due now, then waits 150 ms in real time for the packet.
        idle(0);
        assertEquals(List.of(99), keys());

        // Right of the centre is direction 0 (key 17): sent at once, repeated from 500 ms every 200 ms.
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() * 0.95f, pad.getHeight() / 2f);
        // Per the comment above, sends fall at 0, 500, 700 and 900 ms within the 950 ms held,
        // which gives the four 17s asserted below.
        idle(950);
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() * 0.95f, pad.getHeight() / 2f);
        // A long wait after release, so a repeat that failed to stop would add a fifth 17.
        idle(1000);
        assertEquals(List.of(99, 17, 17, 17, 17), keys());

        activity.findViewById(R.id.kb_num).performClick();
        idle(0);
        // kb_num opens a popup window, and its kb_input item opens the AddDeviceDialog looked up
        // next.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.kb_input).performClick();
        idle(0);
        AddDeviceDialog dialog = null;
        // Keeps the last AddDeviceDialog among the activity's fragments, or null when none is
        // open.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddDeviceDialog) dialog = (AddDeviceDialog) fragment;
        }
        assertNotNull(dialog);
        ((EditText) dialog.requireView().findViewById(R.id.dialog_edit_text)).setText("news 24");
        dialog.requireView().findViewById(R.id.input_dia_confirm).performClick();
        // Waits for a "text" packet. A null result means none came, and the next assertion fails.
        String text = box.await("text", 2000);
        assertNotNull(text);
        // The text, space included, must arrive unchanged.
        assertEquals("news 24", JsonParser.parseString(text).getAsJsonObject().get("text").getAsString());
    }

    /** With no box selected a key shows the hint and sends nothing. */
    @Test
    public void noSelectedBoxShowsHint() throws Exception {
        // An empty clientIp stands for no selected box.
        MMKV.defaultMMKV().encode("clientIp", "");
        MainActivity activity = openRemoteTab();
        activity.findViewById(R.id.kb_power).performClick();
        // Gives the toast time to be posted before it is read.
        idle(300);
        assertEquals(activity.getString(R.string.hint_select_the_box), ShadowToast.getTextOfLatestToast());
        assertTrue(keys().isEmpty());
    }
}
