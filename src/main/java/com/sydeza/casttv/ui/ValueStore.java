/*
 * Wraps a private HashMap that starts empty and has no accessors.
 */
package com.sydeza.casttv.ui;

import java.util.HashMap;
import java.util.Map;

public class ValueStore {
    private final Map entries;

    public ValueStore() {
        this.entries = new HashMap();
    }
}
