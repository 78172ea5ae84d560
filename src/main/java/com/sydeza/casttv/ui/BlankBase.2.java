package com.sydeza.casttv.ui;

/**
 * Empty abstract type that declares no fields or methods of its own.
 */
public abstract class BlankBase {}
