/*
 * Stand-in for the TV set-top box (a plain box, no real tuner or player): listens for the app's
 * packets (PacketSender: one UDP datagram holding a SendPacketModel as JSON) on 127.0.0.1 and
 * answers as the box does, each reply an 8-byte packet name padded with zeros and then JSON
 * (as PacketHandler reads it):
 *   scan_device, singleInfo -> "info": the box's description (DeviceModel fields);
 *   key, play, text, ctr, conn -> "ack": the player's status (PlayerStatus), its sequence growing;
 *   update -> "update": the box's upgrade host and firmware version (UpdateConfigEvent).
 * Replies go to the request's address on replyPort (the app's receiver, PacketReceiverService,
 * UDP 18921), or to the request's own port when replyPort is 0. The app and this box can share a
 * machine: start the box on another port and point the app at it with MMKV "boxPort" (and
 * "broadcastIp" = 127.0.0.1 for scans).
 * Run: java stubs/hosts/BoxStandIn.java [LISTEN_PORT [REPLY_PORT [NAME]]]   (defaults 18921 18921 Box)
 * Tests: new BoxStandIn(port, 18921).start() ... stop(); received() lists the requests' JSON.
 */
package hosts;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BoxStandIn implements Runnable {
    private final int listenPort;
    private final int replyPort;
    private final List<String> received = new ArrayList<>();
    private DatagramSocket socket;
    private Thread thread;
    private long sequence;
    private int playerState = 6;

    /** What the box says about itself; a test may change these before it is asked. */
    public volatile String name = "Box";
    public volatile String boxModel = "STB-1";
    public volatile String customerId = "20001";
    public volatile int type = 1;
    public volatile boolean isShow = true;
    public volatile String updateUrl = "127.0.0.1/upgrade";
    public volatile String version = "1.0.0";

    public BoxStandIn(int listenPort, int replyPort) {
        this.listenPort = listenPort;
        this.replyPort = replyPort;
    }

    public static void main(String[] args) throws Exception {
        int listen = args.length > 0 ? Integer.parseInt(args[0]) : 18921;
        int reply = args.length > 1 ? Integer.parseInt(args[1]) : 18921;
        BoxStandIn box = new BoxStandIn(listen, reply);
        if (args.length > 2) box.name = args[2];
        box.start();
        System.out.println("box stand-in on 127.0.0.1:" + listen + ", replying to port " + (reply == 0 ? "of sender" : reply));
        box.thread.join();
    }

    public BoxStandIn start() throws SocketException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), listenPort));
        thread = new Thread(this, "box-stand-in");
        thread.start();
        return this;
    }

    public void stop() throws InterruptedException {
        socket.close();
        thread.join(2000);
    }

    /** The JSON of each request received so far, oldest first. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** Waits up to timeoutMs for a request with this comKey; returns its JSON or null. */
    public String await(String comKey, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            for (String json : received()) {
                if (comKey.equals(field(json, "comKey"))) return json;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[65536];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String json = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                synchronized (this) {
                    received.add(json);
                }
                String reply = answer(json);
                if (reply != null) {
                    byte[] data = reply.getBytes(StandardCharsets.UTF_8);
                    int port = replyPort == 0 ? packet.getPort() : replyPort;
                    socket.send(new DatagramPacket(data, data.length, packet.getAddress(), port));
                }
            } catch (Exception e) {
                if (!socket.isClosed()) System.err.println("box stand-in: " + e);
            }
        }
    }

    /** The reply packet (name + JSON) to one request, or null for requests the box doesn't answer. */
    private String answer(String json) {
        String comKey = field(json, "comKey");
        if (comKey == null) return null;
        switch (comKey) {
            case "scan_device":
            case "singleInfo":
                // The box id is 8 bytes made from the box's name and port, so two stand-ins differ.
                StringBuilder id = new StringBuilder();
                int seed = (name + listenPort).hashCode();
                for (int i = 0; i < 8; i++) {
                    id.append(i == 0 ? "" : ",").append((byte) ((seed >> (i % 4 * 8)) + i));
                }
                return packet("info", "{\"name\":\"" + name + "\",\"boxModel\":\"" + boxModel
                        + "\",\"customerId\":\"" + customerId + "\",\"orderId\":1,\"type\":" + type
                        + ",\"svnId\":100,\"channelTag\":0,\"isShow\":" + isShow
                        + ",\"keyword\":false,\"boxId\":[" + id + "]}");
            case "key":
            case "play":
            case "text":
            case "ctr":
            case "conn":
                synchronized (this) {
                    if ("play".equals(comKey)) playerState = 2;
                    if ("ctr".equals(comKey)) playerState = playerState == 2 ? 3 : 2;
                    sequence++;
                    return packet("ack", "{\"state\":" + playerState + ",\"position\":0,\"duration\":0,\"sequence\":"
                            + sequence + ",\"timestamp\":" + System.currentTimeMillis() + "}");
                }
            case "update":
                return packet("update", "{\"url\":\"" + updateUrl + "\",\"version\":\"" + version + "\"}");
            default:
                return null;
        }
    }

    private static String packet(String name, String json) {
        StringBuilder head = new StringBuilder(name);
        while (head.length() < 8) head.append('\0');
        return head + json;
    }

    /** A top-level string or number field of the request's JSON, or null. */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\w.]+)").matcher(json);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1);
    }
}
