// Stand-in for the map renderer: the kind of an overlay, used to look overlays up by kind.
package com.google.android.maps.dalrorio.vector;

public enum ScaleMapper {
  SKY, POLYLINE, FADE_OUT_OVERLAY, DESATURATE, ROUTE_OVERVIEW_POLYLINE, LAYER_MARKERS,
  MY_LOCATION_OVERLAY_DA, UNUSED
}
