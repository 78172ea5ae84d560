/*
 * Runs a Runnable as a ScheduledTask due at readyAtMillis, with a debug string that shows its
 * class, hex identity, due time and signal.
 */
package com.sydeza.casttv.ui;

import kotlinx.coroutines.DebugStringsKt;

public final class ScheduledRunnableTask extends ScheduledTask {
    public final Runnable runnable;

    public ScheduledRunnableTask(Runnable runnable, long readyAtMillis, Resettable removeSignal) {
        super(readyAtMillis, removeSignal);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            removeSignal.reset();
        }
    }

    @Override
    public String toString() {
        return "Task[" + DebugStringsKt.getClassSimpleName(runnable) + '@' + DebugStringsKt.getHexAddress(runnable) + ", " + readyAtMillis + ", " + removeSignal + ']';
    }
}
