/*
 * Feature-loader listener that marks the sign overlay dirty and requests a redraw whenever a
 * non-null feature arrives. Null results are ignored.
 */
package com.google.android.maps.dalrorio.app;

import labels.Feature;
import loader.FeatureListener;
import mapdata.DownloadJob;

/*
 * Updates signs when a feature has been loaded.
 */
class RefreshListener implements FeatureListener {

  final SignOverlay overlay;

  RefreshListener(SignOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public void onFeatureChanged(DownloadJob job, Feature feature, boolean fromFile, long downloadTimeMs) {
    if (feature != null) {
      // onLayersChanged does not read its argument, so passing null is harmless.
      overlay.onLayersChanged(null);
    }
  }
}
