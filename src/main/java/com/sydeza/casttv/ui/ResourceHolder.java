package com.sydeza.casttv.ui;

/**
 * Holds a resource.
 */
public interface ResourceHolder {
}
