package com.sydeza.casttv.ui;

public abstract class CoroutineDebugKt {
    /**
     * Hands the argument to nh1.g labelled "completion" and returns the same reference.
     */
    public static final c40 requireCompletion(c40 completion) {
        nh1.g(completion, "completion");
        return completion;
    }

    public static final void requireFrame(c40 frame) {
        nh1.g(frame, "frame");
    }

    public static final void validateFrame(c40 frame) {
        nh1.g(frame, "frame");
    }
}
