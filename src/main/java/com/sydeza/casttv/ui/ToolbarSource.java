package com.sydeza.casttv.ui;

/**
 * The source of a {@link SourceEvent}.
 */
public interface ToolbarSource {
}
