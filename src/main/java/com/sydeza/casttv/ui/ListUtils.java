/*
 * Static List helpers built on Guava for equality, forward and backward search, and ArrayList
 * construction. Each search uses index-based access for RandomAccess lists and a ListIterator
 * otherwise, and null elements are matched without calling equals on them.
 */
package com.sydeza.casttv.ui;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterators;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ListUtils {

    /**
     * Unchecked cast: an iterable that is not a List throws ClassCastException.
     */
    static List asList(Iterable iterable) {
        return (List) iterable;
    }

    static boolean equalsImpl(List thisList, Object object) {
        // checkNotNull throws NullPointerException for a null thisList before the identity
        // shortcut.
        if (object == Preconditions.checkNotNull(thisList)) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List thatList = (List) object;
        int size = thisList.size();
        if (size != thatList.size()) {
            return false;
        }
        // Uses an index loop only when both lists are RandomAccess; otherwise elements are
        // compared pairwise through their iterators.
        if (thisList instanceof RandomAccess && thatList instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!Objects.equal(thisList.get(i), thatList.get(i)))
                    return false;
            }
            return true;
        }
        return Iterators.elementsEqual(thisList.iterator(), thatList.iterator());
    }

    static int indexOfImpl(List list, Object element) {
        if (list instanceof RandomAccess) {
            return indexOfRandomAccess(list, element);
        }
        ListIterator listIterator = list.listIterator();
        while (listIterator.hasNext()) {
            if (Objects.equal(element, listIterator.next())) {
                // previousIndex after next gives the index of the element just returned.
                return listIterator.previousIndex();
            }
        }
        return -1;
    }

    static int lastIndexOfImpl(List list, Object element) {
        if (list instanceof RandomAccess) {
            return lastIndexOfRandomAccess(list, element);
        }
        // Starts after the last element and walks backward; nextIndex after previous is the index
        // of the matched element.
        for (ListIterator iterator = list.listIterator(list.size()); iterator.hasPrevious(); ) {
            if (Objects.equal(element, iterator.previous())) {
                return iterator.nextIndex();
            }
        }
        return -1;
    }

    public static ArrayList newArrayListFrom(Iterator elements) {
        ArrayList list = newArrayList();
        // Drains the iterator, so it is exhausted afterwards.
        Iterators.addAll(list, elements);
        return list;
    }

    public static ArrayList newArrayList() {
        return new ArrayList<>();
    }

    private static int indexOfRandomAccess(List list, Object element) {
        int size = list.size();
        int i = 0;
        // Splits on null so equals is never called on a null element.
        if (element == null) {
            while (i < size) {
                if (list.get(i) == null)
                    return i;
                i++;
            }
        } else {
            while (i < size) {
                if (element.equals(list.get(i)))
                    return i;
                i++;
            }
        }
        return -1;
    }

    private static int lastIndexOfRandomAccess(List list, Object element) {
        if (element == null) {
            // Scans from the end, so the first hit is the last occurrence.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) == null)
                    return i;
            }
        } else {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (element.equals(list.get(i)))
                    return i;
            }
        }
        return -1;
    }

    public static ArrayList newArrayListOf(Object... elements) {
        Preconditions.checkNotNull(elements);
        // Capacity leaves spare room: 20 elements reserve 27 slots.
        int k = computeArrayListCapacity(elements.length);
        ArrayList list = new ArrayList(k);
        Collections.addAll(list, elements);
        return list;
    }

    static int computeArrayListCapacity(int arraySize) {
        // A negative size throws IllegalArgumentException.
        Preconditions.checkArgument(arraySize >= 0, "arraySize cannot be negative but was: %s", arraySize);
        // Long arithmetic avoids overflow, and saturatedCast clamps results above
        // Integer.MAX_VALUE; 100 gives 100 + 5 + 10 = 115.
        return Ints.saturatedCast(arraySize + 5L + arraySize / 10);
    }
}
