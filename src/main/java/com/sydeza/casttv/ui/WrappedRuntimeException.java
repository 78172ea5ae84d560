/*
 * Unchecked exception that carries any Throwable as its cause.
 */
package com.sydeza.casttv.ui;

public class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Throwable th) {
        super(th);
    }
}
