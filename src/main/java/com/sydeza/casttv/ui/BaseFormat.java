/*
 * Empty abstract base class with no fields or methods.
 */
package com.sydeza.casttv.ui;

public abstract class BaseFormat {

}
