/*
 * Declares an abstract class that has no members and defines no behavior.
 */
package com.sydeza.casttv.ui;

public abstract class UiHelperBase {
}
