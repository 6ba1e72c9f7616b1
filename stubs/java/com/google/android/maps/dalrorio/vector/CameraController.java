// Stands in for the renderer's camera controller (with real math): what the gesture listener and
// the floor picker move the camera with. MapController is the one implementation.
package com.google.android.maps.dalrorio.vector;

import camera.CameraPosition;
import camera.CameraState;

public interface CameraController {
  CameraPosition getPosition();

  /** Moves to a position, or to what a request resolves to (cause -1: none given). */
  void moveTo(CameraState state, int durationMs, int cause);

  /** Pans by a pixel distance. */
  void scrollBy(float dx, float dy);

  /** Glides on after a swipe at the velocity in pixels per second. */
  void fling(float velocityX, float velocityY);

  /** Zooms by dz levels about the view center; the new zoom. */
  float zoomBy(float dz, int durationMs);

  /** Zooms by dz levels keeping the map under screen point (x, y) there; the new zoom. */
  float zoomByAt(float dz, float x, float y, int durationMs);

  /** A pinch step: zooms by dz levels about (x, y); the new zoom. */
  float pinchZoomAt(float dz, float x, float y);

  /** Turns the map clockwise on screen by the degrees about screen point (x, y). */
  void rotateAt(float x, float y, float degrees);

  /** Tilts the view by the degrees. */
  void tiltBy(float degrees, int durationMs);
}
