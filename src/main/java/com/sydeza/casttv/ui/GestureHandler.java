/*
 * Thin wrapper that forwards touch events to an Android GestureDetector, which reports recognized
 * gestures to the supplied listener.
 */
package com.sydeza.casttv.ui;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public final class GestureHandler {

  private final GestureDetector detector;

  
  public GestureHandler(Context context, GestureDetector.OnGestureListener listener) {
    this(context, listener, /* eventHandler= */ null);
  }

  
  /**
   * A null eventHandler makes GestureDetector use the calling thread's Looper, so that thread must
   * have one.
   */
  public GestureHandler(
      Context context, GestureDetector.OnGestureListener listener, @Nullable Handler eventHandler) {
    detector = new GestureDetector(context, listener, eventHandler);
  }

  public boolean handleTouchEvent(MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
