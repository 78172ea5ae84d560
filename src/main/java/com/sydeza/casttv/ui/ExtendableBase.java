/*
 * An empty abstract base type with no fields, constructors of its own or methods.
 */
package com.sydeza.casttv.ui;

public abstract class ExtendableBase {}
