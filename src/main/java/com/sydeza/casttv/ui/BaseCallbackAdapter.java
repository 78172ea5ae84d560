package com.sydeza.casttv.ui;

/**
 * Declares nothing, so concrete subclasses must implement LifecycleOwner themselves.
 */
public abstract class BaseCallbackAdapter implements LifecycleOwner {

}
