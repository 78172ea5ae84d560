/*
 * Stand-in for the app's config and upgrade web servers (and any plain web host of files): serves
 * the files of one folder over HTTP on 127.0.0.1, paths as on the real host
 * (/apk/website/web_config_version.json, upgrade_setting.xml, firmware...). Hidden (encrypted)
 * files of the real hosts are not made here.
 * Run: java stubs/hosts/FileServer.java PORT FOLDER   (tests call hosts.FileServer.start)
 */
package hosts;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

public final class FileServer {
    private FileServer() {
    }

    /** Serves root on 127.0.0.1:port (0 picks a free port); read the port from getAddress(). */
    public static HttpServer start(int port, File root) throws IOException {
        return start(port, root, null);
    }

    /** As start, but while hold (if given) is closed each file stops after its first 64 KB: a slow host. */
    public static HttpServer start(int port, File root, CountDownLatch hold) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean ok = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
            byte[] body = ok ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                int first = hold == null ? body.length : Math.min(body.length, 64 * 1024);
                out.write(body, 0, first);
                out.flush();
                if (hold != null && first < body.length) {
                    try {
                        hold.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                out.write(body, first, body.length - first);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
