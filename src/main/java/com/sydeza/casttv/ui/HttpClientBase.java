/*
 * Sends HTTP requests to paths under a fixed base URL and collects the status, headers and body of
 * each reply. get builds a query string and put sends a body, and both go through execute. execute
 * opens a connection, applies the shared headers and timeout, writes any body, and reads the reply
 * from the error stream or the input stream depending on the status. The header map and the
 * timeout are shared by every later request, so set them before making calls.
 */
package com.sydeza.casttv.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A small HTTP client over HttpURLConnection for one base URL: paths are appended to it, the added
 * headers go with every request, and error statuses are returned, not thrown.
 */
public abstract class HttpClientBase {
    private final String baseUrl;
    /**
     * Keeps headers in insertion order. Adding the same name again replaces the earlier value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * A default of 10 s, used for both the connect and the read timeout.
     */
    private int timeout = 10000;

    protected HttpClientBase(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public QueryParams newParams() {
        return new QueryParams();
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Connect and read timeout, in ms. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public HttpResult get(String path, QueryParams params) throws IOException {
        // The query is left off when params is null or empty. For example, path "/list" with
        // params holding a=1 becomes "/list?a=1".
        String query = params == null || params.isEmpty() ? "" : "?" + params.toQueryString();
        return execute(RequestMethod.GET, path + query, null, null);
    }

    public HttpResult put(String path, String contentType, byte[] data) throws IOException {
        return execute(RequestMethod.PUT, path, contentType, data);
    }

    protected HttpResult execute(RequestMethod method, String path, String contentType, byte[] data) throws IOException {
        // The URL is a plain concatenation, so the slash between baseUrl and path must come from
        // one of them.
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // A body and its Content-Type are sent only when data is non-null. For GET, data is
            // null and no output stream is opened.
            if (data != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data);
                }
            }
            int status = conn.getResponseCode();
            // The case-insensitive ordering lets callers look up "content-type" and "Content-Type"
            // alike.
            Map<String, List<String>> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key. That key is skipped
                // because this comparator cannot handle null.
                if (header.getKey() != null) {
                    responseHeaders.put(header.getKey(), header.getValue());
                }
            }
            // For statuses of 400 and above the body is in the error stream, which may be null. In
            // that case the body stays empty.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                // Reads until read returns -1 at end of stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            // The body is always decoded as UTF-8, whatever charset the reply declares.
            return new HttpResult(status, responseHeaders, body.toString("UTF-8"));
        } finally {
            // Runs whether the call returns or throws, so every connection is released.
            conn.disconnect();
        }
    }
}
