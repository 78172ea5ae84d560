/*
 * Extends Kotlin's Function marker with a no-argument invoke returning an untyped value.
 */
package com.sydeza.casttv.ui;

import kotlin.Function;

public interface ValueSupplier extends Function {
    Object invoke();
}
