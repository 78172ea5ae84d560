package com.sydeza.casttv.ui;

import java.nio.charset.StandardCharsets;

/** The camera discovery probe (UDP multicast to port 37020): an XML inquiry carrying our UUID. */
public class ProbeMessage {
    public static byte[] build(String uuid) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<Probe><Uuid>" + uuid.toUpperCase() + "</Uuid><Types>inquiry</Types></Probe>";
        return xml.getBytes(StandardCharsets.UTF_8);
    }
}
