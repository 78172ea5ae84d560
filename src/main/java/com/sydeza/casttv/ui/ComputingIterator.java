package com.sydeza.casttv.ui;

import com.google.common.base.Preconditions;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Subclasses supply elements through computeNext and signal the end by returning endOfData(). Each
 * element is computed lazily on hasNext and at most once.
 */
abstract class ComputingIterator<T> implements Iterator<T> {

    private enum State {
        /** We have computed the next element and haven't returned it yet. */
        READY,
        /** We haven't yet computed or have already returned the element. */
        NOT_READY,
        /** We have reached the end of the data and are finished. */
        DONE,
        /** We've suffered an exception and are kaput. */
        FAILED,
    }

    private State state = State.NOT_READY;
    private T nextValue;

    protected ComputingIterator() {
    }

    protected abstract T computeNext();

    protected final T endOfData() {
        state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        Preconditions.checkState(state != State.FAILED);
        switch (state) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
        }
        return tryToComputeNext();
    }

    private boolean tryToComputeNext() {
        // Marking FAILED before computeNext means an exception thrown from it leaves the iterator
        // failed, so later hasNext calls fail the state check instead of retrying.
        state = State.FAILED;
        nextValue = computeNext();
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = State.NOT_READY;
        T result = nextValue;
        nextValue = null;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
