// Stand-in for the map renderer: what the camera controller, the gesture listener and the prefetch
// map view use of a map view. A drag step reports a scroll, and a zoom step a scale, to the view's
// gesture callbacks; both ask for a new frame.
package com.google.android.maps.dalrorio.vector;

import android.content.Context;

import model.ModelType;

public interface MapHost extends VectorGestureTarget {
  void setController(MapController controller);

  void addOverlay(ShowPlaceholderRunnable overlay);

  void removeOverlay(ShowPlaceholderRunnable overlay);

  void setDrawMode(DrawMode drawMode);

  /** The model type of the map's base layer. */
  ModelType initialize();

  void setProjection(Projection projection);

  void deselectFeature();

  void onScroll(float dx, float dy);

  void onScaleAt(float x, float y, float zoom);

  void requestRender();

  Context getContext();

  /** The map's touch detector. */
  gesture.ViewState getGestureDetector();

  @Override
  default void startDrag(float dx, float dy) {
    deselectFeature();
    onScroll(dx, dy);
  }

  @Override
  default void requestRedraw() {
    requestRender();
  }

  @Override
  default void zoomAt(float zoom, float x, float y) {
    onScaleAt(x, y, zoom);
    requestRender();
  }
}
