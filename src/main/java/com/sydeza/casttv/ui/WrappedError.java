package com.sydeza.casttv.ui;

/**
 * Extends Error, not Exception, so it is unchecked and is not caught by catch (Exception).
 */
public final class WrappedError extends Error {
    public WrappedError(String message, Throwable cause) {
        super(message, cause);
    }
}
