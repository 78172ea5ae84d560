package com.sydeza.casttv.ui;

/**
 * Outcome of a QR scan as QrScanContract reads it from the scanner screen: the decoded text, or
 * why there is none.
 */
public abstract class ScanResult {
    private ScanResult() {
    }

    public static final class Success extends ScanResult {
        private final String content;

        public Success(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    public static final class MissingPermission extends ScanResult {
        public static final MissingPermission INSTANCE = new MissingPermission();
    }

    public static final class Canceled extends ScanResult {
        public static final Canceled INSTANCE = new Canceled();
    }

    public static final class Error extends ScanResult {
        private final Throwable error;

        public Error(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
