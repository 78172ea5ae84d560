/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package com.sydeza.casttv.ui;

public abstract class ReservedBaseM5 {}
