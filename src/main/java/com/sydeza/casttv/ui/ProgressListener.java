/*
 * Callback for progress reports: a current value against a maximum, with an id string and a
 * duration in milliseconds.
 */
package com.sydeza.casttv.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Listener to progress updates.
 */
public interface ProgressListener {

    @Retention(RetentionPolicy.RUNTIME)
    @interface RuntimeMarker {
    }

    void onProgress(String resId, long progress, long maxValue, long durationMs);
}
