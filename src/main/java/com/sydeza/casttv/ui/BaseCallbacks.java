package com.sydeza.casttv.ui;

/**
 * Base of the callback interfaces.
 */
public interface BaseCallbacks {
}
