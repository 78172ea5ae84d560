package com.sydeza.casttv.ui;

/**
 * Declares no members, and being abstract it cannot be instantiated itself.
 */
public abstract class EmptyBase {
}
