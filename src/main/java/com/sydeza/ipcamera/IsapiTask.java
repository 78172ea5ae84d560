/*
 * Sends ISAPI HTTP requests to a camera on worker threads and reports each outcome through an
 * IsapiCallback. Each public method stores the camera, request path, body and callback in fields,
 * then starts a thread that sends the request without credentials. A 200 reply is passed on. A 401
 * carrying a Digest challenge is answered by building an Authorization header from the camera's
 * user and password and sending the request once more. The thread reads its inputs from those
 * shared fields, so a later call on the same instance replaces what a running thread reads.
 */
package com.sydeza.ipcamera;

import android.content.Context;

import com.sydeza.casttv.ui.CameraItem;
import com.sydeza.casttv.ui.HttpClientBase;
import com.sydeza.casttv.ui.HttpResult;
import com.sydeza.casttv.ui.IsapiCallback;
import com.sydeza.casttv.ui.RequestMethod;
import com.sydeza.casttv.ui.SimpleHttpClient;

import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.StringReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class IsapiTask {

    private Context context = null;
    /**
     * Request path without the host, set by each public method. It is both the HTTP path and the
     * uri value hashed into HA2 and echoed in the Authorization header, so the two always match.
     */
    private String uri = null;
    /**
     * Supplies ip and httpPort for the base URL, and user and password for the digest.
     */
    private CameraItem camera = null;

    private int channel;
    private String body;
    private IsapiCallback callback = null;

    /**
     * Builds a Digest Authorization value for a PUT from the first WWW-Authenticate header of a
     * 401 reply. Returns null when there is no such header, when it does not start with Digest, or
     * when hashing throws.
     */
    private String digestForPut(HttpResult response, String cnonce) {
        Map headers = response.getHeaders();
        List<String> values = (List<String>) headers.get("WWW-Authenticate");
        if (values != null && values.size() > 0) {
            String Authenticate = values.get(0);
            if (Authenticate.startsWith("Digest")) {
                // Skips the word Digest and the space after it, so Digest realm="r", nonce="n"
                // becomes realm="r", nonce="n".
                String challenge = Authenticate.substring("Digest".length() + 1);
                HashMap<String, String> map = parseDigestParams(challenge);
                Joiner join = Joiner.on(':');
                try {
                    /* HA1 */
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.reset();
                    // HA1 is the MD5 of user:realm:password. digest(buf1) also resets the
                    // MessageDigest, so the HA2 update that follows starts from an empty state.
                    String userRealmPassword = join.join(camera.user, map.get("realm"), camera.password);
                    byte[] buf1 = userRealmPassword.getBytes("ISO-8859-1");
                    buf1 = digest.digest(buf1);
                    String ha1 = toHex(buf1);

                    /* HA2 */
                    digest.update(join.join(RequestMethod.PUT.toString(), uri).getBytes("ISO-8859-1"));
                    // HA2 is the MD5 of method:uri, for example PUT:/ISAPI/Streaming/channels/101
                    // for channel 101.
                    byte[] buf2 = digest.digest();
                    String ha2 = toHex(buf2);

                    String finalBuf, response3;

                    /* for qop="auth" */
                    digest.reset();
                    // Response for qop=auth: the MD5 of HA1:nonce:nc:cnonce:qop:HA2, with the
                    // nonce count fixed at 00000001. That count must match the nc sent in the
                    // header below.
                    finalBuf = join.join(ha1,
                            map.get("nonce"),
                            "00000001",
                            cnonce,
                            map.get("qop"),
                            ha2
                    );
                    digest.update(finalBuf.getBytes("ISO-8859-1"));
                    response3 = toHex(digest.digest());
                    StringBuilder buf = new StringBuilder();
                    // qop and nc are written unquoted and the other values quoted. The uri and
                    // cnonce written here must equal the ones hashed above, or the server's own
                    // calculation will not match the response.
                    buf.append("Digest username=")
                            .append("\"").append(camera.user).append("\"")
                            .append(",realm=")
                            .append("\"").append(map.get("realm")).append("\"")
                            .append(",nonce=")
                            .append("\"").append(map.get("nonce")).append("\"")
                            .append(",qop=").append(map.get("qop"))
                            .append(",opaque=")
                            .append("\"").append(map.get("opaque")).append("\"")
                            .append(",nc=00000001")
                            .append(",response=")
                            .append("\"").append(response3).append("\"")
                            .append(",cnonce=")
                            .append("\"").append(cnonce).append("\"")
                            .append(",uri=").append("\"").append(uri).append("\"")
                            .append("");
                    return buf.toString();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        return null;
    }


    /**
     * Same calculation as digestForPut, with GET as the method in HA2; fetchStreamingInfo and
     * checkUser both use it.
     */
    private String digestForGet(HttpResult response, String cnonce) {
        Map headers = response.getHeaders();
        List<String> values = (List<String>) headers.get("WWW-Authenticate");
        if (values != null && values.size() > 0) {
            String Authenticate = values.get(0);
            if (Authenticate.startsWith("Digest")) {
                String challenge = Authenticate.substring("Digest".length() + 1);
                HashMap<String, String> map = parseDigestParams(challenge);
                Joiner join = Joiner.on(':');
                try {
                    /* HA1 */
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.reset();
                    String userRealmPassword = join.join(camera.user, map.get("realm"), camera.password);
                    byte[] buf1 = userRealmPassword.getBytes("ISO-8859-1");
                    buf1 = digest.digest(buf1);
                    String ha1 = toHex(buf1);

                    /* HA2 */
                    digest.update(join.join(RequestMethod.GET.toString(), uri).getBytes("ISO-8859-1"));
                    byte[] buf2 = digest.digest();
                    String ha2 = toHex(buf2);

                    String finalBuf, response3;

                    /* for qop="auth" */
                    digest.reset();
                    finalBuf = join.join(ha1,
                            map.get("nonce"),
                            "00000001",
                            cnonce,
                            map.get("qop"),
                            ha2
                    );
                    digest.update(finalBuf.getBytes("ISO-8859-1"));
                    response3 = toHex(digest.digest());
                    StringBuilder buf = new StringBuilder();
                    buf.append("Digest username=")
                            .append("\"").append(camera.user).append("\"")
                            .append(",realm=")
                            .append("\"").append(map.get("realm")).append("\"")
                            .append(",nonce=")
                            .append("\"").append(map.get("nonce")).append("\"")
                            .append(",qop=").append(map.get("qop"))
                            .append(",opaque=")
                            .append("\"").append(map.get("opaque")).append("\"")
                            .append(",nc=00000001")
                            .append(",response=")
                            .append("\"").append(response3).append("\"")
                            .append(",cnonce=")
                            .append("\"").append(cnonce).append("\"")
                            .append(",uri=").append("\"").append(uri).append("\"")
                            .append("");
                    return buf.toString();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        return null;
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first. Masking before the shift
     * keeps negative bytes in range: byte 0xAB (-85) gives 10 and 11, written ab. A 16-byte MD5
     * therefore gives 32 characters.
     */
    static private String toHex(byte[] buff) {
        StringBuilder ret = new StringBuilder();
        int i;
        String HEX_CHARS = "0123456789abcdef";
        for (i = 0; i < buff.length; i++) {
            int c1 = (buff[i] & 0xf0) >> 4;
            int c2 = buff[i] & 0x0f;
            ret.append(HEX_CHARS.charAt(c1));
            ret.append(HEX_CHARS.charAt(c2));
        }
        return ret.toString();
    }


    // Rewrites <enabled>true</enabled> inside the <Audio> block to false; returns null if audio is not enabled.
    private String disableAudioInXml(String xmlString) {
        // External general and parameter entities are turned off before parsing. If the parser
        // rejects either setting, the error is printed and parsing goes on.
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringReader strReader = new StringReader(xmlString);
        try {
            Document doc = reader.read(strReader);
            Element root = doc.getRootElement();
            // Only direct children of the root are searched for Audio, and only direct children of
            // Audio for enabled. The text must be exactly true, with no trimming.
            List<Element> elements = root.elements();
            if (elements != null && elements.size() > 0) {
                Iterator<Element> iterE1 = elements.iterator();
                while (iterE1.hasNext()) {
                    Element e1 = iterE1.next();
                    if (e1.getName().equals("Audio")) {
                        List<Element> elements2 = e1.elements();
                        if (elements2 != null && elements2.size() > 0) {
                            Iterator<Element> iterE2 = elements2.iterator();
                            while (iterE2.hasNext()) {
                                Element e2 = iterE2.next();
                                if (e2.getName().equals("enabled")) {
                                    String strValue = e2.getText();
                                    if (strValue.equals("true")) {
                                        String fromAudio = null, head = null, tail = null;
                                        int index = -1;
                                        int index2 = -1;
                                        // The edit is made on the raw string, not on the parsed
                                        // document, using the first <Audio in the text and the
                                        // first <enabled> after it. Example: for
                                        // <X><Audio><enabled>true</enabled></Audio></X>,
                                        // audioIndex is 3, index is 7 and index2 becomes 20 + 3 =
                                        // 23. head therefore ends after <enabled> at 19 and tail
                                        // starts at </enabled>, giving
                                        // <X><Audio><enabled>false</enabled></Audio></X>.
                                        int audioIndex = xmlString.indexOf("<Audio");
                                        fromAudio = xmlString.substring(audioIndex);
                                        index = fromAudio.indexOf("<enabled>");
                                        index2 = fromAudio.indexOf("</enabled>");
                                        index2 += audioIndex;
                                        head = xmlString.substring(0, audioIndex + index + "<enabled>".length());
                                        strValue = "false";
                                        tail = xmlString.substring(index2);
                                        strValue = head + strValue + tail;
                                        return strValue;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Splits a challenge into name and value pairs. Commas separate entries, each entry splits on
     * its first = only, and quotes, tabs and spaces are trimmed from both ends of each part.
     * Example: realm="r", nonce="a=b" gives realm to r and nonce to a=b. Entries without = are
     * dropped, so qop="auth,auth-int" yields qop to auth, because the comma split leaves auth-int"
     * with no =.
     */
    private static HashMap<String, String> parseDigestParams(String str) {
        HashMap<String, String> result = Maps.newHashMap();
        CharMatcher quoteAndSpace = CharMatcher.anyOf("\"\t ");
        Splitter commaSplitter =
                Splitter.on(',')
                        .trimResults()
                        .omitEmptyStrings();
        Splitter equalsSplitter =
                Splitter.on('=').trimResults(quoteAndSpace).limit(2);

        for (String input : commaSplitter.split(str)) {
            String list[] = Iterables.toArray(equalsSplitter.split(input), String.class);
            if (list.length == 2) result.put(list[0], list[1]);
        }

        return result;
    }


    public IsapiTask(Context context) {
        this.context = context;
    }


    /**
     * Sends requestBody by PUT to /ISAPI/Streaming/channels/ followed by the channel. The callback
     * gets true with the reply body on a 200. Otherwise it gets false with "response status=" and
     * the last status code, or with the exception text.
     */
    public void startStreaming(CameraItem item, int channel, String requestBody, IsapiCallback resultCallback) {
        this.camera = item;
        this.channel = channel;
        this.body = requestBody;
        this.uri = "/ISAPI/Streaming/channels/" + String.valueOf(channel);
        this.callback = resultCallback;


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String baseUrl = "http://" + camera.ip + ":" + camera.httpPort;
                    HttpClientBase request = new SimpleHttpClient(baseUrl);
                    request.setTimeout(3000);

                    // body.getBytes() uses the platform default charset. The first try is sent as
                    // application/x-www-form-urlencoded and the authenticated retry as text/xml.
                    HttpResult response = request.put(uri, "application/x-www-form-urlencoded", body.getBytes());
                    int statusCode = response.getStatus();
                    String str = null;
                    if (statusCode == 200) {
                        str = response.getBody();
                        callback.onResult(true, camera, str);
                        return;
                    } else if (statusCode == 401) {
                        // Fixed client nonce that digestForPut hashes and also places in the
                        // header.
                        String cnonce = "7301e0c548de7ef1";
                        String authorization = digestForPut(response, cnonce);
                        if (authorization != null) {

                            // The retry uses a new client, so only that request carries the
                            // Authorization header.
                            HttpClientBase request2 = new SimpleHttpClient(baseUrl);
                            request2.setTimeout(3000);
                            request2.addHeader("Authorization", authorization);
                            HttpResult response2 = request2.put(uri, "text/xml", body.getBytes());
                            statusCode = response2.getStatus();
                            if (statusCode == 200) {
                                str = response2.getBody();
                                callback.onResult(true, camera, str);
                                return;
                            }
                        }
                    }
                    // Reached after a reply that is neither 200 nor 401, after a 401 without a
                    // usable Digest challenge, or after a retry that did not return 200.
                    // statusCode then holds the retry's status, so 401 followed by 403 gives
                    // response status=403.
                    str = "response status=";
                    str += String.valueOf(statusCode);
                    callback.onResult(false, camera, str);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Every callback, including this one, runs on the worker thread rather than on
                    // the thread that called the public method.
                    callback.onResult(false, camera, String.valueOf(ex));
                }

            }
        });
        thread.start();
    }

    /**
     * Reads the channel's streaming settings by GET. A 200 on the first, unauthenticated try is
     * returned unchanged, while a 200 after digest authentication goes through disableAudioInXml
     * first.
     */
    public void fetchStreamingInfo(CameraItem item, int channel, IsapiCallback resultCallback) {
        this.camera = item;
        this.channel = channel;
        this.uri = "/ISAPI/Streaming/channels/" + String.valueOf(channel);
        this.callback = resultCallback;


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String baseUrl = "http://" + camera.ip + ":" + camera.httpPort;
                    HttpClientBase request = new SimpleHttpClient(baseUrl);
                    request.setTimeout(3000);
                    HttpResult response = request.get(uri, null);
                    int statusCode = response.getStatus();
                    String str = null;
                    if (statusCode == 200) {
                        str = response.getBody();
                        callback.onResult(true, camera, str);
                        return;
                    } else if (statusCode == 401) {
                        String cnonce = "cd6e7ded4f70e60e";
                        String authorization = digestForGet(response, cnonce);
                        if (authorization != null) {

                            HttpClientBase request2 = new SimpleHttpClient(baseUrl);
                            request2.setTimeout(3000);
                            request2.addHeader("Authorization", authorization);
                            HttpResult response2 = request2.get(uri, null);
                            statusCode = response2.getStatus();
                            if (statusCode == 200) {
                                str = response2.getBody();
                                // A null here, meaning audio was not enabled or the XML could not
                                // be parsed, is reported as a failure with a null message.
                                str = disableAudioInXml(str);
                                if (str != null) {
                                    callback.onResult(true, camera, str);
                                } else {
                                    callback.onResult(false, camera, str);
                                }
                                return;
                            }
                        }
                    }
                    str = "response status=";
                    str += String.valueOf(statusCode);
                    callback.onResult(false, camera, str);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onResult(false, camera, String.valueOf(ex));
                }

            }
        });
        thread.start();
    }

    /**
     * Checks the stored credentials against /ISAPI/Security/userCheck. Unlike the other two
     * methods, a failed authenticated retry reports the camera's reply body instead of a status
     * string. A 401 without a Digest challenge reports the first reply's body.
     */
    public void checkUser(CameraItem item, IsapiCallback resultCallback) {
        this.camera = item;
        this.uri = "/ISAPI/Security/userCheck";
        this.callback = resultCallback;


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String baseUrl = "http://" + camera.ip + ":" + camera.httpPort;
                    HttpClientBase request = new SimpleHttpClient(baseUrl);
                    request.setTimeout(3000);
                    HttpResult response = request.get(uri, null);
                    int statusCode = response.getStatus();
                    String str = null;
                    if (statusCode == 200) {
                        str = response.getBody();
                        callback.onResult(true, camera, str);
                    } else if (statusCode == 401) {
                        String cnonce = "cd6e7ded4f70e60e";
                        String authorization = digestForGet(response, cnonce);
                        if (authorization != null) {

                            HttpClientBase request2 = new SimpleHttpClient(baseUrl);
                            request2.setTimeout(3000);
                            request2.addHeader("Authorization", authorization);
                            HttpResult response2 = request2.get(uri, null);
                            statusCode = response2.getStatus();
                            if (statusCode == 200) {
                                str = response2.getBody();
                                callback.onResult(true, camera, str);
                            } else {
                                callback.onResult(false, camera, response2.getBody());
                            }
                        } else {
                            callback.onResult(false, camera, response.getBody());
                        }
                    } else {
                        // Only statuses other than 200 and 401 reach this branch.
                        str = "response status=";
                        str += String.valueOf(statusCode);
                        callback.onResult(false, camera, str);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    callback.onResult(false, camera, String.valueOf(ex));
                }

            }
        });
        thread.start();
    }
}
