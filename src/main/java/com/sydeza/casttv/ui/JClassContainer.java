package com.sydeza.casttv.ui;

/**
 * A declaration container backed by a Java class.
 */
public interface JClassContainer {
    Class getJClass();
}
