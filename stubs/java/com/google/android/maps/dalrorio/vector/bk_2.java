// Stands in for the renderer's camera controller (with real math) under the minified names that
// the app's map controller and prefetch view call; the work is MapController's.
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;

import camera.CameraController;
import camera.CameraPosition;
import camera.CameraState;

import geo.GeoPoint;
import geo.LocationContext;

public class bk_2 extends MapController {
  public bk_2(Resources res) {
    super(res);
  }

  public CameraPosition f() {
    return getCameraPosition();
  }

  public void a(CameraPosition target, int durationMs) {
    moveTo(target, durationMs, -1);
  }

  public void a(CameraState state, int durationMs, int cause) {
    moveTo(state, durationMs, cause);
  }

  public void b(float dx, float dy) {
    scrollBy(dx, dy);
  }

  public float a(float dz, float x, float y, int durationMs) {
    return zoomByAt(dz, x, y, durationMs);
  }

  // The gesture zooms under their named calls go through the minified methods, so that a subclass
  // overriding those (ZoomAwareController) sees every gesture zoom.

  @Override
  public float pinchZoomAt(float dz, float x, float y) {
    return b(dz, x, y);
  }

  public float b(float dz, float sx, float sy) {
    return super.pinchZoomAt(dz, sx, sy);
  }

  @Override
  public float zoomBy(float dz, int durationMs) {
    b(dz, durationMs);
    return getCameraPosition().getZoom();
  }

  public void b(float dz, int durationMs) {
    super.zoomBy(dz, durationMs);
  }

  public void h() {
    resetOrientation();
  }

  public boolean i() {
    return isMoving();
  }

  public float a(GeoPoint point) {
    return getMaxZoom(point);
  }

  public static float d() {
    return CameraController.MAX_ZOOM;
  }

  public static float e() {
    return CameraController.MIN_ZOOM;
  }

  public void c(float radiusDegrees) {
    setPrefetchRadius(radiusDegrees);
  }

  public void a(LocationContext context) {
    setLocationContext(context);
  }

  public void a(bm_2 listener) {
    addGestureListener(listener);
  }

  public void a(aE_2 listener) {
    setMoveListener(listener);
  }

  public void a(bB_2 config) {
    setConfig(config);
  }
}
