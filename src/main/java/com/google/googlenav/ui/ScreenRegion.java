package com.google.googlenav.ui;

/**
 * A part of the screen that is drawn into (the legacy map view's RenderContext): the buffer its
 * drawing goes to.
 */
public class ScreenRegion {
  private final Object buffer;

  public ScreenRegion(Object buffer) {
    this.buffer = buffer;
  }

  public Object getBuffer() {
    return buffer;
  }
}
