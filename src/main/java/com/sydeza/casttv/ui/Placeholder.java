/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.sydeza.casttv.ui;

public abstract class Placeholder { }
