/*
 * Empty marker interface declaring no methods for implementers to supply.
 */
package com.sydeza.casttv.ui;

public interface ConfigMarker {
}
