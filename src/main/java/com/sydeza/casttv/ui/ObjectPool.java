package com.sydeza.casttv.ui;

/**
 * Describes the arrays a pool keeps: their name, size and how to make one.
 */
public interface ObjectPool {
    int getMaxSize();

    int sizeOf(Object array);

    String getName();

    Object newArray(int length);
}
