/*
 * Builds its message as "Response code: " plus the status code and passes the cause, the DataSpec
 * and two fixed codes to ExoPlayer's HttpDataSourceException. The response details stay readable
 * as public final fields.
 */
package com.sydeza.casttv.ui;

import java.io.IOException;
import java.util.Map;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * Exception carrying a response code together with the response message, headers and body.
 */
public final class HttpResponseException extends HttpDataSource.HttpDataSourceException {


  public final int statusCode;

  public final String body;


  public final Map headers;

  public final byte[] rawBody;

  public HttpResponseException(
      int statusCode,
      String statusMessage,
      IOException retriableException,  Map headers,      DataSpec networkResponse, byte[] rawBody) {
    super(
        "Response code: " + statusCode,
        retriableException,
        networkResponse,
        2004,
        1);
    this.statusCode = statusCode;
    // The body field receives the status message string; the response bytes go to rawBody.
    body = statusMessage;
    this.headers = headers;
    this.rawBody = rawBody;
  }
}
