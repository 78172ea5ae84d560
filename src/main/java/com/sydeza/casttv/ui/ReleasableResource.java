package com.sydeza.casttv.ui;

/**
 * A {@link ResourceHolder} that can be released when it is not needed anymore.
 **/
public interface ReleasableResource extends ResourceHolder {

  /**
   * Releases the resource when it is no longer needed.
   */
  void release();
}
