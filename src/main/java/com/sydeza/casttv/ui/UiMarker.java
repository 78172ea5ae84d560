/*
 * Declares an interface with no methods, usable only as a type tag.
 */
package com.sydeza.casttv.ui;

public interface UiMarker {
}
