/*
 * Wraps one Okio Source and hands every read, timeout and close call straight to it, so a subclass
 * overrides only the calls it wants to change. The wrapped source is fixed at construction and
 * must not be null.
 */
package com.sydeza.casttv.ui;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Source;
import okio.Timeout;
import java.io.IOException;

public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    /**
     * Returns the same object as delegate(); the two accessors differ only in name.
     */
    public final Source _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    public final Source delegate() {
        return this.delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Prints the runtime subclass name around the delegate, for example CountingSource(inner).
        return this.getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
