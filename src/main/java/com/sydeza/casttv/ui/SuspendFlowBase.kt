package com.sydeza.casttv.ui

import kotlin.coroutines.coroutineContext

/**
 * Base class for flows: [collectFlow] wraps the given collector in a [SafeFlowCollector],
 * hands it to [produce] and releases it afterwards.
 */
public abstract class SuspendFlowBase : FlowSource {
    /**
     * Emits the values of the flow to [collector].
     */
    public abstract suspend fun produce(collector: FlowSink)

    final override suspend fun collectFlow(collector: FlowSink) {
        // The wrapper is built with the caller's coroutine context, and produce only ever receives
        // the wrapper.
        val safeCollector = SafeFlowCollector(collector, coroutineContext)
        try {
            produce(safeCollector)
        } finally {
            // This sits in finally, so the wrapper is released even when produce throws or is
            // cancelled.
            safeCollector.releaseIntercepted()
        }
    }
}
