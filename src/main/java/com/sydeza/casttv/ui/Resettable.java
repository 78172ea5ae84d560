/*
 * Contract with a no-argument reset and an int size query.
 */
package com.sydeza.casttv.ui;

public interface Resettable {

    void reset();

    int size();
}
