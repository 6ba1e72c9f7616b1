package com.google.googlenav.ui.android;

import com.google.googlenav.ui.AbstractMapLayer;

import mapframework.ZoomLevel;
import model.MultiFacade;

/**
 * A map layer of the renderer's models on Android: it is ready once started, and each render
 * asks the display to draw the map again.
 */
public class AndroidMapLayer extends AbstractMapLayer {
  private final AndroidMapController controller;

  public AndroidMapLayer(MultiFacade models, AndroidMapController controller) {
    super(controller.getProjection());
    this.controller = controller;
  }

  @Override
  protected void onStart() {
    started = true;
    prepared = true;
  }

  @Override
  protected void onRender(ZoomLevel tileScale, int srcX, int srcY) {
    controller.invalidate();
  }

  @Override
  protected void onStop() {
  }

  @Override
  public boolean isReady() {
    return prepared;
  }
}
