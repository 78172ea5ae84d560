package com.sydeza.casttv.ui;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a camera's answer to ProbeMessage (a ProbeMatch XML). Anything else on the group, such as
 * our own probe, gives null. Missing ports take the usual defaults (HTTP 80, SDK 8000, RTSP 554).
 */
public class ProbeResponseParser {
    public static CameraItem parse(byte[] data, int length) {
        String xml = new String(data, 0, length, StandardCharsets.UTF_8);
        if (!xml.contains("<ProbeMatch>")) {
            return null;
        }
        CameraItem item = new CameraItem();
        item.cameraId = tag(xml, "DeviceSN");
        item.ip = tag(xml, "IPv4Address");
        if (item.cameraId == null || item.ip == null) {
            return null;
        }
        item.name = tag(xml, "DeviceDescription");
        if (item.name == null) {
            item.name = item.cameraId;
        }
        item.alias = item.name;
        item.httpPort = port(tag(xml, "HttpPort"), 80);
        item.sdkPort = port(tag(xml, "CommandPort"), 8000);
        item.rtspPort = port(tag(xml, "RtspPort"), 554);
        return item;
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static int port(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
