/*
 * Holds one on/off switch per map gesture, which the gesture listener checks before acting. The
 * copy constructor lets a snapshot be saved and later restored without sharing state with the live
 * flags.
 */
package com.google.android.maps.dalrorio.vector;

/** Gesture types flags */
class GestureFlags {

  boolean scrollEnabled;
  boolean zoomEnabled;
  boolean zoomToCenter;
  boolean pitchEnabled;
  boolean rotateEnabled;
  boolean longPressEnabled;
  boolean tapConfirmEnabled;

  /**
   * Every gesture starts enabled except zoomToCenter, so double-tap zoom follows the finger.
   */
  GestureFlags() {
    this.scrollEnabled = true;
    this.zoomEnabled = true;
    this.zoomToCenter = false;
    this.pitchEnabled = true;
    this.rotateEnabled = true;
    this.longPressEnabled = true;
    this.tapConfirmEnabled = true;
  }
  
  GestureFlags(GestureFlags copy) {
    this.scrollEnabled = copy.scrollEnabled;
    this.zoomEnabled = copy.zoomEnabled;
    this.zoomToCenter = copy.zoomToCenter;
    this.pitchEnabled = copy.pitchEnabled;
    this.rotateEnabled = copy.rotateEnabled;
    this.longPressEnabled = copy.longPressEnabled;
    this.tapConfirmEnabled = copy.tapConfirmEnabled;
  }
}
