/*
 * Glide cache key that combines the app-version signature with the current night-mode setting, so
 * entries made in day and night modes get distinct keys. The disk key, equals and hashCode all use
 * both parts.
 */
package com.sydeza.casttv.ui;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.util.Util;
import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeCacheKey implements Key {
    private final Key delegate;
    private final int uiMode;

    private UiModeCacheKey(int uiMode, Key delegate) {
        this.uiMode = uiMode;
        this.delegate = delegate;
    }

    public static Key create(Context context) {
        // Only the night-mode bits are kept; the other uiMode bits do not affect the key.
        return new UiModeCacheKey(context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK, ApplicationVersionSignature.obtain(context));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.delegate.updateDiskCacheKey(messageDigest);
        // Writes the night bits as four big-endian bytes after the delegate's data, so the digest
        // changes even when only the mode differs.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UiModeCacheKey) {
            UiModeCacheKey other = (UiModeCacheKey) obj;
            // Keys made in the same night mode with an equal version signature compare equal.
            return this.uiMode == other.uiMode && this.delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.delegate, this.uiMode);
    }
}
