/*
 * An androidx ArrayMap that remembers its computed hash code. The overridden mutators zero that
 * memo before delegating, so the next hashCode call recomputes it.
 */
package com.sydeza.casttv.ui;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class CachedHashArrayMap extends ArrayMap {
    /**
     * Zero means not computed, so a map whose real hash is zero recomputes it on every call.
     */
    private int cachedHash;

    @Override
    public final int hashCode() {
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }
    
    @Override
    public final void clear() {
        // Reset before delegating so a later hashCode cannot return the value from before the
        // change.
        cachedHash = 0;
        super.clear();
    }

    @Override
    public final void putAll(SimpleArrayMap map) {
        cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int index) {
        cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        cachedHash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        cachedHash = 0;
        return super.put(key, value);
    }
}
