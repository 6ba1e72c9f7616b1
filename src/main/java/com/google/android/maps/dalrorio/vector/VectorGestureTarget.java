/*
 * Callbacks from the gesture listener into the map view; boolean results let the view consume a
 * tap, double tap or scroll before the default camera moves run.
 */
package com.google.android.maps.dalrorio.vector;

import android.view.MotionEvent;

/**
 * Methods which the VectorGestureListener calls back on gesture events.
 */
public interface VectorGestureTarget {

  boolean consumeScroll(MotionEvent e2, float distanceX, float distanceY);

  void beginTouch(float x, float y);

  boolean handleTap(float x, float y);

  void startDrag(float x, float y);

  void requestRedraw();

  boolean handleDoubleTap(float x, float y);
  
  void onLongPressAt(float x, float y);

  void selectAt(float x, float y);

  /**
   * Receives the value returned by the camera's zoom call plus the focus point.
   */
  void zoomAt(float zoom, float x, float y);

  int getWidth();

  int getHeight();

  CameraController getCamera();
}
