package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorTapListener;

import geo.GeoConverter;
import geo.GeoPoint;
import mapevents.MapTapEvent;

/**
 * Offers a tap on the vector map to the map engine before the map's overlays get it, as the
 * non-vector view passes map taps (onMapTap): the engine takes it when it has something at that
 * place. Long presses are not intercepted; unhandled ones reach MapGestureCallbacks.
 */
class InterceptingTapListener implements VectorTapListener {
  private final AndroidVectorView owner;

  InterceptingTapListener(AndroidVectorView owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTap(VectorMapView map, GeoPoint point) {
    boolean handled =
        owner.mapView.getMapEngine().handleMapTap(new MapTapEvent(GeoConverter.toLatLng(point)));
    if (handled) {
      owner.invalidate();
    }
    return handled;
  }

  @Override
  public boolean onLongTap(VectorMapView map, GeoPoint point) {
    return false;
  }
}
