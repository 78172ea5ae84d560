package com.sydeza.casttv.ui;

/**
 * Produces a value of any type, takes no arguments.
 */
public interface ValueSupplier extends FunctionBase {
    Object invoke();
}
