/*
 * Growable array-backed builder. Elements are appended into an Object array that grows on demand.
 * If the array is marked shared, it is copied before the next write. add and addAll both reserve
 * room through ensureCapacity before writing, and both return this for chaining.
 */
package com.sydeza.casttv.ui;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

abstract class ArrayBuilder extends CollectionBuilder {
    /**
     * Backing storage. Only slots 0 to size-1 hold elements.
     */
    Object[] elements;
    int size;
    /**
     * When true, the array may be visible elsewhere, so ensureCapacity clones it before it is
     * written.
     */
    boolean sharedElements;

    ArrayBuilder(int initialCapacity) {
        // Storage starts at four slots and then grows through ensureCapacity.
        this.elements = new Object[4];
        this.size = 0;
    }

    private final void ensureCapacity(int minCapacity) {
        Object[] objArr = this.elements;
        int oldCapacity = objArr.length;
        // Growth is about 1.5x plus one, e.g. 4 → 7. If that is still short, the next power of two
        // at or above minCapacity is used, e.g. 4 needing 20 → 32.
        if (oldCapacity < minCapacity) {
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            // Overflow in the arithmetic wraps to a negative value, so capping at
            // Integer.MAX_VALUE keeps copyOf from getting a negative length.
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            this.elements = Arrays.copyOf(objArr, newCapacity);
            this.sharedElements = false;
        } else if (this.sharedElements) {
            this.elements = (Object[]) objArr.clone();
            this.sharedElements = false;
        }
    }

    public final ArrayBuilder add(Object element) {
        // A null element throws NullPointerException before size or the array change.
        Objects.requireNonNull(element);
        ensureCapacity(this.size + 1);
        Object[] objArr = this.elements;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = element;
        return this;
    }

    public final CollectionBuilder addAll(Iterable elements) {
        if (elements instanceof Collection) {
            Collection collection = (Collection) elements;
            ensureCapacity(this.size + collection.size());
            // Array-backed collections copy straight into the reserved slots and report the new
            // size, so the per-element loop is skipped.
            if (collection instanceof ArrayBackedCollection) {
                this.size = ((ArrayBackedCollection) collection).copyIntoArray(this.elements, this.size);
                return this;
            }
        }
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            addElement(it.next());
        }
        return this;
    }
}
