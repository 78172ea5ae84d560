/*
 * Callback interface that takes one untyped value and returns nothing.
 */
package com.sydeza.casttv.ui;

public interface ValueConsumer {
    public void accept(Object value);
}
