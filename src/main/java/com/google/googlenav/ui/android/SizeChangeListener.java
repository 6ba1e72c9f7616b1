package com.google.googlenav.ui.android;

/**
 * Called on a size change, under the view's lock; width and height are in pixels.
 */
public interface SizeChangeListener {
  /**
   * Notification that the size of the view has changed.
   */
  public void onSizeChanged(int width, int height);
}
