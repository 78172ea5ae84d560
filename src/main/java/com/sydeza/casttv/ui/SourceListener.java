/*
 * Empty listener type extending EventListener; it declares no callbacks.
 */
package com.sydeza.casttv.ui;

import java.util.EventListener;

public interface SourceListener extends EventListener {

}
