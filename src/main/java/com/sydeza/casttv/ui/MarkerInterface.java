/*
 * Declares no members; implementing it only tags a type.
 */
package com.sydeza.casttv.ui;

public interface MarkerInterface {
}
