/*
 * Second empty abstract base type; it declares no members or state.
 */
package com.sydeza.casttv.ui;

public abstract class BaseAbstractTwo {
}
