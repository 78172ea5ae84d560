/*
 * IOException raised when no sample queue can be bound for the given demuxer MIME type.
 */
package com.sydeza.casttv.ui;

import java.io.IOException;

public final class SampleQueueBindException extends IOException {

  public SampleQueueBindException(String demuxerMimeType) {
    super("Unable to bind a sample queue to TrackGroup with mime type " + demuxerMimeType + ".");
  }
}
