/*
 * Contract for a channel addressed by an int id: every operation takes that id first, and each
 * mutating call can throw.
 */
package com.sydeza.casttv.ui;

import java.io.IOException;

public interface DataChannel {
    void release(int id) throws StreamException;

    int getState(int id);

    boolean isOpen(int id);

    void setName(int id, String value) throws StreamException;

    void setValue(int id, double value) throws StreamException;

    /**
     * Writing a buffer declares IOException, while the other mutating calls declare
     * StreamException.
     */
    void writeBuffer(int id, int size, DataBuffer buffer) throws IOException;

    void setRange(int id, long start, long end) throws StreamException;

    void setOffset(int id, long offset) throws StreamException;
}
