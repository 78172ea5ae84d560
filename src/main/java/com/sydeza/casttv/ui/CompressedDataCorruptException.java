/*
 * Signals corrupt compressed data, using a fixed default message unless the caller supplies one.
 */
package com.sydeza.casttv.ui;

public class CompressedDataCorruptException extends CompressionException {
    public CompressedDataCorruptException() {
        super("Compressed data is corrupt");
    }

    public CompressedDataCorruptException(String str) {
        super(str);
    }
}
