/*
 * Declares an empty abstract class; subclasses inherit nothing from it.
 */
package com.sydeza.casttv.ui;

public abstract class ReservedBase {
}
