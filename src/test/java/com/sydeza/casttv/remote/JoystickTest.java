package com.sydeza.casttv.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydeza.casttv.R;
import com.sydeza.casttv.ui.JoystickActivity;
import com.tencent.mmkv.MMKV;

import hosts.BoxStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game pad sends the stick's and the buttons' key codes to the box, repeating while held. */
@RunWith(RobolectricTestRunner.class)
public class JoystickTest {
    /**
     * Down time and event time are the same instant, and metaState is 0. Dispatch runs
     * synchronously, so the event can go back to the pool right after it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(150);
    }

    /** The key codes of the "key" packets the box received, in order. */
    private static List<Integer> keyCodes(BoxStandIn box) {
        List<Integer> codes = new ArrayList<>();
        // Packets with any other comKey are skipped, but every received packet must carry comKey:
        // otherwise get returns null and the chained call throws.
        for (String json : box.received()) {
            JsonObject packet = JsonParser.parseString(json).getAsJsonObject();
            if ("key".equals(packet.get("comKey").getAsString())) codes.add(packet.get("keyCode").getAsInt());
        }
        return codes;
    }

    @Test
    public void heldStickAndButtonRepeatTheirKeys() throws Exception {
        MMKV.defaultMMKV().encode("boxPort", 18932);
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        BoxStandIn box = new BoxStandIn(18932, 18921).start();
        try {
            JoystickActivity activity = Robolectric.buildActivity(JoystickActivity.class).setup().get();
            View stick = activity.findViewById(R.id.joystick);
            // Touches use fractions of the laid-out size, so they hit the same relative spot
            // whatever size setup gives the view.
            float w = stick.getWidth(), h = stick.getHeight();
            // Up (key 19) every 250 ms, then right (key 17) from the next tick, until released.
            touch(stick, MotionEvent.ACTION_DOWN, w / 2, h * 0.05f);
            idle(600);
            // The move goes to the right edge without lifting, so the direction changes while the
            // stick stays held.
            touch(stick, MotionEvent.ACTION_MOVE, w * 0.95f, h / 2);
            idle(300);
            touch(stick, MotionEvent.ACTION_UP, w * 0.95f, h / 2);
            // After release the 500 ms wait lets any leftover repeat show up as an extra code, so
            // the assertion also proves that release stops repeating.
            idle(500);
            // Button A (key 27) while held.
            View buttonA = activity.findViewById(R.id.button_a);
            touch(buttonA, MotionEvent.ACTION_DOWN, 1, 1);
            idle(300);
            touch(buttonA, MotionEvent.ACTION_UP, 1, 1);
            idle(500);

            // Equality is ordered and exact: three ups, one right, two A presses. A change to any
            // idle length or to the repeat interval shifts these counts.
            assertEquals(List.of(19, 19, 19, 17, 27, 27), keyCodes(box));
        } finally {
            box.stop();
        }
    }

    /** A held button whose touch is taken away (cancelled) stops repeating, as on release. */
    @Test
    public void cancelledButtonStopsRepeating() throws Exception {
        MMKV.defaultMMKV().encode("boxPort", 18932);
        MMKV.defaultMMKV().encode("clientIp", "127.0.0.1");
        BoxStandIn box = new BoxStandIn(18932, 18921).start();
        try {
            JoystickActivity activity = Robolectric.buildActivity(JoystickActivity.class).setup().get();
            View buttonB = activity.findViewById(R.id.button_b);
            touch(buttonB, MotionEvent.ACTION_DOWN, 1, 1);
            idle(300);
            touch(buttonB, MotionEvent.ACTION_CANCEL, 1, 1);
            // The 1000 ms wait is several repeat periods long, so a repeat that kept running after
            // the cancel would push the count past two.
            idle(1000);
            // Only the count is checked, not which code button B sends.
            assertEquals(2, keyCodes(box).size());
        } finally {
            box.stop();
        }
    }
}
