/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.sydeza.casttv.ui;

public abstract class AbstractCallback {
}
