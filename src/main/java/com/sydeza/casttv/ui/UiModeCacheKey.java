package com.sydeza.casttv.ui;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Cache key that adds night-mode bits to the context key, so day and night results never share an
 * entry.
 */
public final class UiModeCacheKey implements CacheKey {
    private final CacheKey delegate;
    private final int uiMode;

    private UiModeCacheKey(int i, CacheKey cacheKey) {
        this.uiMode = i;
        this.delegate = cacheKey;
    }

    public static CacheKey create(Context context) {
        // The mask 48 (0x30) is Configuration.UI_MODE_NIGHT_MASK; the other uiMode bits do not
        // affect the key.
        return new UiModeCacheKey(context.getResources().getConfiguration().uiMode & 48, ContextKeys.obtain(context));
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        this.delegate.updateDigest(messageDigest);
        // The mode is written after the delegate as four big-endian bytes. Keep it consistent with
        // equals and hashCode.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UiModeCacheKey) {
            UiModeCacheKey other = (UiModeCacheKey) obj;
            return this.uiMode == other.uiMode && this.delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(this.delegate, this.uiMode);
    }
}
