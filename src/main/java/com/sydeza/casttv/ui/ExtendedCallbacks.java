/*
 * Adds no members; it only gives BaseCallbacks a distinct subtype.
 */
package com.sydeza.casttv.ui;

public interface ExtendedCallbacks extends BaseCallbacks {
}
