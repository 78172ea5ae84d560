package com.sydeza.casttv.ui;

/**
 * Context attached to an error.
 */
public interface ErrorContext {
}
