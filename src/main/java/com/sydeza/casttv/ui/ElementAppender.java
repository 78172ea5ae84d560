/*
 * Kotlin fold operation, shared as one instance, that adds each context element to the accumulated
 * context; super(2) declares its arity as two arguments.
 */
package com.sydeza.casttv.ui;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ElementAppender extends Lambda implements Function2 {
    public static final ElementAppender INSTANCE = new ElementAppender();

    ElementAppender() {
        super(2);
    }

    public final CoroutineContext combine(
            CoroutineContext result, CoroutineContext.Element element) {
        return result.plus(element);
    }

    @Override
    public Object invoke(Object result, Object element) {
        return combine(
                (CoroutineContext) result, (CoroutineContext.Element) element);
    }
}
