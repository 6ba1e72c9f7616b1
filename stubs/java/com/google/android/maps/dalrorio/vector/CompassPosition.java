// Stand-in for the map renderer: the screen corner the compass is drawn in.
package com.google.android.maps.dalrorio.vector;

public enum CompassPosition {
  UPPER_LEFT, UPPER_RIGHT
}
