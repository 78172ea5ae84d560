package com.sydeza.casttv.ui;

/**
 * Base of the navigator listeners.
 */
public interface Navigator {
}
