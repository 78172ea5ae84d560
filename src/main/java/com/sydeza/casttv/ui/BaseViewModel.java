/*
 * Empty abstract base class that declares no members of its own.
 */
package com.sydeza.casttv.ui;

public abstract class BaseViewModel {
}
