// Stand-in for the map renderer: picks one item out of overlapping clusterable overlays for a tap.
// The overlays are offered the tap top-most first; repeated taps while the camera stays put go
// on to the next overlay of the cluster.
package com.google.android.maps.dalrorio.vector;

import camera.Viewport;
import geo.GeoPoint;

import java.util.List;

final class FeatureClusterer {
  private boolean shouldUpdate = true;
  private int next;

  void setShouldUpdate(boolean shouldUpdate) {
    this.shouldUpdate = shouldUpdate;
  }

  boolean selectFromCluster(float x, float y, GeoPoint point, Viewport viewport,
      List overlays) {
    if (shouldUpdate || next >= overlays.size()) {
      next = 0;
    }
    shouldUpdate = false;
    for (int n = 0; n < overlays.size(); n++) {
      int i = (next + n) % overlays.size();
      if (((ClusterableOverlay) overlays.get(i)).handleTouch(x, y, point, viewport)) {
        next = i + 1;
        return true;
      }
    }
    return false;
  }
}
