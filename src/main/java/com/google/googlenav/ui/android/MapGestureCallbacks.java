package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.VectorGestureCallbacks;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.googlenav.common.Config;

import geo.GeoPoint;
import event.WizardResult;

/**
 * Passes the vector map's gestures to the app. Scrolls and zooms are reported to the map
 * controller as a pan or a zoom around a screen point. A tap or a long press that nothing on the
 * map took goes to the map engine as the non-vector view sends them: a type -1 event with 1 click
 * (tap) or 7 clicks (long press) at the screen point.
 */
class MapGestureCallbacks implements VectorGestureCallbacks {
  private final AndroidVectorView owner;

  MapGestureCallbacks(AndroidVectorView owner) {
    this.owner = owner;
  }

  @Override
  public void onTouchDown(VectorMapView map, GeoPoint point) {
    dispatch(map, point, 1);
  }

  @Override
  public void onTouchUp(VectorMapView map, GeoPoint point) {
    dispatch(map, point, 7);
  }

  @Override
  public void onScroll(VectorMapView map, float dx, float dy) {
    owner.mapController.notifyPan(map.getWidth() / 2, map.getHeight() / 2);
  }

  /** The map view passes the focus point first, then the new zoom. */
  @Override
  public void onScaleAt(VectorMapView map, float x, float y, float zoom) {
    owner.mapController.notifyZoom(Math.round(x), Math.round(y));
  }

  private void dispatch(VectorMapView map, GeoPoint point, int clicks) {
    int[] xy = map.getViewport().toScreen(point);
    owner.mapView.getMapEngine().dispatch(new WizardResult(-1, clicks, xy[0], xy[1],
        Config.getInstance().getClock().now(), null));
    owner.invalidate();
  }
}
