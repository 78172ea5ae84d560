package com.sydeza.casttv.ui;

import android.content.Intent;

/** The extras the scanner screen puts in its result: the decoded text, or the error. */
public final class ScanResultExtras {
    public static final String EXTRA_CONTENT = "scan_result_content";
    public static final String EXTRA_ERROR = "scan_result_error";

    private ScanResultExtras() {
    }

    public static String getContent(Intent intent) {
        String content = intent == null ? null : intent.getStringExtra(EXTRA_CONTENT);
        return content == null ? "" : content;
    }

    public static Throwable getError(Intent intent) {
        Object error = intent == null ? null : intent.getSerializableExtra(EXTRA_ERROR);
        return error instanceof Throwable ? (Throwable) error : new IllegalStateException("Scan failed");
    }
}
