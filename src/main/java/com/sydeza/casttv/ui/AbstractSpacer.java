/*
 * An abstract class with an empty body and no members.
 */
package com.sydeza.casttv.ui;

public abstract class AbstractSpacer {}
