package com.sydeza.casttv.ui;

/**
 * The format of a track.
 */
public interface TrackFormat {
}
