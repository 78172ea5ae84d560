/*
 * Maps one untyped input value to an untyped result value.
 */
package com.sydeza.casttv.ui;

public interface ValueFunction {
    public Object apply(Object inputValue);
}
