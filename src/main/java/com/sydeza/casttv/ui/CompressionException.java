package com.sydeza.casttv.ui;

/**
 * A failure while compressing or decompressing data.
 */
public class CompressionException extends Exception {
    public CompressionException(String message) {
        super(message);
    }
}
