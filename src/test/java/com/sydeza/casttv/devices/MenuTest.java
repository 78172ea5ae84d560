package com.sydeza.casttv.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sydeza.casttv.ui.AboutActivity;
import com.sydeza.casttv.ui.HintDialog;
import com.sydeza.casttv.ui.MenuActivity;
import com.sydeza.casttv.ui.ViewIds;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings menu writes its switches (asking first for DLNA) and opens the about page. Dark mode
 * is left out: setDefaultNightMode recreates every live activity, and a recreated MainActivity
 * ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void switchesAndAboutPage() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The app turns vibration on at first start; the shake item flips it.
        menu.findViewById(ViewIds.menu_shake_icon).performClick();
        assertFalse(MMKV.defaultMMKV().decodeBool("shakeTag", true));

        menu.findViewById(ViewIds.menu_dlna_icon).performClick();
        assertFalse(MMKV.defaultMMKV().decodeBool("dlnaTag", false));
        confirm(menu);
        assertTrue(MMKV.defaultMMKV().decodeBool("dlnaTag", false));

        menu.findViewById(ViewIds.menu_about_icon).performClick();
        Intent about = shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        Toolbar toolbar = page.findViewById(ViewIds.toolbar);
        assertEquals("About us", toolbar.getTitle().toString());
        assertEquals("http://www.vidora.example/contact.html", shadowOf((android.webkit.WebView) page.findViewById(ViewIds.webView)).getLastLoadedUrl());
    }

    /** Share sends the store link through the chooser; two taps on the logo export the local log to Downloads. */
    @Test
    public void shareAndLogExport() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(ViewIds.menu_share_icon).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + menu.getPackageName()));

        Files.write(new File(menu.getFilesDir(), "sydeZaLocalLog.txt").toPath(), "log line\n".getBytes());
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu.findViewById(ViewIds.menu_image).performClick();
        menu.findViewById(ViewIds.menu_image).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Successfully saved the log to Download", ShadowToast.getTextOfLatestToast());
    }

    private static void confirm(MenuActivity menu) {
        shadowOf(Looper.getMainLooper()).idle();
        HintDialog dialog = null;
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof HintDialog) dialog = (HintDialog) f;
        }
        dialog.requireView().findViewById(ViewIds.point_out_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
