/*
 * Contract for a stream that seeks by microsecond position, reports buffered position and
 * readiness, and can be retried or released.
 */
package com.sydeza.casttv.ui;

import java.io.IOException;

public interface SeekableStream {
    void seekToUs(long playbackPositionUs);

    boolean hasBufferedData();

    void release();

    boolean isReady();

    SeekableStream retry() throws IOException;

    long getBufferedPositionUs();
}
