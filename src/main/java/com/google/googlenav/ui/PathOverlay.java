package com.google.googlenav.ui;

/** A path a layer highlights over the map: a line of its own colour and width. */
public abstract class PathOverlay implements MapOverlay {
  private final int color;
  private int width;

  protected PathOverlay(int color, int width) {
    this.color = color;
    this.width = width;
  }

  @Override
  public int getColor() {
    return color;
  }

  @Override
  public int getWidth() {
    return width;
  }

  protected void setWidth(int width) {
    this.width = width;
  }
}
