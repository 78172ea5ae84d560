/*
 * Keeps one final Source reference handed to its constructor.
 */
package com.sydeza.casttv.ui;

public class SourceWrapper {

    private final Source source;


    public SourceWrapper(Source source) {
        this.source = source;

    }
}
