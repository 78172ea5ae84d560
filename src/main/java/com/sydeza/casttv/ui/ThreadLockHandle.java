/*
 * While open, records the current thread as the ThreadLocalHolder's owner. The constructor swaps
 * the thread in and passes pf2.n whether no owner was set. close clears the owner, then calls
 * clearLock.
 */
package com.sydeza.casttv.ui;

import java.io.Closeable;

final class ThreadLockHandle implements Closeable {
    final ThreadLocalHolder owner;

    ThreadLockHandle(ThreadLocalHolder noThreadOwnerLock, LockToken lockToken) {
        boolean unowned = true;
        this.owner = noThreadOwnerLock;
        if (((Thread) ThreadLocalHolder.getOwnerRef(noThreadOwnerLock).getAndSet(Thread.currentThread())) != null) {
            unowned = false;
        }
        pf2.n(unowned);
    }

    @Override
    public final void close() {
        ThreadLocalHolder.getOwnerRef(this.owner).set(null);
        ThreadLocalHolder.clearLock(this.owner);
    }
}
