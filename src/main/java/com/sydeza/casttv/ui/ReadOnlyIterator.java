/*
 * Iterator base whose final remove always throws UnsupportedOperationException, so subclasses
 * supply only hasNext and next.
 */
package com.sydeza.casttv.ui;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {
    protected ReadOnlyIterator() {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
