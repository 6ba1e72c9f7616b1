// Stand-in for the map renderer: the corner of the map view an overlay (the compass) sits in.
package com.google.android.maps.dalrorio.vector;

public enum ScreenCorner {
  UPPER_LEFT, UPPER_RIGHT, LOWER_LEFT, LOWER_RIGHT
}
