// Stand-in for the map renderer: an overlay layer of markers, found by kind with findLayer.
package com.google.android.maps.dalrorio.vector;

public abstract class ReloadPlacesTask extends ShowPlaceholderRunnable {
}
