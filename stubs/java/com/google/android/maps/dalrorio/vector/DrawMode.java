// Stand-in for the map renderer: how the base map is drawn (the navigation code also names it
// MapType and BaseMapOverlays). getId() indexes per-mode tables of COUNT + 1 entries.
package com.google.android.maps.dalrorio.vector;

public enum DrawMode {
  NORMAL, HYBRID, TERRAIN, RASTER_ONLY, NIGHT, NONE, ELEVATED_COLOR;

  public static final int COUNT = values().length;

  public int getId() {
    return ordinal();
  }
}
