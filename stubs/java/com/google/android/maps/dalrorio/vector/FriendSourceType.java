// Stand-in for the map renderer: the source of the map's own features (roads, buildings, indoor
// levels) under a point, read from the loaded tiles. No tile data is fetched yet, so it finds no
// feature anywhere.
package com.google.android.maps.dalrorio.vector;

import geo.GeoPoint;
import geo.LocationContext;
import layer.LayerView;

public class FriendSourceType {
  private final LayerView layerView = new LayerView();

  public LayerView getLayerView() {
    return layerView;
  }

  /** The indoor context (building and level) at the world point; null where there is none. */
  public LocationContext toLocationContext(GeoPoint point) {
    return null;
  }
}
