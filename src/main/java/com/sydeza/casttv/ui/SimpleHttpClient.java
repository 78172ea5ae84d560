package com.sydeza.casttv.ui;

/** HttpClientBase for one host, e.g. new SimpleHttpClient("http://192.168.1.64:80"). */
public class SimpleHttpClient extends HttpClientBase {
    public SimpleHttpClient(String baseUrl) {
        super(baseUrl);
    }
}
