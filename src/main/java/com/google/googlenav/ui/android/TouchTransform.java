package com.google.googlenav.ui.android;

import android.view.MotionEvent;

/**
 * A touch point of the legacy map view mapped into the map's frame: the view draws the map
 * turned against the compass heading about its center, so a touch is turned back by the heading.
 */
class TouchTransform {
  private final AndroidView view;
  int x;
  int y;

  TouchTransform(AndroidView view) {
    this.view = view;
  }

  void update(MotionEvent event) {
    float cx = view.getWidth() * 0.5F;
    float cy = view.getHeight() * 0.5F;
    double radians = Math.toRadians(view.getMapHeading());
    double dx = event.getX() - cx;
    double dy = event.getY() - cy;
    x = (int) Math.round(cx + dx * Math.cos(radians) - dy * Math.sin(radians));
    y = (int) Math.round(cy + dx * Math.sin(radians) + dy * Math.cos(radians));
  }
}
