package com.sydeza.casttv.ui;

/**
 * A source held by a {@link SourceWrapper}.
 */
public interface Source {
}
