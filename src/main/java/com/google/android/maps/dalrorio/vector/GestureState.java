package com.google.android.maps.dalrorio.vector;

/**
 * Markers for the state of the current gesture.
 */
enum GestureState {
  /**
   * Only in NONE does onDown start a touch on the view.
   */
  NONE,
  IN_PROGRESS,
  ZOOM,
  ROTATE
}
