package com.google.googlenav.android;

import com.google.android.maps.dalrorio.vector.bm_2;

/**
 * Counts the user's map gestures: the zoom gestures call a(), and the camera controller reports
 * the gestures it handles to it (as its bm_2).
 */
public final class A_2 implements bm_2 {
  public static final A_2 a = new A_2();

  private int gestureCount;

  private A_2() {
  }

  /** A user gesture moves the map. */
  public synchronized void a() {
    gestureCount++;
  }

  @Override
  public void a(boolean panning, boolean zooming, boolean rotating, int x, int y) {
    a();
  }
}
