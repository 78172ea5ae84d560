/*
 * Empty abstract LifecycleOwner; subclasses must supply getLifecycle themselves.
 */
package com.sydeza.casttv.ui;

import androidx.lifecycle.LifecycleOwner;

public abstract class BaseCallbackAdapter implements LifecycleOwner {

}
