/*
 * Empty abstract class; it declares no fields, methods or constructors.
 */
package com.sydeza.casttv.ui;

public abstract class PlaceholderBaseB2 {
}
