/*
 * Empty abstract class with no members; it contributes only its type.
 */
package com.sydeza.casttv.ui;

public abstract class BaseState {
}
