/*
 * Abstract contract for enabling a track, setting it with a width and format, and flushing it.
 */
package com.sydeza.casttv.ui;

public abstract class TrackController {

  public abstract void setEnabled(boolean enabled);

  public abstract void setTrack(int width, TrackFormat format);

  public abstract void flush();
}
