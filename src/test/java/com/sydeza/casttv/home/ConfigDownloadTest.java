package com.sydeza.casttv.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sydeza.casttv.communication.ConfigDownloadService;
import com.sydeza.casttv.ui.FileUtils;
import com.tencent.mmkv.MMKV;

import hosts.FileServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigDownloadTest {
    /** The version file announces a newer config; the app fetches it, and the undecodable file leaves webVersion alone. */
    @Test
    public void newerConfigIsFetchedAndCheckedButNotDecoded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File site = Files.createTempDirectory("config").toFile();
        File dir = new File(site, "apk/website");
        dir.mkdirs();
        File bin = new File(dir, "mee_web_config_json.bin");
        Files.write(bin.toPath(), new byte[] {1, 2, 3, 4});
        String md5 = FileUtils.INSTANCE.getFileMd5(bin.getPath());
        Files.write(new File(dir, "web_config_version.json").toPath(),
                ("{\"config\":{\"version\":4,\"md5\":\"x\",\"jsonMD5\":\"" + md5 + "\"}}").getBytes());
        HttpServer server = FileServer.start(0, site);
        try {
            MMKV.defaultMMKV().encode("configServer", "http://127.0.0.1:" + server.getAddress().getPort());
            Robolectric.buildService(ConfigDownloadService.class).create();
            File fetched = new File(app.getFilesDir(), "mee_web_config_json.bin");
            for (int i = 0; i < 100 && !fetched.exists(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(fetched.exists());
            assertEquals(md5, MMKV.defaultMMKV().decodeString("config_md5", ""));
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(0, MMKV.defaultMMKV().decodeInt("webVersion", 0));
        } finally {
            server.stop(0);
        }
    }
}
