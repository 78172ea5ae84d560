package com.sydeza.casttv.ui;

import com.google.common.base.Preconditions;
import android.util.Log;

public final class TagLogger {
    private final String tag;
    private final String prefix;

    private final String applyPrefix(String str) {
        String str2 = this.prefix;
        return str2 == null ? str : str2.concat(str);
    }

    /**
     * Levels follow android.util.Log: 2 is VERBOSE, 3 DEBUG, 5 WARN and 6 ERROR.
     */
    public boolean isLoggable(int i) {
        return Log.isLoggable(this.tag, i);
    }

    public void logDebug(String str, String str2) {
        if (isLoggable(3)) {
            applyPrefix(str2);
        }
    }

    public void logError(String str, String str2) {
        if (isLoggable(6)) {
            applyPrefix(str2);
        }
    }

    public void logError(String str, String str2, Throwable th) {
        if (isLoggable(6)) {
            applyPrefix(str2);
        }
    }

    public void logVerbose(String str, String str2) {
        if (isLoggable(2)) {
            applyPrefix(str2);
        }
    }

    public void logWarn(String str, String str2) {
        if (isLoggable(5)) {
            applyPrefix(str2);
        }
    }

    public TagLogger(String str, String str2) {
        Preconditions.checkNotNull(str, "log tag cannot be null");
        // Tags longer than 23 characters are rejected when the logger is constructed.
        Preconditions.checkArgument(str.length() <= 23, "tag \"%s\" is longer than the %s character maximum", str, 23);
        this.tag = str;
        // An empty prefix is stored as null, so applyPrefix returns the message unchanged.
        this.prefix = (str2 == null || str2.length() <= 0) ? null : str2;
    }
}
