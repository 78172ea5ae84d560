/*
 * Helpers for a compact chained hash table whose bucket array uses the narrowest integer type that
 * fits. A bucket holds a one-based entry index, with zero meaning empty. Each entries[] int packs
 * high hash bits above the mask with the next index below it, and findIndex walks and unlinks
 * these chains.
 */
package com.sydeza.casttv.ui;

import com.google.common.base.Objects;

abstract class CompactHashing {
    static int tableSize(int expectedSize) {
        // Four slots per element under 32, otherwise two: 10 gives 44, and 100 gives 202.
        return (expectedSize < 32 ? 4 : 2) * (expectedSize + 1);
    }

    static Object newTable(int size) {
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
        }
        // For example, 512 yields a short[] and 131072 an int[].
        if (size <= 256) {
            return new byte[size];
        } else if (size <= 65536) {
            return new short[size];
        } else {
            return new int[size];
        }
    }
    static int getAt(Object table, int index) {
        if (table instanceof byte[]) {
            // Masks to unsigned, so a stored byte of -1 reads back as 255.
            return ((byte[]) table)[index] & 0xFF;
        } else if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xFFFF;
        } else {
            return ((int[]) table)[index];
        }
    }

    static void setAt(Object table, int index, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    static int findIndex(Object key, Object values, int hash, Object table, int[] entries, Object[] elements, Object[] values1) {
        int h = HashSmearing.smearedHash(key);
        // The hash argument is used as the table mask, and values is the value to match.
        int tableMask = hash;
        int next = getAt(table, h & tableMask);
        if (next != 0) {
            int hashSuffix = ~tableMask;
            int h2 = h & hashSuffix;
            int prev = -1;
            while (true) {
                int entryIndex = next - 1;
                int entry = entries[entryIndex];
                next = entry & tableMask;
                // Compares the high hash bits first; when values1 is null, keys alone decide the
                // match.
                if ((entry & hashSuffix) == h2
                        && Objects.equal(key, elements[entryIndex])
                        && (values1 == null || Objects.equal(values, values1[entryIndex]))) {
                    // Unlinks the match, so finding an entry also removes it from its chain.
                    if (prev == -1) {
                        // we need to update the root link from table[]
                        setAt(table, h & tableMask, next);
                    } else {
                        // we need to update the link from the predecessor entry
                        entries[prev] = entries[prev] & hashSuffix | next & tableMask;
                    }

                    return entryIndex;
                }
                if (next == 0) {
                    break;
                }
                prev = entryIndex;
            }
        }
        return -1;
    }
}
