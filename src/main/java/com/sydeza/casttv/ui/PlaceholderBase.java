/*
 * Declares an empty abstract class with no members to inherit.
 */
package com.sydeza.casttv.ui;

public abstract class PlaceholderBase {
}
