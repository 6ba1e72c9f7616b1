// Stand-in for the renderer's legacy 2D drawing backend: draws the legacy map turned by the compass
// heading; it draws on the (already rotated) canvas it is given.
package com.google.googlenav.ui.android;

import android.graphics.Canvas;

public class LoadHistoryTask {
  private Canvas canvas;

  public void draw(Canvas canvas) {
    this.canvas = canvas;
  }

  public Canvas getCanvas() {
    return canvas;
  }
}
