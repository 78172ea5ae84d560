/*
 * Iterates a CompactEntryMap, wrapping each position in a new IndexedMapEntry.
 */
package com.sydeza.casttv.ui;

final class MapEntryIterable extends IndexedIterator {
    final CompactEntryMap map;

    MapEntryIterable(CompactEntryMap map) {
        super(map, null);
        this.map = map;
    }

    @Override
    final Object elementAt(int i) {
        return new IndexedMapEntry(map, i);
    }
}
