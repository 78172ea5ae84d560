/*
 * Converts values between Outcome form and Failure form. Thrown exceptions become Failure objects,
 * Failure states become failed Outcomes, and any other value passes through unchanged or wrapped.
 */
package com.sydeza.casttv.ui;

public abstract class ResultKt {
    /**
     * A Failure state becomes a failed Outcome that carries the same exception. Any other state is
     * wrapped as a successful Outcome.
     */
    public static final Object unwrapResult(Object state, Resumable continuation) {
        Object result;
        if (state instanceof Failure) {
            result = Outcome.of(Outcomes.createFailure(((Failure) state).exception));
        } else {
            result = Outcome.of(state);
        }
        return result;
    }

    public static final Object resultAsFailure(Object result, CancellableResumable caller) {
        Throwable exception = Outcome.exceptionOrNull(result);
        // Only a failed Outcome is rewritten; a successful result is returned unchanged.
        return exception != null ? new Failure(exception, false, 2, null) : result;
    }

    public static final Object mapResult(Object result, Callback onCancellation) {
        Throwable exception = Outcome.exceptionOrNull(result);
        if (exception == null) {
            if (onCancellation != null) {
                // The cancellation callback is attached only to successful results. A failure
                // becomes a Failure whatever onCancellation is.
                result = new CancellableValue(result, onCancellation);
            }
        } else {
            result = new Failure(exception, false, 2, null);
        }
        return result;
    }

    // Bit 0 of mask set means the callback was left out and defaults to null.
    public static Object mapResultDefault(Object obj, Callback callback, int i, Object marker) {
        if ((i & 1) != 0) {
            callback = null;
        }
        return mapResult(obj, callback);
    }
}
