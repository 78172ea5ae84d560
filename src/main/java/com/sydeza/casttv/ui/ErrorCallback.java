package com.sydeza.casttv.ui;

/**
 * Receives an error.
 */
public interface ErrorCallback {
    void onError(Exception exception);
}
