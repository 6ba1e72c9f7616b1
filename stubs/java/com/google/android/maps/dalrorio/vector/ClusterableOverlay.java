// Stand-in for the map renderer: an overlay whose items may overlap on screen, so a tap goes to
// the feature clusterer instead of straight to the overlay.
package com.google.android.maps.dalrorio.vector;

public abstract class ClusterableOverlay extends ShowPlaceholderRunnable {
  @Override
  public boolean isClusterable() {
    return true;
  }
}
