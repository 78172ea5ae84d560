/*
 * Static helpers that run Kotlin's Intrinsics.checkNotNullParameter on a Continuation, so a null
 * argument throws with the parameter label in its message.
 */
package com.sydeza.casttv.ui;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineDebugKt {
    /**
     * Hands the argument to Intrinsics.checkNotNullParameter labelled "completion" and returns the
     * same reference.
     */
    public static final Continuation requireCompletion(Continuation completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return completion;
    }

    /**
     * requireFrame and validateFrame make the same single check under the label "frame" and hand
     * nothing back.
     */
    public static final void requireFrame(Continuation frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    public static final void validateFrame(Continuation frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }
}
