/*
 * Extends EntrySource with a method that returns a raw, untyped set of entries.
 */
package com.sydeza.casttv.ui;

import java.util.Set;

public interface EntryProvider extends EntrySource {
    Set getEntries();
}
