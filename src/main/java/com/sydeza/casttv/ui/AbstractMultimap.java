/*
 * Gives Guava Multimap implementations equality, hashing and text built from the asMap view. The
 * key-set and map views are created lazily through two subclass factories, and each is kept for
 * later calls.
 */
package com.sydeza.casttv.ui;

import com.google.common.collect.Multimap;
import java.util.Map;
import java.util.Set;

abstract class AbstractMultimap implements Multimap {
    /**
     * Filled on the first keySet call; transient, so it is not serialized and is built again on
     * demand.
     */
    private transient Set keySetCache;
    private transient Map asMapCache;

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof Multimap) {
            Multimap that = (Multimap) other;
            return this.asMap().equals(that.asMap());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public final String toString() {
        return asMap().toString();
    }

    @Override
    public final java.util.Set keySet() {
        Set result = keySetCache;
        return (result == null) ? keySetCache = createKeySet() : result;
    }

    @Override
    public final java.util.Map asMap() {
        Map result = asMapCache;
        return (result == null) ? asMapCache = createAsMap() : result;
    }

    abstract Map createAsMap();

    abstract Set createKeySet();
}
