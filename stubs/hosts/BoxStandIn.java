/*
 * Stand-in for the TV set-top box (a plain box, no real tuner or player): listens for the app's
 * packets (PacketSender: one UDP datagram holding a SendPacketModel as JSON) on 127.0.0.1 and
 * answers as the box does, each reply an 8-byte packet name padded with zeros and then JSON
 * (as PacketHandler reads it):
 *   scan_device, singleInfo -> "info": the box's description (DeviceModel fields);
 *   key, play, text, ctr, conn -> "ack": the player's status (PlayerStatus: state by the ctrKey,
 *     position and duration as set), its sequence growing;
 *   update -> "update": the box's upgrade host and firmware version (UpdateConfigEvent); an update
 *     request naming a firmware URL is fetched instead (the firmware field);
 *   iptv -> "iptv" (PacketEvent), by the signalParameter's type: "1" the list the box holds
 *     (iptvList), iptvPageEntries entries a packet, each with the box's limits (maxCount entries;
 *     the app reads pageIndex and pageSize as the longest name and URL); "3" the box holds the list
 *     sent and answers 4, or 5 when it breaks the limits; "6" the box keeps the API key.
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
import java.util.concurrent.CopyOnWriteArrayList;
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
    /** The firmware the box fetched after an upgrade request, or null. */
    public volatile byte[] firmware;
    /** The IPTV list the box holds, each entry its JSON object (name, url, isChecked), and its limits. */
    public final List<String> iptvList = new CopyOnWriteArrayList<>();
    public volatile int iptvMaxCount = 100;
    public volatile int iptvNameLength = 50;
    public volatile int iptvUrlLength = 256;
    public volatile int iptvPageEntries = 10;
    public volatile String apiKey;
    /** The player's position and duration (ms) that "ack" reports. */
    public volatile long position;
    public volatile long duration;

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
                // A reply of several packets has one a line.
                for (String one : reply == null ? new String[0] : reply.split("\n")) {
                    byte[] data = one.getBytes(StandardCharsets.UTF_8);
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
                    // ctrKey 1 pauses, 2 and 3 play, 7 stops; the other controls keep the state.
                    String ctrKey = field(json, "ctrKey");
                    if ("ctr".equals(comKey)) playerState = "1".equals(ctrKey) ? 3 : "2".equals(ctrKey) || "3".equals(ctrKey) ? 2
                            : "7".equals(ctrKey) ? 5 : playerState;
                    sequence++;
                    return packet("ack", "{\"state\":" + playerState + ",\"position\":" + position + ",\"duration\":" + duration + ",\"sequence\":"
                            + sequence + ",\"timestamp\":" + System.currentTimeMillis() + "}");
                }
            case "update":
                // A request naming the firmware's URL (the app's upgrade screen) makes the box fetch it.
                String firmwareUrl = field(String.valueOf(field(json, "signalParameter")).replace("\\\"", "\""), "url");
                if (firmwareUrl != null) {
                    try (java.io.InputStream in = new java.net.URL(firmwareUrl).openStream()) {
                        firmware = in.readAllBytes();
                    } catch (java.io.IOException e) {
                        System.err.println("box stand-in: firmware " + e);
                    }
                    return null;
                }
                return packet("update", "{\"url\":\"" + updateUrl + "\",\"version\":\"" + version + "\"}");
            case "iptv":
                return iptv(unescape(field(json, "signalParameter")));
            default:
                return null;
        }
    }

    private String iptv(String parameter) {
        if (parameter == null) return null;
        String type = field(parameter, "type");
        if ("6".equals(type)) {
            apiKey = unescape(field(parameter, "apiKey"));
            return null;
        }
        String limits = ",\"maxCount\":" + iptvMaxCount + ",\"pageIndex\":" + iptvNameLength + ",\"pageSize\":" + iptvUrlLength;
        if ("3".equals(type)) {
            List<String> sent = new ArrayList<>();
            int list = parameter.indexOf("\"list\"");
            Matcher entry = Pattern.compile("\\{(?:[^{}\"]|\"(?:[^\"\\\\]|\\\\.)*\")*\\}").matcher(parameter);
            if (list >= 0) {
                entry.region(list, parameter.length());
                while (entry.find()) sent.add(entry.group());
            }
            boolean fits = sent.size() <= iptvMaxCount;
            for (String e : sent) {
                fits &= String.valueOf(unescape(field(e, "name"))).length() <= iptvNameLength
                        && String.valueOf(unescape(field(e, "url"))).length() <= iptvUrlLength;
            }
            if (!fits) return packet("iptv", "{\"type\":5" + limits + "}");
            iptvList.clear();
            iptvList.addAll(sent);
            return packet("iptv", "{\"type\":4" + limits + "}");
        }
        if (!"1".equals(type)) return null;
        List<String> held = new ArrayList<>(iptvList);
        StringBuilder pages = new StringBuilder();
        for (int from = 0; from == 0 || from < held.size(); from += iptvPageEntries) {
            List<String> page = held.subList(from, Math.min(from + iptvPageEntries, held.size()));
            pages.append(from == 0 ? "" : "\n")
                    .append(packet("iptv", "{\"type\":2" + limits + ",\"list\":[" + String.join(",", page) + "]}"));
        }
        return pages.toString();
    }

    /** A JSON string's content with its escapes resolved, or null. */
    static String unescape(String s) {
        if (s == null) return null;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                c = s.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n' || c == 't' || c == 'r') {
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : '\r';
                }
            }
            out.append(c);
        }
        return out.toString();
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
