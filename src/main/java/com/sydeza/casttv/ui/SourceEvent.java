/*
 * Event object whose source is a ToolbarSource.
 */
package com.sydeza.casttv.ui;

import java.util.EventObject;

public class SourceEvent extends EventObject {
    public SourceEvent(ToolbarSource source) {
        super(source);
    }
}
