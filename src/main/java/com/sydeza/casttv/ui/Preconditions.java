/*
 * Static checks: a false argument throws IllegalArgumentException, and a null object throws
 * NullPointerException through getClass.
 */
package com.sydeza.casttv.ui;

public abstract class Preconditions {
    public static void checkArgument(boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    public static Object requireNonNull(Object obj) {
        obj.getClass();
        return obj;
    }
}
