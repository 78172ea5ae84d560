/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package com.sydeza.casttv.ui;

public interface ListenerMarker {

}
