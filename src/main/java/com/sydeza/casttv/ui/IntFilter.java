package com.sydeza.casttv.ui;

/**
 * Accepts or rejects an int value.
 */
interface IntFilter {
    boolean accepts(int value);
}
