package com.sydeza.casttv.ui;

/**
 * Declares no members, and being abstract it cannot be instantiated itself.
 * Declares nothing; subclasses gain only the shared type from it.
 * Empty abstract type that declares no fields or methods of its own.
 */
public abstract class EmptyBase {
}
