// Stand-in for the map renderer: links the camera to the map view it is drawn in. A camera change
// asks for a new frame through requestRender.
package com.google.android.maps.dalrorio.vector;

public class MapViewController {
  private final VectorMapView view;
  private volatile boolean paused;

  public MapViewController(VectorMapView view) {
    this.view = view;
  }

  /** Asks for a new frame (the plain renderer draws the current camera, animated or not). */
  public void setAnimationState(boolean needAnimation, boolean followPlayer) {
    requestRender();
  }

  public void onPause() {
    paused = true;
  }

  public void onResume() {
    paused = false;
    requestRender();
  }

  /** The map view the camera is drawn in. */
  VectorMapView getView() {
    return view;
  }

  /** Asks the view for a new frame unless it is paused. */
  public void requestRender() {
    if (!paused) {
      view.postInvalidate();
    }
  }
}
