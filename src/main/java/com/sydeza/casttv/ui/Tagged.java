/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.sydeza.casttv.ui;

public interface Tagged {
}
