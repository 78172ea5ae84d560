/*
 * Holds an immutable mapping from string keys to byte arrays, where longs are stored as eight
 * big-endian bytes and strings as UTF-8, and reads them back with defaults for absent keys.
 * Changes are made only through withMutations, which copies the entries, applies the keys removed
 * in a RequestParams and then its puts, and returns the same instance when the contents did not
 * change. Equality compares array contents rather than array identity, and the hash is computed
 * lazily and cached.
 */
package com.sydeza.casttv.ui;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.google.common.base.Charsets;

public final class EncodedPropertyMap implements PropertyMap {
    /**
     * Unmodifiable view over the map given to the constructor; values are read back as byte arrays
     * without any type check.
     */
    private final Map entries;
    /**
     * Zero means not yet computed, so a map whose real hash is zero is recomputed on each call.
     */
    private int cachedHash;
    /**
     * Shared instance with no entries, usable as a starting point for withMutations.
     */
    public static final EncodedPropertyMap EMPTY = new EncodedPropertyMap(Collections.emptyMap());

    public EncodedPropertyMap(Map entries) {
        // The wrapper does not copy, so later changes to the passed map would show through this
        // instance.
        this.entries = Collections.unmodifiableMap(entries);
    }

    private static void putAllInto(HashMap result, Map map) {
        Iterator iterator = map.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            result.put((String) entry.getKey(), toBytes(entry.getValue()));
        }

    }

    private static Map mergeWith(Map entries, RequestParams mutations) {
        HashMap result = new HashMap(entries);
        // Removals run before puts, so a key that is both removed and set ends up with the new
        // value.
        removeAllKeys(result, mutations.getRemovedKeys());
        putAllInto(result, mutations.toMap());
        return result;
    }

    private static byte[] toBytes(Object value) {
        // For example, 1L becomes the eight bytes 00 00 00 00 00 00 00 01, because ByteBuffer
        // writes big-endian by default.
        if (value instanceof Long) {
            return ByteBuffer.allocate(8).putLong(((Long)value).longValue()).array();
        } else if (value instanceof  String) {
            return ((String)value).getBytes(Charsets.UTF_8);
        } else if (value instanceof byte[]) {
            return (byte[])((byte[])value);
        } else {
            // Any other value type, null included, is rejected.
            throw new IllegalArgumentException();
        }
    }

    private static boolean mapsEqual(Map first, Map second) {
        // Equal sizes plus every key of first matching in second means the key sets are the same,
        // so one direction of checking is enough.
        if (first.size() != second.size()) {
            return false;
        } else {
            Iterator iterator = first.entrySet().iterator();

            Map.Entry entry;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                // A key missing from second yields null there, which Arrays.equals treats as
                // unequal to any array, so the loop ends with false.
                entry = (Map.Entry)iterator.next();
            } while(Arrays.equals((byte[]) entry.getValue(), (byte[]) second.get(entry.getKey())));

            return false;
        }
    }
    
    private static void removeAllKeys(HashMap map, List list) {
        for (int i = 0; i < list.size(); ++i) {
            map.remove(list.get(i));
        }

    }
    public final String getString(String name, String defaultValue) {
        byte[] bytes = (byte[]) this.entries.get(name);
        return bytes != null ? new String(bytes, Charsets.UTF_8) : defaultValue;
    }

    public final long getLong2(String name, long defaultValue) {
        byte[] bytes = (byte[])this.entries.get(name);
        // Decodes the first eight bytes big-endian; an array shorter than eight bytes makes
        // getLong throw BufferUnderflowException.
        return bytes != null ? ByteBuffer.wrap(bytes).getLong() : defaultValue;
    }

    public EncodedPropertyMap withMutations(RequestParams mutations) {
        Map newEntries = mergeWith(this.entries, mutations);
        // Returning this when the contents match avoids creating a new instance for a mutation
        // that changes nothing.
        return mapsEqual(this.entries, newEntries)?this:new EncodedPropertyMap(newEntries);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && EncodedPropertyMap.class == other.getClass()) {
            return mapsEqual(this.entries, ((EncodedPropertyMap)other).entries);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (this.cachedHash == 0) {
            int result = 0;

            Map.Entry entry;
            // Each entry adds its key hash XOR its array-content hash, and summing makes the
            // result independent of iteration order.
            for(Iterator iterator = this.entries.entrySet().iterator(); iterator.hasNext(); result += ((String) entry.getKey()).hashCode() ^ Arrays.hashCode((byte[])entry.getValue())) {
                entry = (Map.Entry)iterator.next();
            }

            this.cachedHash = result;
        }

        return this.cachedHash;
    }

    public Set getEntries() {
        // The set comes from the unmodifiable view, so attempts to change it throw.
        return this.entries.entrySet();
    }
}
