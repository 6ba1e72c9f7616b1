package app.ui.decor;

import app.ui.controls.BaseLayerScreen;

/** The decorator of a screen that adds nothing of its own to it. */
public class DefaultDecorator implements ScreenDecorator {

  public DefaultDecorator(BaseLayerScreen screen) {
  }
}
