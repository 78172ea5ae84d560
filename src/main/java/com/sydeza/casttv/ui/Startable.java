/*
 * Two-method contract for components that can be started and stopped.
 */
package com.sydeza.casttv.ui;

public interface Startable {

  void start();

  void stop();
}
