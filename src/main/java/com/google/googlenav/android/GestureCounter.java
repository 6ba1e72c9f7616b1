package com.google.googlenav.android;

import com.google.android.maps.dalrorio.vector.bm_2;

/**
 * Counts the user's map gestures: the zoom gestures call countGesture(), and the camera controller
 * reports the gestures it handles to it (as its bm_2).
 */
public final class GestureCounter implements bm_2 {
  public static final GestureCounter INSTANCE = new GestureCounter();

  private int gestureCount;

  private GestureCounter() {
  }

  /** A user gesture moves the map. */
  public synchronized void countGesture() {
    gestureCount++;
  }

  @Override
  public void a(boolean panning, boolean zooming, boolean rotating, int x, int y) {
    countGesture();
  }
}
