package com.google.googlenav.android;

/**
 * Follows the frames the map views draw: the first frame tells the screen listener that the map
 * screen is drawn.
 */
public class RenderController {
  private final MapContext mapContext;
  private int framesDrawn;

  RenderController(MapContext mapContext) {
    this.mapContext = mapContext;
  }

  public void onFrameDrawn() {
    if (framesDrawn++ == 0) {
      mapContext.getScreenListener().screenDrawn();
    }
  }
}
