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
 *     sent and answers 4, or 5 when it breaks the limits; "6" the box keeps the API key;
 *   chplay -> "ack";
 *   signal -> "signal", by the signalParameter's signal (as S2MeterActivity and SignalSearchActivity
 *     read them): 3 the satellites and the tuned transponder, 4 a satellite's transponders and LNB
 *     settings (the box turns to it), 2 a DVB-S2 tuning's lock, strength and quality (locked on a
 *     transponder of the satellite; the box keeps the settings), 0 the DVB-T2 channels, 1 a T2
 *     tuning's reading; each reading echoes the request's tag;
 *   chlist -> the box connects to the phone on the TCP port the request names (satProPort) and sends
 *     its channel list as SatelliteFragment.parseResponse reads it;
 *   editch -> the box connects to the phone on satProPort (6638), reads the frame ("editch", length,
 *     CRC32, text), checks length and CRC32 and applies the edited programs to its list (edits).
 * Replies go to the request's address on replyPort (the app's receiver, PacketReceiverService,
 * UDP 18921), or to the request's own port when replyPort is 0. The app and this box can share a
 * machine: start the box on another port and point the app at it with MMKV "boxPort" (and
 * "broadcastIp" = 127.0.0.1 for scans).
 * Run: java stubs/hosts/BoxStandIn.java [LISTEN_PORT [REPLY_PORT [NAME]]]   (defaults 18921 18921 Box)
 * Tests: new BoxStandIn(port, 18921).start() ... stop(); received() lists the requests' JSON.
 */
package hosts;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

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
    /**
     * The channel list, each entry as the list's text holds it: programs order,"title",id,type,satId,
     * groups (a hex mask: bit j from the left, four to a digit, for group j),encrypted,hd,transponder; satellites id,"name",longitude (tenths of a
     * degree),direction (0 east); favourite groups id,"name"; transponders id,satId,frequency,symbol
     * rate,polarization (H or V). The DVB-T2 channels: channel,frequency (MHz),bandwidth (MHz).
     */
    public final List<String> programs = new CopyOnWriteArrayList<>(List.of(
            "1,\"News One\",101,0,3,0x4,0,1,11", "2,\"Music Two\",102,1,3,0x0,1,0,11"));
    public final List<String> satellites = new CopyOnWriteArrayList<>(List.of("3,\"Sky East\",192,0"));
    public final List<String> favourites = new CopyOnWriteArrayList<>(List.of("1,\"Sports\""));
    public final List<String> transponders = new CopyOnWriteArrayList<>(List.of("11,3,11778,27500,V", "12,3,12207,29900,H"));
    public final List<String> t2Channels = new CopyOnWriteArrayList<>(List.of("21,474.0,8", "22,482.0,8"));
    /** The tuner: satellite, transponder (pol 0 H, 1 V), LNB settings; the DVB-T2 frequency and bandwidth. */
    public volatile int satId = 3, tpFreq = 11778, tpPol = 1, tpSymb = 27500;
    public volatile int lnb1 = 9750, lnb2 = 10600, diseqc10, diseqc11, b22k = 2, power = 1;
    public volatile String t2Freq = "474.0", t2Bw = "8";
    /** The text of the last channel edit that came in a valid "editch" frame, or null; editFrames counts the frames fetched. */
    public volatile String edits;
    public volatile int editFrames;
    private final List<Thread> exchanges = new CopyOnWriteArrayList<>();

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
        for (Thread t : exchanges) t.join(6000);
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
                String reply = answer(json, packet.getAddress());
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
    private String answer(String json, InetAddress phone) {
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
            case "chplay":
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
            case "signal":
                return signal(unescape(field(json, "signalParameter")));
            case "chlist":
                connectBack(phone, field(json, "satProPort"), s -> s.getOutputStream().write((channelList() + "\n").getBytes(StandardCharsets.UTF_8)));
                return null;
            case "editch":
                connectBack(phone, field(json, "satProPort"), this::fetchEdits);
                return null;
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

    /** The channel list's text: programs @+@ satellites @+@ favourites @+@ transponders, each its count then its entries, "|~|" between. */
    public String channelList() {
        StringBuilder out = new StringBuilder();
        for (List<String> section : List.of(programs, satellites, favourites, transponders)) {
            out.append(out.length() == 0 ? "" : "@+@").append(section.size());
            for (String entry : section) out.append("|~|").append(entry);
        }
        return out.toString();
    }

    private interface Exchange {
        void run(Socket phone) throws IOException;
    }

    /** Connects to the phone on the port a request names, on a thread of its own, trying again while the phone isn't listening yet. */
    private void connectBack(InetAddress phone, String port, Exchange exchange) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 50 && !socket.isClosed(); i++) {
                try (Socket s = new Socket(phone, Integer.parseInt(port))) {
                    s.setSoTimeout(5000);
                    exchange.run(s);
                    return;
                } catch (ConnectException e) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException stop) {
                        return;
                    }
                } catch (IOException | RuntimeException e) {
                    System.err.println("box stand-in: port " + port + ": " + e);
                    return;
                }
            }
        }, "box-stand-in-tcp");
        exchanges.add(t);
        t.start();
    }

    /** Reads an "editch" frame: the name, 2 zero bytes, the text's length and CRC32 (big-endian), the text; a valid one is applied. */
    private void fetchEdits(Socket phone) throws IOException {
        DataInputStream in = new DataInputStream(phone.getInputStream());
        byte[] head = new byte[16];
        in.readFully(head);
        int length = ByteBuffer.wrap(head).getInt(8);
        if (!new String(head, 0, 6, StandardCharsets.US_ASCII).equals("editch") || length < 0 || length > 1 << 20) {
            throw new IOException("not an editch frame");
        }
        byte[] text = new byte[length];
        in.readFully(text);
        editFrames++;
        CRC32 crc = new CRC32();
        crc.update(text);
        if ((int) crc.getValue() != ByteBuffer.wrap(head).getInt(12)) throw new IOException("editch CRC32 differs");
        applyEdits(new String(text, StandardCharsets.UTF_8));
    }

    /**
     * Each edited program (the fields of the list's entry, then service id, pos, lock, skip, edit,
     * del) replaces the program with its id, numbered by its new place (pos); one marked deleted leaves the list.
     */
    private synchronized void applyEdits(String text) throws IOException {
        String[] entries = text.split("\\|~\\|");
        if (!entries[0].equals(String.valueOf(entries.length - 1))) throw new IOException("editch count " + entries[0] + " for " + (entries.length - 1) + " entries");
        List<String> list = new ArrayList<>(programs);
        for (int i = 1; i < entries.length; i++) {
            String[] edited = fields(entries[i]);
            list.removeIf(p -> fields(p)[2].equals(edited[2]));
            if (!"1".equals(edited[14])) list.add(edited[10] + entries[i].substring(entries[i].indexOf(',')));
        }
        list.sort(Comparator.comparingInt(p -> Integer.parseInt(fields(p)[0])));
        programs.clear();
        programs.addAll(list);
        edits = text;
    }

    /** An entry's fields as SatelliteFragment.parseResponse splits them: the quoted name taken out (its field left empty), then at commas. */
    static String[] fields(String entry) {
        int quote = entry.indexOf('"');
        return (quote < 0 ? entry : entry.substring(0, quote) + entry.substring(entry.lastIndexOf('"') + 1)).split(",", -1);
    }

    private String signal(String parameter) {
        if (parameter == null) return null;
        String signal = field(parameter, "signal");
        String tag = field(parameter, "tag");
        if ("3".equals(signal)) {
            StringBuilder sats = new StringBuilder();
            for (String sat : satellites) {
                String[] f = fields(sat);
                sats.append(sats.length() == 0 ? "" : ",").append("{\"id\":").append(f[0]).append(",\"name\":\"")
                        .append(sat, sat.indexOf('"') + 1, sat.lastIndexOf('"')).append("\",\"lg\":").append(f[2]).append(",\"dir\":").append(f[3]).append('}');
            }
            return packet("signal", "{\"signal\":3,\"cur_sat_id\":" + satId + ",\"cur_tp_freq\":" + tpFreq + ",\"cur_tp_pol\":" + tpPol
                    + ",\"cur_tp_symb\":" + tpSymb + ",\"sat_data\":[" + sats + "]}");
        }
        if ("4".equals(signal)) {
            satId = number(parameter, "sat_id");
            StringBuilder tps = new StringBuilder();
            for (String tp : transponders) {
                String[] f = tp.split(",");
                if (Integer.parseInt(f[1]) != satId) continue;
                tps.append(tps.length() == 0 ? "" : ",").append("{\"freq\":").append(f[2]).append(",\"pol\":").append("V".equals(f[4]) ? 1 : 0)
                        .append(",\"symb\":").append(f[3]).append('}');
            }
            return packet("signal", "{\"signal\":4,\"sat_id\":" + satId + ",\"lnb1\":" + lnb1 + ",\"lnb2\":" + lnb2 + ",\"diseqc10\":" + diseqc10
                    + ",\"diseqc11\":" + diseqc11 + ",\"b22k\":" + b22k + ",\"power\":" + power + ",\"tp_data\":[" + tps + "]}");
        }
        if ("2".equals(signal)) {
            int freq = number(parameter, "frequency"), pol = number(parameter, "pol"), symb = number(parameter, "symb");
            lnb1 = number(parameter, "lnb1");
            lnb2 = number(parameter, "lnb2");
            diseqc10 = number(parameter, "diseqc10");
            diseqc11 = number(parameter, "diseqc11");
            b22k = number(parameter, "b22k");
            power = number(parameter, "lnb_power");
            boolean lock = onTransponder(freq, symb, pol);
            if (lock) {
                tpFreq = freq;
                tpPol = pol;
                tpSymb = symb;
            }
            return packet("signal", "{\"signal\":2,\"total\":0,\"cur_freq\":" + freq + ",\"cur_bw\":0,\"channels\":[],\"data\":"
                    + reading(lock, freq, "0", tag) + "}");
        }
        StringBuilder channels = new StringBuilder();
        boolean lock = false;
        String freq = "1".equals(signal) ? field(parameter, "frequency") : t2Freq;
        String bw = "1".equals(signal) ? field(parameter, "bandwidth") : t2Bw;
        for (String channel : t2Channels) {
            String[] f = channel.split(",");
            lock |= Double.parseDouble(f[1]) == Double.parseDouble(freq) && f[2].equals(bw);
            channels.append(channels.length() == 0 ? "" : ",").append("{\"channel\":\"").append(f[0]).append("\",\"frequency\":").append(f[1])
                    .append(",\"bandwidth\":").append(f[2]).append(",\"tag\":0}");
        }
        if ("1".equals(signal)) {
            t2Freq = freq;
            t2Bw = bw;
            return packet("signal", "{\"signal\":1,\"total\":0,\"cur_freq\":" + freq + ",\"cur_bw\":" + bw + ",\"channels\":[],\"data\":"
                    + reading(lock, Double.parseDouble(freq), bw, tag) + "}");
        }
        if (!"0".equals(signal)) return null;
        return packet("signal", "{\"signal\":0,\"total\":" + t2Channels.size() + ",\"cur_freq\":" + freq + ",\"cur_bw\":" + bw
                + ",\"data\":" + reading(false, 0, bw, "0") + ",\"channels\":[" + channels + "]}");
    }

    /** Whether the tuning is one of the satellite's transponders. */
    private boolean onTransponder(int freq, int symb, int pol) {
        for (String tp : transponders) {
            String[] f = tp.split(",");
            if (Integer.parseInt(f[1]) == satId && Integer.parseInt(f[2]) == freq && Integer.parseInt(f[3]) == symb && f[4].equals(pol == 1 ? "V" : "H")) return true;
        }
        return false;
    }

    /** The tuner's reading at a frequency: when locked, strength and quality that vary with the frequency; else noise. */
    private static String reading(boolean lock, double frequency, String bandwidth, String tag) {
        int strength = lock ? 60 + (int) (frequency % 31) : 8;
        int quality = lock ? strength + 9 : 0;
        return "{\"frequency\":" + frequency + ",\"bandwidth\":" + bandwidth + ",\"lock\":" + (lock ? 1 : 0) + ",\"strength\":" + strength
                + ",\"quality\":" + quality + ",\"tag\":" + (tag == null ? 0 : tag) + "}";
    }

    private static int number(String json, String key) {
        String value = field(json, key);
        return value == null ? 0 : (int) Double.parseDouble(value);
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
