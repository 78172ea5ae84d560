package com.sydeza.casttv.ui;

/**
 * A source of entries.
 */
public interface EntrySource {
}
