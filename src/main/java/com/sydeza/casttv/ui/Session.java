package com.sydeza.casttv.ui;

/**
 * A session handed to session listeners.
 */
public interface Session {
}
