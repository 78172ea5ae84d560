/*
 * Stand-in for an IP camera on the LAN (Hikvision-style ISAPI): HTTP on 127.0.0.1 with Digest
 * authentication (qop=auth; a request without a valid Authorization gets 401 and a fresh
 * challenge), serving GET /ISAPI/Security/userCheck, GET and PUT /ISAPI/Streaming/channels/<n>
 * (the PUT body becomes the channel's settings); and, when a probe port is given, the multicast
 * discovery answer: a ProbeMatch sent back to whoever sent a Probe. The answerer listens on
 * 127.0.0.2, since the app probes from and listens on its probe port on every address (MMKV
 * "camProbeAddr" points the app's probe at 127.0.0.2).
 * Run: java stubs/hosts/IpCamera.java HTTP_PORT USER PASSWORD [PROBE_PORT]   (the app's is 37020)
 * Tests call hosts.IpCamera.start(0, user, password) and read getPort() / settings.
 */
package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IpCamera {
    static final String REALM = "IP Camera";
    final HttpServer server;
    final String user;
    final String password;
    final String nonce = UUID.randomUUID().toString().replace("-", "");
    /** Channel settings XML by channel number; a PUT replaces one. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    public volatile int rejected;
    volatile DatagramSocket probes;

    private IpCamera(HttpServer server, String user, String password) {
        this.server = server;
        this.user = user;
        this.password = password;
        settings.put("101", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><StreamingChannel><id>101</id>"
                + "<channelName>Camera 01</channelName><Video><enabled>true</enabled><videoCodecType>H.264</videoCodecType></Video>"
                + "<Audio><enabled>true</enabled><audioCompressionType>G.711ulaw</audioCompressionType></Audio></StreamingChannel>");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (probes != null) {
            probes.close();
        }
    }

    public static IpCamera start(int port, String user, String password) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        IpCamera cam = new IpCamera(server, user, password);
        server.createContext("/ISAPI/", cam::handle);
        server.start();
        return cam;
    }

    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        byte[] in = ex.getRequestBody().readAllBytes();
        if (!authorized(method, ex.getRequestHeaders().getFirst("Authorization"))) {
            rejected++;
            ex.getResponseHeaders().add("WWW-Authenticate", "Digest qop=\"auth\", realm=\"" + REALM
                    + "\", nonce=\"" + nonce + "\", stale=\"FALSE\", opaque=\"" + nonce.substring(0, 8) + "\"");
            reply(ex, 401, "<ResponseStatus><statusCode>4</statusCode><statusString>Unauthorized</statusString></ResponseStatus>");
            return;
        }
        String path = ex.getRequestURI().getPath();
        if (path.equals("/ISAPI/Security/userCheck") && method.equals("GET")) {
            reply(ex, 200, "<userCheck><statusValue>200</statusValue><statusString>OK</statusString></userCheck>");
        } else if (path.startsWith("/ISAPI/Streaming/channels/")) {
            String channel = path.substring("/ISAPI/Streaming/channels/".length());
            if (method.equals("PUT")) {
                settings.put(channel, new String(in, StandardCharsets.UTF_8));
                reply(ex, 200, "<ResponseStatus><statusCode>1</statusCode><statusString>OK</statusString></ResponseStatus>");
            } else if (settings.containsKey(channel)) {
                reply(ex, 200, settings.get(channel));
            } else {
                reply(ex, 404, "");
            }
        } else {
            reply(ex, 404, "");
        }
    }

    /** RFC 2617 digest with qop=auth, checked against the uri the client signed. */
    boolean authorized(String method, String header) {
        if (header == null || !header.startsWith("Digest ")) {
            return false;
        }
        Map<String, String> p = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(\"([^\"]*)\"|([^,\\s]*))").matcher(header.substring(7));
        while (m.find()) {
            p.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(4));
        }
        if (!user.equals(p.get("username")) || !nonce.equals(p.get("nonce"))) {
            return false;
        }
        String ha1 = md5(user + ":" + REALM + ":" + password);
        String ha2 = md5(method + ":" + p.get("uri"));
        String expected = md5(ha1 + ":" + nonce + ":" + p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":" + ha2);
        return expected.equals(p.get("response"));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Answers each Probe datagram on 127.0.0.2:probePort with this camera's ProbeMatch, sent to the
     * probe's source after a short wait, as a camera waits before answering a probe: the app
     * closes the socket it probed from, bound to the same port as its listener, right after sending.
     */
    public Thread answerProbes(int probePort) throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), probePort));
        probes = socket;
        Thread t = new Thread(() -> {
            byte[] buf = new byte[3072];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    socket.receive(packet);
                    String probe = new String(buf, 0, packet.getLength(), StandardCharsets.UTF_8);
                    Matcher uuid = Pattern.compile("<Uuid>([^<]*)</Uuid>").matcher(probe);
                    if (!probe.contains("<Probe>") || !uuid.find()) {
                        continue;
                    }
                    byte[] match = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ProbeMatch><Uuid>" + uuid.group(1)
                            + "</Uuid><Types>inquiry</Types><DeviceType>139</DeviceType><DeviceDescription>Stand-in camera</DeviceDescription>"
                            + "<DeviceSN>STANDIN0001</DeviceSN><CommandPort>8000</CommandPort><HttpPort>" + getPort()
                            + "</HttpPort><IPv4Address>127.0.0.1</IPv4Address></ProbeMatch>").getBytes(StandardCharsets.UTF_8);
                    Thread.sleep(200);
                    socket.send(new DatagramPacket(match, match.length, packet.getAddress(), packet.getPort()));
                } catch (IOException | InterruptedException e) {
                    return;
                }
            }
        }, "probe-answer");
        t.setDaemon(true);
        t.start();
        return t;
    }

    public static void main(String[] args) throws Exception {
        IpCamera cam = start(Integer.parseInt(args[0]), args[1], args[2]);
        if (args.length > 3) {
            cam.answerProbes(Integer.parseInt(args[3]));
        }
        System.out.println("IP camera stand-in on http://127.0.0.1:" + cam.getPort()
                + (args.length > 3 ? ", answering probes on 127.0.0.2:" + args[3] : ""));
    }
}
