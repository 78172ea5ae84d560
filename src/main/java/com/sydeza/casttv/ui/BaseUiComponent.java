/*
 * Empty abstract base class with no members; only its type is used.
 */
package com.sydeza.casttv.ui;

public abstract class BaseUiComponent {
}
