package com.sydeza.casttv.ui;

/**
 * Declares nothing itself; only subclasses can create instances.
 */
public abstract class BlankBase {
}
