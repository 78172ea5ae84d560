/*
 * Wraps a checked log tag and an optional message prefix; each level method asks
 * android.util.Log.isLoggable with the stored tag and, when that level is enabled, builds the
 * prefixed message.
 */
package com.sydeza.casttv.ui;

import com.google.common.base.Preconditions;
import android.util.Log;

public final class TagLogger {
    private final String tag;
    private final String prefix;

    /**
     * With no prefix the message is returned as is; prefix "app: " and message "x" give "app: x".
     */
    private final String applyPrefix(String message) {
        return this.prefix == null ? message : this.prefix.concat(message);
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(this.tag, level);
    }

    public void logDebug(String tag, String message) {
        if (isLoggable(Log.DEBUG)) {
            applyPrefix(message);
        }
    }

    public void logError(String tag, String message) {
        if (isLoggable(Log.ERROR)) {
            applyPrefix(message);
        }
    }

    public void logError(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            applyPrefix(message);
        }
    }

    public void logVerbose(String tag, String message) {
        if (isLoggable(Log.VERBOSE)) {
            applyPrefix(message);
        }
    }

    public void logWarn(String tag, String message) {
        if (isLoggable(Log.WARN)) {
            applyPrefix(message);
        }
    }

    /**
     * Guava throws NullPointerException for a null tag and IllegalArgumentException for one longer
     * than 23 characters; a null or empty prefix is stored as null.
     */
    public TagLogger(String tag, String prefix) {
        Preconditions.checkNotNull(tag, "log tag cannot be null");
        Preconditions.checkArgument(tag.length() <= 23, "tag \"%s\" is longer than the %s character maximum", tag, 23);
        this.tag = tag;
        this.prefix = (prefix == null || prefix.length() <= 0) ? null : prefix;
    }
}
