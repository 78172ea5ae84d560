/*
 * Empty abstract base type with no members, used only through subclasses.
 */
package com.sydeza.casttv.ui;

public abstract class ResultHolderBase {}
