// Stand-in for the map renderer: a layer of tiles of one model (traffic, satellite, base overlay)
// drawn over the map at a priority. The plain renderer fetches and draws no such tiles.
package com.google.android.maps.dalrorio.vector;

import android.content.res.Resources;

import model.ModelType;

public class TileOverlay extends ShowPlaceholderRunnable {
  private final ModelType model;
  private float priority;
  private java.util.Set<String> highlighted = java.util.Collections.emptySet();

  TileOverlay(ModelType model) {
    this.model = model;
  }

  public static TrafficTileOverlay createTrafficOverlay(Resources resources, ModelType model) {
    return new TrafficTileOverlay(model);
  }

  public static TileOverlay createSatelliteOverlay(ModelType model, Resources resources) {
    return new TileOverlay(model);
  }

  public static TileOverlay createOverlay(ModelType model, boolean transparent, boolean labels,
      Resources resources) {
    return new TileOverlay(model);
  }

  public ModelType getModel() {
    return model;
  }

  public void setPriority(float priority) {
    this.priority = priority;
  }

  public float getPriority() {
    return priority;
  }

  /**
   * Highlights the features of the given keys (a null key: none); answers whether the highlight
   * changed, so that the caller restarts the map's animation.
   */
  public synchronized boolean update(java.util.Set<String> featureKeys) {
    java.util.Set<String> keys = new java.util.HashSet<String>(featureKeys);
    keys.remove(null);
    boolean changed = !keys.equals(highlighted);
    highlighted = keys;
    return changed;
  }
}
