package com.sydeza.casttv.ui;

/**
 * Empty abstract base type with no members or behavior of its own.
 */
public abstract class BaseEntry {
}
