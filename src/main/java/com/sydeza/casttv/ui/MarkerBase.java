/*
 * Empty abstract base type that declares nothing; only subclasses can be instantiated.
 */
package com.sydeza.casttv.ui;

public abstract class MarkerBase {
}
