/*
 * Cache evictor that keeps the total size of cached spans at or under maxSize by removing the span
 * touched longest ago first. The cache reports span additions, removals and touches. Each report
 * updates the sorted set and currentSize, and evictUntil asks the cache to remove the oldest span
 * until there is room.
 */
package com.sydeza.casttv.ui;

import java.util.Comparator;
import java.util.TreeSet;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

/**
 * Evicts the least recently used {@link CacheSpan CacheSpans} first.
 */
public final class LeastRecentlyUsedEvictor implements CacheEvictor {

    private final long maxSize;
    private final TreeSet sortedItems;

    private long currentSize;

    public LeastRecentlyUsedEvictor(long maxSize) {
        this.maxSize = maxSize;
        // Orders spans by last touch time, oldest first; ties fall back to CacheSpan's own
        // ordering, so distinct spans with equal timestamps are not treated as duplicates by the
        // set.
        sortedItems = new TreeSet<>((Comparator<CacheSpan>) (cacheSpan, cacheSpan2) -> {
            long touched = cacheSpan.lastTouchTimestamp;
            long touched2 = cacheSpan2.lastTouchTimestamp;
            if (touched - touched2 == 0) {
                return cacheSpan.compareTo(cacheSpan2);
            }
            return touched < touched2 ? -1 : 1;
        });
    }

    @Override
    public void onCacheInitialized() {
    }

    @Override
    public void onStartFile(Cache cache, String key, long position, long length) {
        // Known lengths make room first: with maxSize 100, currentSize 80 and length 30, spans are
        // evicted until currentSize is 70 or less; -1 means unknown and skips this.
        if (length != -1) {
            evictUntil(cache, length);
        }
    }

    @Override
    public void onSpanAdded(Cache cache, CacheSpan cacheSpan) {
        sortedItems.add(cacheSpan);
        currentSize += cacheSpan.length;
        evictUntil(cache, 0L);
    }

    @Override
    public void onSpanRemoved(Cache cache, CacheSpan cacheSpan) {
        sortedItems.remove(cacheSpan);
        currentSize -= cacheSpan.length;
    }

    @Override
    public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        // Removing and re-adding sorts the span again under its new touch time.
        onSpanRemoved(cache, oldSpan);
        onSpanAdded(cache, newSpan);
    }

    @Override
    public boolean requiresCacheSpanTouches() {
        return true;
    }

    private void evictUntil(Cache cache, long requiredSpace) {
        // Each removeSpan has to lead back to onSpanRemoved, which shrinks currentSize and the
        // set; otherwise this loop would not advance.
        while (currentSize + requiredSpace > maxSize && !sortedItems.isEmpty()) {
            cache.removeSpan((CacheSpan) sortedItems.first());
        }
    }
}
