// Stand-in for the map renderer: the frame renderer a surface view draws with. The render thread
// stand-in (CountLabel) has it draw each frame plainly on the view's canvas, under what the view
// draws itself, in place of the GL frame callbacks.
package com.google.android.maps.dalrorio.vector;

import android.graphics.Canvas;

public interface CheckinItemAdapter {
  /** Draws one frame of the given size (the view's) on the canvas. */
  void drawFrame(Canvas canvas, int width, int height);
}
