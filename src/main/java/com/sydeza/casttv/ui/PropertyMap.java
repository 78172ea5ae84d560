package com.sydeza.casttv.ui;

/**
 * A map of named properties.
 */
public interface PropertyMap {
}
