package com.sydeza.casttv.ui;

/** HTTP methods of HttpClientBase. */
public enum RequestMethod {
    GET,
    PUT
}
