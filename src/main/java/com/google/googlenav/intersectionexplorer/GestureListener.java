package com.google.googlenav.intersectionexplorer;

/** Receives the gestures detected by a GestureOverlay. */
public interface GestureListener {
  
  /** A gesture in the given direction have been started on the first touch. */
  public void onGestureStart(GestureDirection direction);
  
  /** A gesture has changed direction as the finger or cursor was still touching the screen. */
  public void onGestureDirectionChanged(GestureDirection direction);

  /** A gesture in the given direction has been completed as the touch or hover ended. */
  public void onGestureCompleted(GestureDirection direction);
}
