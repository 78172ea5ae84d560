/*
 * Kotlin fold operation, shared as one instance, for CoroutineContext.fold that ORs the running
 * flag with whether each element is a ContinuationInterceptor; once true, the result stays true.
 */
package com.sydeza.casttv.ui;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class InterceptorChecker extends Lambda implements Function2 {
    public static final InterceptorChecker INSTANCE = new InterceptorChecker();

    InterceptorChecker() {
        super(2);
    }

    public final Boolean check(
            boolean hasInterceptor, CoroutineContext.Element element) {
        return Boolean.valueOf(hasInterceptor || element instanceof ContinuationInterceptor);
    }

    @Override
    public Object invoke(Object hasInterceptor, Object element) {
        return check(
                ((Boolean) hasInterceptor).booleanValue(), (CoroutineContext.Element) element);
    }
}
