package com.sydeza.casttv.ui;

/**
 * Declares nothing itself; only subclasses can create instances.
 * Empty abstract type that declares no fields or methods of its own.
 */
public abstract class BlankBase {
}
