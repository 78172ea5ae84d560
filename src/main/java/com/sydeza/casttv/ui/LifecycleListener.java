/*
 * Callbacks for lifecycle start, stop and destroy notifications.
 */
package com.sydeza.casttv.ui;

public interface LifecycleListener {
    void start();
    void stop();
    void onDestroy();
}
