package com.sydeza.casttv.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydeza.casttv.communication.PacketReceiverService;
import com.sydeza.casttv.ui.BoxSelector;
import com.sydeza.casttv.ui.MainActivity;
import com.sydeza.casttv.ui.ViewIds;
import com.sydeza.casttv.ui.customize.PromptView;
import com.tencent.mmkv.MMKV;

import hosts.BoxStandIn;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The device tab finds the box stand-in on 127.0.0.1 and selects it for the senders. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    private BoxStandIn box;
    private ServiceController<PacketReceiverService> receiver;

    @Before
    public void setUp() throws Exception {
        MMKV.defaultMMKV().encode("boxPort", 18923);
        MMKV.defaultMMKV().encode("broadcastIp", "127.0.0.1");
        box = new BoxStandIn(18923, 18921).start();
        receiver = Robolectric.buildService(PacketReceiverService.class).create();
        Thread.sleep(300);
    }

    @After
    public void tearDown() throws Exception {
        receiver.destroy();
        box.stop();
    }

    /** Refresh scans, the answering box is listed and auto-selected; a tap deselects it, a second tap selects it and sends "update" a second later. */
    @Test
    public void scanListsBoxAndTapsToggleSelection() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(ViewIds.frame_device_icon_flash).performClick();
        RecyclerView list = activity.findViewById(ViewIds.frame_device_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(box.await("scan_device", 1000));
        View row = layoutFirstRow(list);
        assertEquals("Box", ((TextView) row.findViewById(ViewIds.item_box_name)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) row.findViewById(ViewIds.item_ip_addr)).getText().toString());
        assertEquals("127.0.0.1", BoxSelector.getInstance().getSelectedBox(activity));

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BoxSelector.getInstance().getSelectedBox(activity));
        assertTrue(!((SwitchCompat) layoutFirstRow(list).findViewById(ViewIds.item_icon_conn)).isChecked());

        layoutFirstRow(list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("127.0.0.1", MMKV.defaultMMKV().decodeString("clientIp", ""));
        String update = box.await("update", 2000);
        assertNotNull(update);
        assertTrue(update.contains("\"signalParameter\":\"null\""));
    }

    /** Add by IP asks the box directly; a hidden box is not listed and the scan ends on its error code. */
    @Test
    public void addedIpOfHiddenBoxShowsErrorCode() throws Exception {
        box.isShow = false;
        box.customerId = "777";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(ViewIds.frame_device_icon_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = lastDialog(activity.getSupportFragmentManager().getFragments()).requireView();
        ((EditText) dialog.findViewById(ViewIds.dialog_edit_text)).setText("127.0.0.1");
        ((SwitchCompat) dialog.findViewById(ViewIds.remember_switch)).setChecked(true);
        dialog.findViewById(ViewIds.input_dia_confirm).performClick();

        String request = box.await("singleInfo", 2000);
        assertNotNull(request);
        assertTrue(request.contains("\"ip\":\"127.0.0.1\""));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RecyclerView list = activity.findViewById(ViewIds.frame_device_list);
        assertEquals(0, list.getAdapter().getItemCount());
        PromptView prompt = activity.findViewById(ViewIds.mee_prompt_view);
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt).contains("Error code: 777"));
        assertEquals("127.0.0.1", MMKV.defaultMMKV().decodeString("single_ip", ""));
        assertTrue(MMKV.defaultMMKV().decodeBool("remember_ip", false));
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    private static DialogFragment lastDialog(List<Fragment> fragments) {
        DialogFragment found = null;
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment) found = (DialogFragment) f;
        }
        assertNotNull(found);
        return found;
    }

    private static View layoutFirstRow(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        assertTrue(list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
