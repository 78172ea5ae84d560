package com.sydeza.casttv.ui;

/**
 * Builds coroutine contexts from a lifecycle owner's context. mergeContext joins two contexts,
 * using InterceptorChecker to detect a ContinuationInterceptor and ElementAppender to re-add
 * elements one at a time. newCoroutineContext then adds the default dispatcher when the merge
 * lacks an interceptor.
 */
public abstract class CoroutineContextUtil {

    /**
     * With no interceptor on either side, a plain plus is enough. Otherwise the left context is
     * rebuilt by folding each element onto EmptyCoroutineContext, and the right one is rebuilt the
     * same way when it holds an interceptor. The two are then joined with plus, so right-hand
     * elements replace left ones with the same key.
     */
    private static final CoroutineContext mergeContext(
            CoroutineContext coroutineContext, CoroutineContext context, boolean checkDuplicates) {
        final boolean hasInterceptor = hasInterceptor(coroutineContext);
        final boolean hasInterceptor2 = hasInterceptor(context);
        if (!hasInterceptor && !hasInterceptor2) {
            return coroutineContext.plus(context);
        }
        final ObjectRef appended = new ObjectRef();
        appended.element = context;
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        CoroutineContext coroutineContext2 = (CoroutineContext)
                coroutineContext.fold(
                        empty,
                        new Function2() {
                            @Override
                            public Object invoke(Object accumulated, Object element) {
                                return ((CoroutineContext) accumulated).plus((CoroutineContext.Element) element);
                            }
                        });
        if (hasInterceptor2) {
            appended.element =
                    ((CoroutineContext) appended.element).fold(empty, ElementAppender.INSTANCE);
        }
        return coroutineContext2.plus(
                (CoroutineContext) appended.element);
    }

    public static final String nameOf(CoroutineContext coroutineContext) {
        return null;
    }

    /**
     * Folds starting from FALSE while InterceptorChecker ORs in each element, so the result is
     * true once any element is a ContinuationInterceptor.
     */
    private static final boolean hasInterceptor(CoroutineContext coroutineContext) {
        return ((Boolean) coroutineContext.fold(
                        Boolean.FALSE, InterceptorChecker.INSTANCE))
                .booleanValue();
    }

    /**
     * Example: an owner context holding only a Job, merged with EmptyCoroutineContext, has no
     * ContinuationInterceptor key, so Dispatchers.Default is appended. When either input already
     * carries a dispatcher, the merge is returned unchanged.
     */
    public static final CoroutineContext newCoroutineContext(
            LifecycleOwner lifecycleOwner, CoroutineContext coroutineContext) {
        final CoroutineContext mergeContext = mergeContext(lifecycleOwner.getCoroutineContext(), coroutineContext, true);
        return ((mergeContext != Dispatchers.getDefault()) && mergeContext.get(ContinuationInterceptor.KEY) == null)
                ? mergeContext.plus(Dispatchers.getDefault())
                : mergeContext;
    }

    /**
     * Follows getCallerFrame links until no caller remains.
     */
    public static final UndispatchedCoroutine findTopCaller(CoroutineStackFrame caller) {
        do {
            caller = caller.getCallerFrame();
        } while (caller != null);
        return null;
    }

    public static final UndispatchedCoroutine probeCaller(
            Continuation completion, CoroutineContext context, Object result) {
        if (!(completion instanceof CoroutineStackFrame)) {
            return null;
        }
        if (context.get(UndispatchedMarker.INSTANCE) != null) {
            findTopCaller((CoroutineStackFrame) completion);
        }
        return null;
    }
}
