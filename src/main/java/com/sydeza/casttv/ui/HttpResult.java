package com.sydeza.casttv.ui;

import java.util.List;
import java.util.Map;

/** Status, headers (names looked up case-insensitively) and body text of one HTTP response. */
public class HttpResult {
    private final int status;
    private final Map<String, List<String>> headers;
    private final String body;

    public HttpResult(int status, Map<String, List<String>> headers, String body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
