/*
 * Coroutine continuation that carries a coroutine context and lazily wraps itself through that
 * context's interceptor. intercepted() looks up the interceptor once and caches the wrapper, or
 * this when there is none. releaseIntercepted() hands that wrapper back to the same interceptor
 * and then replaces the cache with CompletedContinuation. After release, intercepted() returns
 * that completed marker, so the two calls are meant to run in that order.
 */
package com.sydeza.casttv.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationImpl extends BaseContinuationImpl {
    /**
     * Cache for intercepted(). It is null until first requested, then holds the wrapper or this,
     * and finally holds CompletedContinuation.
     */
    private transient Continuation<Object> intercepted;
    private final CoroutineContext _context;

    public ContinuationImpl(Continuation<Object> completion, CoroutineContext coroutineContext) {
        super(completion);
        this._context = coroutineContext;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        // A null context throws here; the single-argument constructor produces one when the
        // completion is null.
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public final Continuation<Object> intercepted() {
        Continuation<Object> continuation = this.intercepted;
        if (continuation == null) {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
            // With no interceptor, or one that returns null, the continuation stands in for
            // itself.
            if (interceptor == null || (continuation = interceptor.interceptContinuation(this)) == null) {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    protected void releaseIntercepted() {
        Continuation<Object> continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        this.intercepted = CompletedContinuation.INSTANCE;
    }

    public ContinuationImpl(Continuation<Object> completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }
}
