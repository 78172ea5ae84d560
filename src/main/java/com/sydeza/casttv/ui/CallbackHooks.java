/*
 * Static hooks for session open, update and close; all three bodies are empty.
 */
package com.sydeza.casttv.ui;

public abstract class CallbackHooks {

    public static void onOpen(Session session) {
    }

    public static void onUpdate(Session session, SessionUpdates.UpdateInfo updateInfo) {
    }

    public static void onClose(Session session) {
    }

}
