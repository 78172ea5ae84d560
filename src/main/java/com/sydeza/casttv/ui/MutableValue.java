/*
 * Value holder that can be both read and replaced through setValue.
 */
package com.sydeza.casttv.ui;

public interface MutableValue extends StateValue, ValueSource {
    @Override
    Object getValue();

    void setValue(Object obj);
}
