// Stand-in for the map renderer: the overlay that hit-tests the map's own features (roads, places)
// under a touch. The hit tester sends touches to it while it is on the map; with no tile
// features loaded it finds none, so every touch goes on to the other overlays and the map.
package com.google.android.maps.dalrorio.vector;

public class VectorOverlay extends ShowPlaceholderRunnable {
}
