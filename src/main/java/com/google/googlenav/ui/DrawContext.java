package com.google.googlenav.ui;

import android.graphics.Canvas;

import graphics.GraphicsContext;

/** What a layer draws on: the map's canvas, through the 2D graphics of the drawing backend. */
public class DrawContext {
  private final GraphicsContext graphics;

  public DrawContext(Canvas canvas) {
    this.graphics = new GraphicsContext(canvas);
  }

  public GraphicsContext getGraphics() {
    return graphics;
  }
}
