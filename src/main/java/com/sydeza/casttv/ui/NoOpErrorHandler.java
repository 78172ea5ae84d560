package com.sydeza.casttv.ui;

/** Error callback that ignores the exception. */
public final class NoOpErrorHandler implements ErrorCallback {
    /**
     * The exception is dropped: it is not logged or rethrown, and null is accepted.
     */
    @Override
    public final void onError(Exception exceptionWrapper) {}
}
