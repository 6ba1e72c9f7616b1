// Stand-in for the map renderer: how the base map is drawn.
package com.google.android.maps.dalrorio.vector;

public enum DrawMode {
  NORMAL, HYBRID, TERRAIN, RASTER_ONLY, NIGHT
}
