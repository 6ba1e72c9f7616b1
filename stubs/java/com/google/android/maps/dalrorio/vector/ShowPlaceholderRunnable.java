// Stand-in for the map renderer: the base of everything drawn over the map (an overlay). The
// renderer draws overlays in the order they were added (those on top last), with android.graphics
// on the map view's canvas; touches are offered to them top-most first. By default an overlay
// draws nothing and takes no touch.
package com.google.android.maps.dalrorio.vector;

import android.graphics.Canvas;

import camera.Viewport;
import geo.GeoPoint;

public abstract class ShowPlaceholderRunnable {
  private volatile MapRenderer renderer;

  /** Set by the renderer when the overlay is added, cleared when it is removed. */
  void setRenderer(MapRenderer renderer) {
    this.renderer = renderer;
  }

  /** The renderer drawing the overlay, or null while it is not on a map. */
  MapRenderer renderer() {
    return renderer;
  }

  /** The map view the overlay is drawn in, or null while it is not on a map. */
  protected VectorMapView getMapView() {
    MapRenderer r = renderer;
    return r == null ? null : r.getView();
  }

  /** Whether the overlay is drawn over those that are not, wherever it was added. */
  public boolean isOnTop() {
    return false;
  }

  /** Asks for a new frame, after the overlay's content changed. */
  protected void requestRefresh() {
    MapRenderer r = renderer;
    if (r != null) {
      r.requestRender();
    }
  }

  /** Draws the overlay for the given camera view. */
  public void draw(Canvas canvas, Viewport viewport) {
  }

  /** The kind of overlay, for MapRenderer.findLayer; null when it has none. */
  public ScaleMapper getRenderType() {
    return null;
  }

  /** Whether the overlay wants taps and scrolls before the map does. */
  public boolean isActive() {
    return false;
  }

  public boolean isClusterable() {
    return false;
  }

  /** Whether an overlay of this kind hides the renderer's loading placeholder. */
  public boolean suppressesPlaceholder() {
    return false;
  }

  /** A scroll starting at (x, y); true when the overlay takes it instead of the map. */
  public boolean hitTest(float x, float y, Viewport viewport) {
    return false;
  }

  public boolean handleTap(float x, float y, GeoPoint point, Viewport viewport) {
    return false;
  }

  /** A confirmed single tap. */
  public boolean handleTouch(float x, float y, GeoPoint point, Viewport viewport) {
    return false;
  }

  public boolean handleDoubleTap(float x, float y, GeoPoint point, Viewport viewport) {
    return false;
  }

  public boolean handleLongPress(float x, float y, GeoPoint point, Viewport viewport) {
    return false;
  }

  /** A finger went down at (x, y); true when the overlay shows something pressed there. */
  public boolean handleSelect(float x, float y, Viewport viewport) {
    return false;
  }

  /** Clears what handleSelect showed pressed. */
  public void deselect() {
  }

  /**
   * The GL renderer's draw and life-cycle calls. The plain renderer draws with draw(Canvas,
   * Viewport) and never calls these.
   */
  public void draw(glstate.GlContext context, camera.ViewState view, RenderParams params) {
  }

  public boolean onViewChanged(camera.ViewState view, glstate.GlContext context) {
    return false;
  }

  public void discardResources(glstate.GlContext context) {
  }

  public void releaseResources(glstate.GlContext context) {
  }
}
