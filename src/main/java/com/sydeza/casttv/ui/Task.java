package com.sydeza.casttv.ui;

/**
 * A task whose result is reported to callbacks.
 */
public interface Task {
}
